package com.dorsadex.odf.dw.configuration.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JacksonJsonProvider;
import com.jayway.jsonpath.spi.mapper.JacksonMappingProvider;

/**
 * Static parser of the json configuration data.
 * <p>
 * The class contains a single method to create a parsed json structure.
 * {@linkplain ConfigurationJsonParser#parseConfigurationJson(ConfigurationJson, ObjectMapper)}
 */
class ConfigurationJsonParser {

    /**
     * Substituted for an empty container, so the parser never receives an empty string.
     */
    private static final String EMPTY_JSON = "{ },";

    private ConfigurationJsonParser() {
    }

    /**
     * Creates a parsed json structure based on provided json string.
     * Used by the {@link ConfigurationJsonReader#ConfigurationJsonReader(ConfigurationJson, ObjectMapper)} constructor.
     */
    public static DocumentContext parseConfigurationJson(ConfigurationJson configurationJson, ObjectMapper objectMapper) {
        // Missing leaves and read errors give null instead of exceptions. ConfigurationJsonReader
        // relies on that null to retry with the bracketed key and to report absence. Both
        // providers use the caller's mapper.
        Configuration parserConfiguration = Configuration.builder()
                .options(Option.DEFAULT_PATH_LEAF_TO_NULL, Option.SUPPRESS_EXCEPTIONS)
                .jsonProvider(new JacksonJsonProvider(objectMapper))
                .mappingProvider(new JacksonMappingProvider(objectMapper))
                .build();
        String json = configurationJson.getData().isEmpty() ? EMPTY_JSON : configurationJson.getData();
        return JsonPath.using(parserConfiguration).parse(json);
    }
}
