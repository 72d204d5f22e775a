/*
 * Spring bean that parses a JSON string into a requested class using one shared ObjectMapper,
 * rethrowing checked parse errors unchecked through @SneakyThrows.
 */
package com.fs.ps.app.domain.repository.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.SneakyThrows;
import org.springframework.stereotype.Component;

@Component
public class JsonUtils {

    private final ObjectMapper objectMapper = new ObjectMapper();

    @SneakyThrows
    public <T> T convert(String json, Class<T> type) {
        // With a default ObjectMapper, a JSON field that matches no property fails the parse, and
        // a null json throws.
        return objectMapper.readValue(json, type);
    }
}
