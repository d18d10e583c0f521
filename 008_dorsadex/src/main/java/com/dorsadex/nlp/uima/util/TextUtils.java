/*
 * Turns free text into a lower-case, underscore-joined key for feature names.
 */
package com.dorsadex.nlp.uima.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text normalisation for feature names.
 */
public final class TextUtils {

    private static final Pattern NON_WORD = Pattern.compile("[^\\p{L}\\p{N}]+");

    private TextUtils() {
    }

    /**
     * Lower-cases the text and joins its words with '_': "Unit Price:" gives "unit_price".
     */
    public static String getCleanedText(String text) {
        String cleaned = NON_WORD.matcher(text.toLowerCase(Locale.ROOT)).replaceAll("_");
        int begin = cleaned.startsWith("_") ? 1 : 0;
        // Trims one trailing '_'. For a lone "_" (from input such as "::") begin is already 1, so
        // the length check leaves end at 1 and the result is "".
        int end = cleaned.endsWith("_") && cleaned.length() > begin ? cleaned.length() - 1 : cleaned.length();
        return cleaned.substring(begin, Math.max(begin, end));
    }
}
