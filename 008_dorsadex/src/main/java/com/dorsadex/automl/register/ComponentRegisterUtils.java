/*
 * Hashes a component as its class name followed by its Gson JSON form, so two instances of one
 * class with different field values get different ids. If Gson throws, toString() is used instead.
 * Example: class "a.B" with JSON {"k":1} hashes the string a.B{"k":1}.
 */
package com.dorsadex.automl.register;

import com.dorsadex.automl.fe.util.FeatureExtractorHashUtils;
import com.google.gson.Gson;

/**
 * Identifies a configured component by its class and its settings, so that differently configured
 * instances of one class get different ids.
 */
public class ComponentRegisterUtils {

    private static final Gson GSON = new Gson();

    private ComponentRegisterUtils() {
    }

    public static long generateHash(Object component) {
        String settings;
        try {
            settings = GSON.toJson(component);
        } catch (RuntimeException e) {
            settings = String.valueOf(component);
        }
        return FeatureExtractorHashUtils.generateHash(component.getClass().getName() + settings);
    }
}
