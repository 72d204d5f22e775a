/*
 * Checks that a token was signed by a key from the configured tenant's published key set and that
 * its time window, email, audience and issuer all match, returning true only when every check
 * passes. Decoding, key lookup or signature failures of the four caught kinds are logged and yield
 * false.
 */
package com.fs.ps.app.application.security;

import com.auth0.jwk.Jwk;
import com.auth0.jwk.JwkException;
import com.auth0.jwk.JwkProvider;
import com.auth0.jwk.UrlJwkProvider;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Azure AD jwt token validation
 */
@Component
public class ADJwtTokenValidator {

    private static final Logger log = LoggerFactory.getLogger(ADJwtTokenValidator.class);

    @Value("${sso.ms.ad.tenantId}")
    private String tenantId;

    @Value("${sso.ms.ad.authority}")
    private String authority;

    @Value("${sso.ms.ad.clientId:}")
    private String clientId;

    public boolean isValidToken(String token, String emailId) {

        // authority is joined to tenantId with no separator added, here and in the issuer check,
        // so any slash between them has to be part of authority.
        String JWK_PROVIDER_URL = authority + tenantId + "/discovery/v2.0/keys";

        RSAPublicKey publicKey;
        try {
            DecodedJWT jwt = JWT.decode(token);
            // A new provider is created on every call, so the key is looked up by the token's key
            // id each time.
            JwkProvider provider = new UrlJwkProvider(new URL(JWK_PROVIDER_URL));
            Jwk jwk = provider.get(jwt.getKeyId());
            publicKey = (RSAPublicKey) jwk.getPublicKey();
            Algorithm algorithm = Algorithm.RSA256(publicKey); // RSA Signing algorithm
            algorithm.verify(jwt); // Throws error in case of an invalid token
            //get current date-time
            Date now = new Date();
            Date notBefore = jwt.getNotBefore();
            Date expiresAt = jwt.getExpiresAt();

            Map<String, Claim> payloadMap = jwt.getClaims();
            Claim emailClaim = payloadMap.get("email");
            // Not-before is inclusive and expiry exclusive: with nbf 10:00 and exp 11:00, a check
            // at 10:00 passes and one at 11:00 fails. A missing nbf or exp also fails, and the
            // email is compared case-insensitively.
            return (notBefore != null && expiresAt != null && now.toInstant().compareTo(notBefore.toInstant()) >= 0 &&
                    now.toInstant().isBefore(expiresAt.toInstant())) && emailClaim != null
                    && emailId.equalsIgnoreCase(emailClaim.asString()) && jwt.getAudience() != null
                    && jwt.getAudience().contains(clientId) && (authority + tenantId + "/v2.0").equals(jwt.getIssuer());
        } catch (MalformedURLException | JwkException | SignatureVerificationException | JWTDecodeException e) {
            log.error("Invalid azure token " + e.getMessage());
            return false;
        }
    }
}
