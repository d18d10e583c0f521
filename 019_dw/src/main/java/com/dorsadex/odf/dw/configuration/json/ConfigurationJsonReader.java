package com.dorsadex.odf.dw.configuration.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.spi.mapper.MappingException;
import com.dorsadex.odf.dw.configuration.ConfigurationReader;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Extracts the data from the {@link ConfigurationJson} object.
 * <p>
 * The class contains methods for extracting data from the container {@link ConfigurationJson}
 * and depends on the object structure json format.
 */
public class ConfigurationJsonReader implements ConfigurationReader {

    /**
     * Names are appended to the JsonPath root, so "db.url" is read as $.db.url.
     */
    protected static final String DATA_PREFIX = "$.";

    private final ObjectMapper objectMapper;
    private final Configuration parserConfiguration;
    private final DocumentContext documentContext;

    public ConfigurationJsonReader(ConfigurationJson configurationJson) {
        this(configurationJson, new ObjectMapper());
        // The mapper is configured after parsing. It is the same instance the parser's providers
        // were built with.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public ConfigurationJsonReader(ConfigurationJson configurationJson, ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        this.documentContext = ConfigurationJsonParser.parseConfigurationJson(configurationJson, objectMapper);
        // Kept so getArrayProperty maps elements with the same options and mapper.
        this.parserConfiguration = documentContext.configuration();
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Returns an optional string value from the json structure by name.
     */
    @Override
    public Optional<String> getProperty(String name) {
        // String.valueOf turns non-string values into text, so a json number 5 becomes "5". A
        // missing key and a json null both give empty.
        return Optional.ofNullable(readValue(name))
                .map(String::valueOf);
    }

    /**
     * Returns a required string value from the json structure by name.
     */
    @Override
    public String getRequiredProperty(String name) {
        return getProperty(name)
                .orElseThrow(() ->
                        new IllegalStateException(
                                String.format("Configuration does not contain property '%s'", name)
                        )
                );
    }

    /**
     * Returns an optional value of the requested class of the json structure by name.
     */
    @Override
    public <T> Optional<T> getProperty(String name, Class<T> valueClass) {
        try {
            // Values of another class are dropped, and a failed mapping counts as absent rather
            // than as an error.
            return Optional.ofNullable(readValue(name, valueClass)).filter(valueClass::isInstance);
        } catch (MappingException e) {
            return Optional.empty();
        }
    }

    /**
     * Returns a required value of the requested class of the json structure by name.
     */
    @Override
    public <T> T getRequiredProperty(String name, Class<T> valueClass) {
        // Absence, or a value of another class, throws IllegalStateException naming the property.
        // A mapping failure is wrapped in IllegalStateException.
        try {
            return Optional.ofNullable(readValue(name, valueClass))
                    .filter(valueClass::isInstance)
                    .orElseThrow(() ->
                            new IllegalStateException(
                                    String.format("Configuration does not contain property '%s'", name)
                            )
                    );
        } catch (MappingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the elements of the array of the json structure by name that map to the requested class.
     */
    @Override
    public <T> List<T> getArrayProperty(String name, Class<T> valueClass) {
        // A value that is present but not a json array fails here with ClassCastException.
        List<Object> array = readValue(name);
        if (array == null) {
            return Collections.emptyList();
        }

        // Each element is reparsed and mapped on its own. Elements that fail to map, or map to
        // null, are dropped, so a three-element array with one bad element gives two items.
        return array.stream()
                .map(json -> {
                    try {
                        return JsonPath.using(parserConfiguration).parse(json).read("$", valueClass);
                    } catch (MappingException e) {
                        return null;
                    }
                })
                .filter(valueClass::isInstance)
                .collect(Collectors.toList());
    }

    /**
     * Reads the nested path first, e.g. "a.b" as {"a":{"b":...}}. If that is null and the name is
     * a plain dotted key, it retries $['a.b'] for json that stores dotted names flat. A json null
     * reads the same as a missing key.
     */
    private <T> T readValue(String name) {
        T found = documentContext.read(DATA_PREFIX + name);
        if (found == null && isSimpleHierarchicalKey(name)) {
            found = documentContext.read(DATA_PREFIX + "['" + name + "']");
        }
        return found;
    }

    private <T> T readValue(String name, Class<T> valueClass) {
        T found = documentContext.read(DATA_PREFIX + name, valueClass);
        if (found == null && isSimpleHierarchicalKey(name)) {
            found = documentContext.read(DATA_PREFIX + "['" + name + "']", valueClass);
        }
        return found;
    }

    /**
     * Only dotted names without "..", quotes or JsonPath syntax qualify, since a quote would end
     * the bracketed literal early. "db.url" qualifies; "items[0].id" does not.
     */
    private boolean isSimpleHierarchicalKey(String name) {
        return name.contains(".")
                && !name.contains("..")
                && !StringUtils.containsAny(name, "$@[]*,?():'");
    }
}
