/*
 * Gson asks translateName for every field it serialises. The map returns the short name, or the
 * field's own name when no short name is listed.
 */
package com.dorsadex.nlp.uima.api.writer;

import com.google.common.collect.ImmutableMap;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Short JSON names for the unified feature file, which holds one line per focus element and gets
 * large: name "n", value "v", features "f", instance "i", text "t", begin "b", end "e", outcome "o".
 */
public class UnifiedFeatureGsonFieldNamePolicy implements FieldNamingStrategy {

    /**
     * Keys are bare Java field names with no class attached. So any class written with GSON that
     * has a field named, for example, text or value gets the short name too.
     */
    private static final Map<String, String> SHORT_NAMES = ImmutableMap.<String, String>builder()
            .put("name", "n").put("value", "v").put("features", "f").put("instance", "i")
            .put("text", "t").put("begin", "b").put("end", "e").put("outcome", "o")
            .build();

    /**
     * A single shared Gson instance. HTML escaping is off, so characters such as < and & in the
     * text are written as they are.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new UnifiedFeatureGsonFieldNamePolicy())
            .disableHtmlEscaping()
            .create();

    @Override
    public String translateName(Field field) {
        return SHORT_NAMES.getOrDefault(field.getName(), field.getName());
    }
}
