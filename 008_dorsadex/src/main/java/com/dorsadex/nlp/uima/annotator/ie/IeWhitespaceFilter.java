/*
 * Rewrites each block of text as it passes through the filter chain, before it reaches later
 * filters and the handler; all other events pass unchanged.
 */
package com.dorsadex.nlp.uima.annotator.ie;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.cyberneko.html.filters.DefaultFilter;

/**
 * Normalises whitespace in text content: every run of whitespace, including no-break and other
 * Unicode spaces, becomes one plain space, so token offsets do not depend on layout whitespace.
 */
public class IeWhitespaceFilter extends DefaultFilter {

    private static final String WHITESPACE_RUN = "[\\s\\h\\u00A0\\u2007\\u202F]+";

    @Override
    public void characters(XMLString text, Augmentations augs) throws XNIException {
        super.characters(normalize(text), augs);
    }

    @Override
    public void ignorableWhitespace(XMLString text, Augmentations augs) throws XNIException {
        super.ignorableWhitespace(normalize(text), augs);
    }

    private static XMLString normalize(XMLString text) {
        // Example: "a", a newline, a no-break space and "b" becomes "a b". Text made only of
        // whitespace becomes one space rather than nothing. A new XMLString is built instead of
        // editing the parser's buffer.
        String normalized = text.toString().replaceAll(WHITESPACE_RUN, " ");
        char[] chars = normalized.toCharArray();
        return new XMLString(chars, 0, chars.length);
    }
}
