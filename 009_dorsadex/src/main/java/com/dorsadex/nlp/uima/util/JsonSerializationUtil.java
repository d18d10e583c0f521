/*
 * Serializes any object to JSON text through the shared GSON instance in GsonUtils.
 */
package com.dorsadex.nlp.uima.util;

/**
 * Writes objects as JSON text.
 */
public final class JsonSerializationUtil {

    private JsonSerializationUtil() {
    }

    public static String writeObjectToString(Object value) {
        return GsonUtils.GSON.toJson(value);
    }
}
