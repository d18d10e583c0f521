/*
 * Parses one JSON document with jayway JsonPath backed by Jackson and answers lookups by treating
 * each name as a path below the document root. Parsing happens once in the constructor, and
 * invalid JSON or an IllegalArgumentException from the parser falls back to an empty object.
 * Lookups turn absence into an empty Optional, or into IllegalStateException for required ones. A
 * dotted name that finds nothing as a path is retried as one literal key.
 */
package com.dorsadex.jnw.toolkit.configuration.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.InvalidJsonException;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.ParseContext;
import com.jayway.jsonpath.spi.json.JacksonJsonProvider;
import com.jayway.jsonpath.spi.mapper.JacksonMappingProvider;
import com.jayway.jsonpath.spi.mapper.MappingException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class JsonStringConfiguration implements JsonConfiguration {

    private static final String EMPTY_JSON = "{ }";
    private static final String DATA_PREFIX = "$.";
    public static final String NO_REQUIRED_PROPERTY_MESSAGE = "Configuration does not contain property '%s'";

    private final ObjectMapper objectMapper;
    private final Configuration parserConfiguration;
    private final DocumentContext documentContext;

    public static ObjectMapper newObjectMapper() {
        final ObjectMapper mapper = new ObjectMapper();
        // Unknown fields are ignored when mapping to a class, and the two modules let Java time
        // and JDK 8 types such as Optional be mapped.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.registerModule(new JavaTimeModule());
        mapper.registerModule(new Jdk8Module());
        return mapper;
    }

    public JsonStringConfiguration(final String configurationJson) {
        this(p -> p.parse(StringUtils.defaultIfBlank(configurationJson, EMPTY_JSON)), newObjectMapper());
    }

    public JsonStringConfiguration(final JsonParser jsonParser) {
        this(pc -> {
            try {
                return jsonParser.apply(pc);
            } catch (IOException e) {
                // Rethrowing as IllegalArgumentException lets the main constructor's catch treat
                // read failures like invalid JSON.
                throw new IllegalArgumentException(e);
            }
        }, newObjectMapper());
    }

    public JsonStringConfiguration(final Function<ParseContext, DocumentContext> parsing,
                                   final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;

        // DEFAULT_PATH_LEAF_TO_NULL makes a missing last path segment read as null, and
        // SUPPRESS_EXCEPTIONS keeps path errors from escaping reads, so a missing property shows
        // up as null.
        parserConfiguration = Configuration
                .builder()
                .options(Option.DEFAULT_PATH_LEAF_TO_NULL, Option.SUPPRESS_EXCEPTIONS)
                .jsonProvider(new JacksonJsonProvider(this.objectMapper))
                .mappingProvider(new JacksonMappingProvider(this.objectMapper))
                .build();

        DocumentContext parsedContext;
        try {
            parsedContext = parsing.apply(JsonPath.using(parserConfiguration));
        } catch (InvalidJsonException | IllegalArgumentException e) {
            // unreadable or invalid JSON falls back to an empty configuration
            parsedContext = JsonPath.using(parserConfiguration).parse(EMPTY_JSON);
        }

        documentContext = parsedContext;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    @Override
    public Optional<String> getProperty(final String name) {
        // String.valueOf turns non-string values into text, so a number 5 yields "5" and a boolean
        // yields "true".
        return Optional.ofNullable(readValue(name))
                .map(String::valueOf);
    }

    @Override
    public String getRequiredProperty(final String name) {
        return getProperty(name).orElseThrow(() -> new IllegalStateException(String.format(NO_REQUIRED_PROPERTY_MESSAGE, name)));
    }

    @Override
    public <T> Optional<T> getProperty(final String name, final Class<T> valueClass) {
        try {
            // The isInstance filter drops a value that did not come back as the requested class.
            return Optional.ofNullable(readValue(name, valueClass))
                    .filter(valueClass::isInstance);
        } catch (MappingException e) {
            return Optional.empty();
        }
    }

    @Override
    public <T> T getRequiredProperty(final String name, final Class<T> valueClass) {
        try {
            return Optional.ofNullable(readValue(name, valueClass))
                    .filter(valueClass::isInstance)
                    .orElseThrow(() -> new IllegalStateException(String.format(NO_REQUIRED_PROPERTY_MESSAGE, name)));
        } catch (MappingException e) {
            // Unlike the optional variant, a mapping failure is rethrown as IllegalStateException
            // wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T> List<T> getArrayProperty(final String name, final Class<T> valueClass) {
        // The value is treated as a JSON array, and each element is re-parsed and mapped to
        // valueClass. Elements that fail mapping or come back as another type are dropped, so [1,
        // "x"] read as Integer gives [1].
        final List<Object> array = readValue(name);
        if (array == null) {
            return Collections.emptyList();
        }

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

    @Override
    public boolean isEmpty() {
        // Prefix plus ".*" forms the deep-scan path $..*, which collects every nested value, so
        // only a document with no values at all counts as empty. The contained ".." also keeps the
        // literal-key retry from running.
        return readValue(".*", Set.class).isEmpty();
    }

    @Override
    public Stream<JsonConfiguration> asStream() {
        return isEmpty() ? Stream.empty() : Stream.of(this);
    }

    private <T> T readValue(final String name) {
        T found = documentContext.read(DATA_PREFIX + name);
        // For example, "a.b" is first read as $.a.b. If that finds nothing, it is read as
        // $['a.b'], a single key that contains a dot.
        if (found == null && isSimpleHierarchicalKey(name)) {
            found = documentContext.read(DATA_PREFIX + "['" + name + "']");
        }
        return found;
    }

    private <T> T readValue(final String name, final Class<T> valueClass) {
        T found = documentContext.read(DATA_PREFIX + name, valueClass);
        if (found == null && isSimpleHierarchicalKey(name)) {
            found = documentContext.read(DATA_PREFIX + "['" + name + "']", valueClass);
        }
        return found;
    }

    // a dotted key without path syntax may also be stored literally as a single property name
    private boolean isSimpleHierarchicalKey(final String name) {
        return name.contains(".") && !name.contains("..") && !StringUtils.containsAny(name, "$@[]*,?():'");
    }

}
