/*
 * Replaces every match of a regex in text, compiling each distinct regex only once and reusing the
 * Pattern from a concurrent cache on later calls from any thread.
 */
package com.dorsadex.nlp.uima.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Regular-expression replacement with compiled patterns kept for reuse.
 */
public final class RegexpUtils {

    private static final Map<String, Pattern> PATTERNS = new ConcurrentHashMap<>();

    private RegexpUtils() {
    }

    public static String replaceAll(String text, String regex, String replacement) {
        return PATTERNS.computeIfAbsent(regex, Pattern::compile).matcher(text).replaceAll(replacement);
    }
}
