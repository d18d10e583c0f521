/*
 * Holds two shared Gson instances: a default one, and one that leaves HTML characters such as <
 * and > unescaped.
 */
package com.dorsadex.nlp.uima.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson instances.
 */
public final class GsonUtils {

    public static final Gson GSON = new Gson();

    public static final Gson GSON_WITHOUT_HTML_ESCAPING = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtils() {
    }
}
