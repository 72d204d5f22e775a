/*
 * Fetches orders from the configured Salesforce URL and inserts each one as a purchase_order row
 * tagged with the given user team.
 */
package com.fs.ps.app.application.services;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fs.ps.app.application.services.port.IPurchaseOrderService;

import java.net.URL;
import java.time.LocalDateTime;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class PurchaseOrderService implements IPurchaseOrderService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Value("${salesforce.url}")
    private String salesforceUrl;

    @SneakyThrows
    public void createSalesForcePurchaseOrders(LocalDateTime since, Long userTeamId) {
        // since is appended through LocalDateTime.toString, which gives ISO-8601 text. Iterating
        // the root node walks the elements of a JSON array.
        for (JsonNode order : new ObjectMapper().readTree(new URL(salesforceUrl + "/orders?since=" + since))) {
            // A missing field makes get return null, and the call on it then throws
            // NullPointerException. ON CONFLICT DO NOTHING skips rows that violate a unique
            // constraint instead of failing the loop.
            jdbcTemplate.update("INSERT INTO purchase_order (salesforce_id, name, amount, user_team_id) VALUES (?, ?, ?, ?) ON CONFLICT DO NOTHING",
                    order.get("id").asText(), order.get("name").asText(), order.get("amount").decimalValue(), userTeamId);
        }
    }
}
