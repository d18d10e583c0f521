/*
 * All four lookups delegate to the document's findCovered and findCovering. They differ only in
 * which runs first, whether the two results are merged, and which serves as the fallback when the
 * other is empty.
 */
package com.dorsadex.nlp.uima.util;

import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the focus elements of a type that lie inside, or around, another element.
 */
public final class ElementExtractorUtil {

    private ElementExtractorUtil() {
    }

    /**
     * The elements of the type covered by the element.
     */
    public static <T extends Element> List<T> findAllFocusElements(Document document, Class<T> focusClass, Element element) {
        return document.findCovered(focusClass, element);
    }

    /**
     * The elements of the type covering the element, followed by those it covers, each once.
     */
    public static <T extends Element> List<T> findAllFocusElementsCoveringOrCovered(Document document, Class<T> focusClass, Element element) {
        // The LinkedHashSet keeps covering elements ahead of covered ones and drops an element
        // that both lookups found, keeping it in its first position.
        Set<T> result = new LinkedHashSet<>(document.findCovering(focusClass, element));
        result.addAll(document.findCovered(focusClass, element));
        return new ArrayList<>(result);
    }

    /**
     * The elements of the type covered by the element; when there are none, those covering it.
     */
    public static <T extends Element> List<T> findFocusElementsCoveredOrCoveringByElement(Document document, Class<T> focusClass, Element element) {
        List<T> covered = document.findCovered(focusClass, element);
        // The covering lookup runs only when nothing is covered, and its list, possibly empty, is
        // returned as it is.
        return covered.isEmpty() ? document.findCovering(focusClass, element) : covered;
    }

    /**
     * The elements of the type covering the element; when there are none, those it covers.
     */
    public static <T extends Element> List<T> findFocusElementsCoveringOrCoveredByElement(Document document, Class<T> focusClass, Element element) {
        List<T> covering = document.findCovering(focusClass, element);
        // Mirrors the previous method: covered elements are fetched only when no element covers
        // this one.
        return covering.isEmpty() ? document.findCovered(focusClass, element) : covering;
    }
}
