/*
 * Document interface that takes descriptors through add and answers typed queries. findCovered
 * accepts either an element or an explicit begin/end pair. findNext and findPrevious take a limit
 * on how many elements to return. findAllCovered and findAllCovering return a map from each
 * element of one type to a collection of elements of the other type.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A text with span-annotated elements and queries over them.
 */
public interface Document {

    String getId();

    String getText();

    String getContent();

    <T extends Element> T add(Element.ElementDescriptor descriptor);

    <T extends Element> Collection<T> findAll(Class<T> type);

    <T extends Element> List<T> findCovered(Class<T> type, Element coveringElement);

    <T extends Element> List<T> findCovered(Class<T> type, int begin, int end);

    <T extends Element> List<T> findCovering(Class<T> type, Element coveredElement);

    <T extends Element> List<T> findNext(Class<T> type, Element element, int limit);

    <T extends Element> List<T> findPrevious(Class<T> type, Element element, int limit);

    <T extends Element, S extends Element> Map<T, Collection<S>> findAllCovered(Class<? extends T> type, Class<? extends S> childType);

    <T extends Element, S extends Element> Map<T, Collection<S>> findAllCovering(Class<? extends T> type, Class<? extends S> parentType);
}
