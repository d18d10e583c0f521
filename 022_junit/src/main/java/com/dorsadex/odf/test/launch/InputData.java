/*
 * Loads input rows once from a JSON file and holds them for BotTaskUnit.withInputData.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.jnw.test.s3.ProjectResource;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * A task's input rows, read from a JSON array of objects.
 */
public class InputData {

    /**
     * One shared mapper; Jackson's ObjectMapper may be reused across threads for reading.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final List<Map<String, Object>> rows;

    private InputData(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /**
     * The resource is looked up on the classpath, then relative to the project directory; an
     * absolute path (such as OutputData.getFile()) is taken as it is.
     */
    public static InputData fromResource(String resource) {
        final Path path = new ProjectResource(resource).findPath()
                .orElseThrow(() -> new IllegalArgumentException("Input resource not found: " + resource));
        try {
            // The anonymous TypeReference keeps the full generic type, so Jackson yields a list of
            // maps; JSON numbers become Java numbers and nested objects become maps.
            return new InputData(MAPPER.readValue(path.toFile(), new TypeReference<List<Map<String, Object>>>() {
            }));
        } catch (IOException e) {
            // Malformed JSON, or a top-level value that is not an array of objects, lands here.
            throw new IllegalArgumentException("Unreadable input " + path, e);
        }
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }
}
