/*
 * Stateless helper that reads stored transaction JSON into a Transaction, using one shared Gson
 * instance.
 */
package com.dorsadex.odf.service.serialization;

import com.dorsadex.odf.api.domain.Transaction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Reads the JSON form in which transactions are stored.
 */
public final class InternalStorageFormats {

    private static final Gson GSON = new Gson();

    private InternalStorageFormats() {
    }

    public static Transaction fromJson(String json) {
        // The anonymous TypeToken keeps the generic Map type at run time. Gson then gives numbers
        // as Double and nested objects as maps, and the JSON literal null yields a null map.
        Map<String, Object> fields = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return new Transaction(fields);
    }
}
