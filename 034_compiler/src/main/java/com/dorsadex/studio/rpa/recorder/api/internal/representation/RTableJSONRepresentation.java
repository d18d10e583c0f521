/*
 * Converts an RTable to and from a JSON array of string arrays, with cells as plain text, e.g.
 * [["a","b"],["c"]] for two rows.
 */
package com.dorsadex.studio.rpa.recorder.api.internal.representation;

import com.dorsadex.studio.rpa.recorder.api.types.RTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A table as a JSON array of rows, each an array of strings.
 */
public class RTableJSONRepresentation {

    private static final Gson GSON = new Gson();

    public String getRepresentation(RTable table) {
        return GSON.toJson(table.getRows());
    }

    public RTable getValue(String json) {
        // RTable's constructor copies each row, so the parsed lists are not kept.
        List<List<String>> rows = GSON.fromJson(json, new TypeToken<List<List<String>>>() {
        }.getType());
        return new RTable(rows);
    }
}
