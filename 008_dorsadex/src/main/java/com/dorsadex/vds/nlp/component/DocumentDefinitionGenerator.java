/*
 * Builds a DocumentDefinition from a file in one pass. readContent gives the text and may be
 * overridden by a subclass; the same text is then scanned for sub-model results. Only the last
 * path element becomes the document id.
 */
package com.dorsadex.vds.nlp.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a document file: the file name is the document id and its UTF-8 text the content. When the
 * content is a JSON object with a "subModelResults" object, each entry (model id to a result,
 * given as a JSON string or as JSON) becomes a sub-model result.
 */
public class DocumentDefinitionGenerator {

    private static final String SUB_MODEL_RESULTS = "subModelResults";

    public DocumentDefinitionGenerator() {
    }

    public DocumentDefinition prepareDocumentDefinition(Path path) throws IOException {
        String content = readContent(path);
        return new DocumentDefinition(path.getFileName().toString(), content, readSubModelResults(content));
    }

    protected String readContent(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    private static Map<String, String> readSubModelResults(String content) {
        Map<String, String> results = new LinkedHashMap<>();
        try {
            JsonElement json = JsonParser.parseString(content);
            // A non-JSON document, a JSON value other than an object, or an object without the key
            // all leave the map empty. Entries keep the file's order.
            if (json.isJsonObject() && json.getAsJsonObject().has(SUB_MODEL_RESULTS)) {
                JsonObject subModels = json.getAsJsonObject().getAsJsonObject(SUB_MODEL_RESULTS);
                // Example: {"subModelResults":{"m1":"x","m2":{"tags":[]}}} gives m1 -> x, with the
                // string unwrapped, and m2 -> {"tags":[]} as JSON text.
                subModels.entrySet().forEach(e -> results.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } catch (RuntimeException e) {
            // Not JSON: a plain document has no sub-model results.
        }
        // If subModelResults is present but is not an object, the cast fails and is swallowed like
        // a parse error, so the map comes back empty.
        return results;
    }
}
