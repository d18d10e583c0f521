/*
 * Holds one default Gson instance and Type constants for reading JSON into generic maps, which a
 * plain class literal cannot describe after erasure.
 */
package com.dorsadex.utils.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Shared Gson instance and the map types configs and plugins read JSON into.
 */
public final class GsonUtils {

    public static final Gson GSON = new Gson();

    public static final Type TYPE_MAP_STRING_STRING = new TypeToken<Map<String, String>>() {
    }.getType();

    public static final Type TYPE_MAP_STRING_OBJECT = new TypeToken<Map<String, Object>>() {
    }.getType();

    /**
     * Fits JSON such as {"rows": [{"k": "v"}]}, where each key maps to a list of string maps.
     */
    public static final Type TYPE_MAP_STRING_LIST_MAP_STRING = new TypeToken<Map<String, List<Map<String, String>>>>() {
    }.getType();

    private GsonUtils() {
    }
}
