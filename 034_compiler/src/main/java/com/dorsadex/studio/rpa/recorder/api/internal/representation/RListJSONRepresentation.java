/*
 * Converts an RList to and from a JSON array of plain strings, not the Base64 canonical form;
 * FlowLoader uses getValue for list variables written as arrays.
 */
package com.dorsadex.studio.rpa.recorder.api.internal.representation;

import com.dorsadex.studio.rpa.recorder.api.types.RList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A list as a JSON array of strings.
 */
public class RListJSONRepresentation {

    private static final Gson GSON = new Gson();

    public String getRepresentation(RList list) {
        return GSON.toJson(list.getItems());
    }

    public RList getValue(String json) {
        // The anonymous TypeToken keeps the List<String> element type that erasure would lose.
        List<String> items = GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return new RList(items);
    }
}
