/*
 * Builds a document's text from its parts.
 */
package com.dorsadex.nlp.uima.docparser;

import java.util.List;
import java.util.Locale;

public class ReaderUtils {

    private ReaderUtils() {
    }

    /**
     * Joins the values with the delimiter, lower-cased when asked; offsets of the values in the
     * result follow from the value and delimiter lengths.
     */
    public static String getDocumentText(List<String> values, String delimiter, boolean lowerCase) {
        // Example: values ["a","bc"] with ", " give "a, bc", so "bc" starts at 1 + 2 = 3.
        // Locale.ROOT makes the lower-casing the same under any default locale. Some characters
        // change length when lower-cased, which moves the offsets after them.
        String text = String.join(delimiter, values);
        return lowerCase ? text.toLowerCase(Locale.ROOT) : text;
    }
}
