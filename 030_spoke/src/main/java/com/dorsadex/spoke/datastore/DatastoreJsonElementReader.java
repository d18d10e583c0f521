/*
 * Reads one datastore row from JSON by pairing, position by position, the names under
 * columnDescriptions with the entries of rowData. read calls extractNames and extractValues and
 * rejects the row when their counts differ. It then builds an insertion-ordered map, so columns
 * keep the order the JSON gives them.
 */
package com.dorsadex.spoke.datastore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class DatastoreJsonElementReader {

    private final JsonObject rootObject;

    public DatastoreJsonElementReader(final JsonElement rootElement) {
        // Gson throws IllegalStateException here when the element is not a JSON object.
        this(rootElement.getAsJsonObject());
    }

    public DatastoreJsonElementReader(final JsonObject rootObject) {
        this.rootObject = Objects.requireNonNull(rootObject);
    }

    Map<String, String> read() {
        final List<String> names = extractNames();
        final List<String> values = extractValues();

        // A description without a primitive name is skipped while every rowData entry is kept, so
        // such a row fails here instead of shifting values onto the wrong names.
        if (names.size() != values.size()) {
            throw new IllegalStateException(String.format("Unable to properly parse provided JsonObject. " +
                            "Found %d names and %d values, but expected these two to be equal. JsonObject: %s",
                    names.size(),
                    values.size(),
                    rootObject
            ));
        }

        final Map<String, String> result = new LinkedHashMap<>(names.size());

        // For example, names [id, city] and rowData [7, "Oslo"] give {id=7, city=Oslo}. A repeated
        // name keeps its first position but takes the later value.
        for (int i = 0; i < names.size(); i++) {
            result.put(names.get(i), values.get(i));
        }

        return result;
    }

    List<String> extractNames() {
        final JsonElement descriptions = rootObject.get("columnDescriptions");

        if (descriptions.isJsonArray()) {
            final List<String> names = new ArrayList<>();
            for (JsonElement description : descriptions.getAsJsonArray()) {
                if (description.isJsonObject()) {
                    final JsonElement nameElement = description.getAsJsonObject().get("name");
                    if (nameElement.isJsonPrimitive()) {
                        names.add(nameElement.getAsString());
                    }
                }
            }
            return names;
        } else {
            return Collections.emptyList();
        }
    }

    List<String> extractValues() {
        final List<String> values = new ArrayList<>();
        final JsonElement rowData = rootObject.get("rowData");
        if (rowData.isJsonArray()) {
            for (JsonElement row : rowData.getAsJsonArray()) {
                // Nested objects, arrays and JSON null are kept as null, so positions still line
                // up with the names.
                values.add(row.isJsonPrimitive() ? row.getAsString() : null);
            }
        }
        return values;
    }

}
