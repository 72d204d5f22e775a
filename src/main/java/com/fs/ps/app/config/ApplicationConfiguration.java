/*
 * Exposes the fs.scheduler.enabled property as a boolean getter. Startup fails if the property is
 * missing or not a boolean, since the placeholder has no default.
 */
package com.fs.ps.app.config;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Getter
@Configuration
public class ApplicationConfiguration {

    @Value("${fs.scheduler.enabled}")
    private boolean schedulerEnabled;
}
