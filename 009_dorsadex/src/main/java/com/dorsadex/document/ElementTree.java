/*
 * Contract for the per-type element store that AutoMLDocument keeps for each element kind. It
 * answers covering and covered queries by element or offsets, neighbour queries with a limit and
 * bulk parent or child maps, and it offers mutation and cache switching.
 */
package com.dorsadex.document;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ElementTree<T extends Element> {

    List<T> findChild(final Element parent);

    List<T> findParent(Element child);

    List<T> findChild(int begin, int end);

    List<T> findParent(int begin, int end);

    List<T> findPrevious(int begin, int end, int limit);

    List<T> findNext(int begin, int end, int limit);

    List<T> findAll();

    <A extends Element> Map<A, Collection<T>> findAllParents(Class<A> childType, List<A> children);

    <A extends Element> Map<A, Collection<T>> findAllChildren(Class<A> parentType, List<A> parents);

    void add(T element);

    void remove(T element);

    void removeAll();

    void useCache(boolean cache);
}
