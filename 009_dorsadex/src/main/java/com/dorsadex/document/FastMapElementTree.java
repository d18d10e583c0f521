/*
 * Keeps text elements in a red-black tree keyed by begin offset and integer id, and answers span
 * queries over them: children inside a span, parents enclosing it, and the nearest elements before
 * or after it. Single queries take a sub-map of the tree and filter it. The bulk queries,
 * findAllParents and findAllChildren, sweep the tree's values and a caller's list together, both
 * ordered by begin. Every result list passes through ElementSorter, so it comes out ordered by
 * begin and, within one begin, by end. With caching on, the bulk maps are stored per class and the
 * single-element lookups read from them.
 */
package com.dorsadex.document;

import com.dorsadex.document.elements.AutoMLElement;
import com.dorsadex.document.elements.AutoMLElementFactory;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectRBTreeMap;
import it.unimi.dsi.fastutil.objects.ObjectBidirectionalIterator;
import it.unimi.dsi.fastutil.objects.ObjectSortedSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class FastMapElementTree<T extends AutoMLElement> implements ElementTree<T> {
    /**
     * Bulk child-to-parents maps from findAllParents, keyed by the class argument it received;
     * findParent reads them under the generic element type of its argument's class.
     */
    private Map<Class<? extends Element>, ElementsRelation> parentCachedRelation = new HashMap<>();
    /**
     * Bulk parent-to-children maps from findAllChildren, read by findChild in the same way.
     */
    private Map<Class<? extends Element>, ElementsRelation> childCachedRelation = new HashMap<>();
    /**
     * Key order is begin first, then intId, so two elements sharing both begin and intId occupy
     * one entry.
     */
    private Long2ObjectRBTreeMap<T> tree = new Long2ObjectRBTreeMap<>();

    /**
     * While false, every query scans the tree and the caches are neither read nor filled.
     */
    private boolean useCachedIndexes = false;

    @Override
    public void useCache(boolean useCache) {
        this.useCachedIndexes = useCache;
    }

    @Override
    public List<T> findChild(Element parent) {
        if (useCachedIndexes) {
            // A stored map for the element's generic type answers directly; an element missing
            // from that map yields null rather than a scan.
            Class generalizedClass = AutoMLElementFactory.getInstance().findGenericElementType(parent.getClass());
            ElementsRelation relation = childCachedRelation.get(generalizedClass);
            if (relation != null) {
                return (List) relation.get(parent);
            }
        }

        // Candidates begin within [begin, end]; the filter keeps those ending by the parent's end
        // and drops the parent itself, so parent 10..20 keeps 12..18 but not 15..25.
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = rangeEntries(parent.getBegin(), parent.getEnd());
        return filter(entries, child -> (child.getEnd() <= parent.getEnd() && !parent.equals(child)));
    }

    @Override
    public List<T> findChild(int parentBegin, int parentEnd) {
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = rangeEntries(parentBegin, parentEnd);
        // No equality check here, so an element with exactly this span is returned as its own
        // child.
        return filter(entries, child -> child.getEnd() <= parentEnd);
    }

    @Override
    public List<T> findParent(Element child) {
        if (useCachedIndexes) {
            Class generalizedClass = AutoMLElementFactory.getInstance().findGenericElementType(child.getClass());
            ElementsRelation relation = parentCachedRelation.get(generalizedClass);
            if (relation != null) {
                return (List) relation.get(child);
            }
        }
        // Candidates begin at or before the child; those ending at or after its end enclose it, so
        // child 12..18 gets 10..20 but not 5..15.
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = headEntries(child.getBegin());
        return filter(entries, parent -> (parent.getEnd() >= child.getEnd() && !child.equals(parent)));
    }

    @Override
    public List<T> findParent(int begin, int end) {
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = headEntries(begin);
        return filter(entries, parent -> parent.getEnd() >= end);
    }

    @Override
    public List<T> findPrevious(int parentBegin, int parentEnd, int maxElements) {
        // entries starting before the given begin are iterated backwards
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = tree.headMap(key(parentBegin, 0)).long2ObjectEntrySet();
        Long2ObjectMap.Entry<T> latestEntry = entries.last();
        if (latestEntry == null) {
            return Collections.emptyList();
        }

        // The iterator starts just after the last entry, so previous() walks from the begin
        // closest to parentBegin downward.
        ObjectBidirectionalIterator<Long2ObjectMap.Entry<T>> iterator = entries.iterator(latestEntry);
        // Reverse mode orders each same-begin group by descending end to match the downward walk;
        // the final reverse restores ascending begin and end.
        ElementSorter<T> sorter = new ElementSorter<>(true);
        while (iterator.hasPrevious()) {
            T prevElement = iterator.previous().getValue();
            // Once maxElements are held, scanning goes on only while begins match the group being
            // filled, so ties at the cutoff are ordered by end before trimming.
            if (sorter.getResult().size() >= maxElements && prevElement.getBegin() != sorter.prevElementX) {
                break;
            }
            // An element overlapping parentBegin is skipped without stopping the scan.
            if (prevElement.getEnd() <= parentBegin) {
                sorter.add(prevElement);
            }
        }

        List<T> result = sorter.getResult();
        // The tail of the list holds the elements farthest from parentBegin, so trimming drops
        // those.
        for (int i = result.size() - 1; i >= maxElements; i--) {
            result.remove(i);
        }
        Collections.reverse(result);

        return result;
    }

    @Override
    public List<T> findNext(int fromWhatBegin, int fromWhatEnd, int maxElements) {
        // Candidates begin at or after fromWhatEnd and are walked upward.
        ObjectSortedSet<Long2ObjectMap.Entry<T>> entries = tree.tailMap(key(fromWhatEnd, 0)).long2ObjectEntrySet();
        ObjectBidirectionalIterator<Long2ObjectMap.Entry<T>> iterator = entries.iterator();
        ElementSorter<T> sorter = new ElementSorter<>();
        while (iterator.hasNext()) {
            T prevElement = iterator.next().getValue();
            // Same cutoff as findPrevious: ties at the last begin are all gathered before
            // trimming.
            if (sorter.getResult().size() >= maxElements && prevElement.getBegin() != sorter.prevElementX) {
                break;
            }
            sorter.add(prevElement);
        }

        List<T> result = sorter.getResult();
        for (int i = result.size() - 1; i >= maxElements; i--) {
            result.remove(i);
        }
        return result;
    }

    @Override
    public List<T> findAll() {
        ElementSorter<T> sorter = new ElementSorter<>();
        // Values arrive in key order, so same-begin elements come together and the sorter orders
        // them by ascending end.
        tree.values().forEach(sorter::add);
        return sorter.getResult();
    }

    @Override
    public void add(T element) {
        // A stored element with the same begin and intId is replaced.
        tree.put(key(element), element);
    }

    @Override
    public void remove(T element) {
        // Removal goes by key, so whichever element holds this begin and intId is removed.
        tree.remove(key(element));
    }


    @Override
    public <A extends Element> Map<A, Collection<T>> findAllParents(Class<A> parentClass, List<A> children) {
        if (useCachedIndexes) {
            // The first call per class builds and stores the map; later calls with that class
            // return it even if children differs. add, remove and removeAll leave the caches as
            // they are.
            ElementsRelation<A, T> relation = parentCachedRelation.get(parentClass);
            if (relation == null) {
                relation = new ElementsRelation<>(parentsMap(children));
                parentCachedRelation.put(parentClass, relation);
            }
            return relation.getRelation();
        }

        return parentsMap(children);
    }

    @Override
    public <A extends Element> Map<A, Collection<T>> findAllChildren(Class<A> childClass, List<A> parents) {
        if (useCachedIndexes) {
            ElementsRelation<A, T> relation = childCachedRelation.get(childClass);
            if (relation == null) {
                relation = new ElementsRelation<>(childrenMap(parents));
                childCachedRelation.put(childClass, relation);
            }
            return relation.getRelation();
        }
        return childrenMap(parents);
    }


    @Override
    public void removeAll() {
        tree.clear();
    }

    private static List filter(ObjectSortedSet<? extends Long2ObjectMap.Entry<? extends AutoMLElement>> entries,
                               Predicate<AutoMLElement> matchedPred) {
        Iterator<? extends Long2ObjectMap.Entry<? extends AutoMLElement>> iterator = entries.iterator();
        ElementSorter sorter = new ElementSorter();
        while (iterator.hasNext()) {
            Long2ObjectMap.Entry<? extends AutoMLElement> entry = iterator.next();
            AutoMLElement element = entry.getValue();
            if (matchedPred.test(element)) {
                sorter.add(element);
            }
        }
        return sorter.getResult();
    }

    private static long key(int begin, int intId) {
        // begin fills the high 32 bits and intId is added below; begin 3 and id 7 give 3*2^32+7 =
        // 12884901895.
        return ((long) begin << 32) + intId;
    }

    private long key(T element) {
        return key(element.getBegin(), element.getIntId());
    }

    /**
     * Create map  of parent -> list of children that are under the parent
     */

    private <A extends Element> Map<A, Collection<T>> childrenMap(List<A> parents) {
        Map<A, Collection<T>> result = new HashMap<>();
        Map<A, Collection<T>> currentParents = new HashMap<>();

        Iterator<T> childrenIter = tree.values().iterator();
        Iterator<A> parentsIter = parents.iterator();

        // With no parents the result is empty.
        if (!parentsIter.hasNext()) {
            return result;
        }

        // Merge sweep: parents must be sorted by begin, as tree values are. Each child opens every
        // parent beginning at or before it, then drainFinished closes parents that ended earlier
        // and files the child under the rest.
        A parent = parentsIter.next();
        while (childrenIter.hasNext()) {
            T child = childrenIter.next();
            while (parent != null && parent.getBegin() <= child.getBegin()) {
                currentParents.put(parent, new ArrayList<>());
                parent = parentsIter.hasNext() ? parentsIter.next() : null;
            }
            result.putAll(drainFinished(currentParents, child));
        }

        // Parents still open after the last child are complete.
        result.putAll(currentParents);

        // Parents beginning after every stored element were never opened and get empty immutable
        // lists.
        if (parent != null) {
            result.put(parent, Collections.emptyList());
        }
        while (parentsIter.hasNext()) {
            result.put(parentsIter.next(), Collections.emptyList());
        }

        return result;
    }

    private <A extends Element> Map<A, Collection<T>> drainFinished(Map<A, Collection<T>> currentParents, T child) {
        Map<A, Collection<T>> result = new HashMap<>();
        Iterator<Map.Entry<A, Collection<T>>> iterator = currentParents.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<A, Collection<T>> entry = iterator.next();
            // Children come by ascending begin, so a parent ending before this one can contain no
            // later child and moves to the finished map.
            if (entry.getKey().getEnd() < child.getBegin()) {
                iterator.remove();
                result.put(entry.getKey(), entry.getValue());
            } else if (entry.getKey().getEnd() >= child.getEnd() && !entry.getKey().equals(child)) {
                insertSorted(entry, child);
            }
        }

        return result;

    }

    private static <E extends AutoMLElement> void insertSorted(Map.Entry<? extends Element, Collection<E>> parent, E child) {
        // additionally sorted by the end position
        ArrayList<E> elements = (ArrayList<E>) parent.getValue();
        // Tree order sorts same-begin children by intId, not end, so this walks back over the
        // trailing same-begin run and inserts after the last smaller end: ends [3,5,7] plus 6 give
        // [3,5,6,7]. If none is found the child is appended.
        int i = elements.size() - 1;
        boolean inserted = false;
        while (i >= 0 && elements.get(i).getBegin() == child.getBegin() && !inserted) {
            if (elements.get(i).getEnd() < child.getEnd()) {
                elements.add(i + 1, child);
                inserted = true;
            }
            i--;
        }

        if (!inserted) {
            parent.getValue().add(child);
        }
    }

    /**
     * Create map of element -> list of parents for that element
     */
    private <A extends Element> Map<A, Collection<T>> parentsMap(List<A> elemensWithParent) {

        Map<A, Collection<T>> result = new HashMap<>();
        // Insertion order keeps tree key order, so same-begin candidates reach the sorter
        // together.
        Set<T> scannedParents = new LinkedHashSet<>();
        Iterator<A> elIterator = elemensWithParent.iterator();
        Iterator<T> parentsIterator = tree.values().iterator();

        // Each element maps to an empty list; Collectors.toMap throws IllegalStateException if the
        // list repeats an element.
        if (!parentsIterator.hasNext()) {
            return elemensWithParent.stream()
                    .collect(Collectors.toMap(Function.identity(), e -> Collections.emptyList()));
        }

        T parent = parentsIterator.next();
        // The list must be sorted by begin: each element pulls in tree values beginning at or
        // before it, and pruning those that ended earlier stays valid for every later element.
        while (elIterator.hasNext()) {
            A child = elIterator.next();
            while (parent != null && parent.getBegin() <= child.getBegin()) {
                scannedParents.add(parent);
                parent = parentsIterator.hasNext() ? parentsIterator.next() : null;
            }

            List<T> parents = findParentsIn(scannedParents, child);
            // A repeated element overwrites its earlier entry.
            result.put(child, parents);
        }
        return result;

    }

    private static List findParentsIn(Set<? extends Element> potentialParents, Element child) {
        Iterator<? extends Element> iterator = potentialParents.iterator();
        ElementSorter sorter = new ElementSorter();
        while (iterator.hasNext()) {
            Element el = iterator.next();
            // Removing through the iterator prunes the caller's set, so later children never
            // rescan this candidate.
            if (el.getEnd() < child.getBegin()) {
                iterator.remove();
            } else if (el.getEnd() >= child.getEnd() && !child.equals(el)) {
                sorter.add(el);
            }
        }

        return sorter.getResult();
    }


    private ObjectSortedSet<Long2ObjectMap.Entry<T>> rangeEntries(int begin, int end) {
        // key(end + 1, 0) is the first key of the next begin, so begins from begin through end are
        // included.
        return tree.tailMap(key(begin, 0)).headMap(key(end + 1, 0)).long2ObjectEntrySet();
    }

    private ObjectSortedSet<Long2ObjectMap.Entry<T>> headEntries(int end) {
        // The bound is on begin: entries beginning before end, plus those beginning at end with
        // intId below Integer.MAX_VALUE.
        return tree.headMap(key(end, Integer.MAX_VALUE)).long2ObjectEntrySet();
    }


    /**
     * Collects elements in the order they are added; elements with the same begin position
     * are additionally ordered by their end position (descending when reverseOrder is set).
     */
    private final static class ElementSorter<T extends Element> {
        private List<T> result;
        /**
         * Index where the current same-begin group starts in result.
         */
        private int prevIndexWithSameX;
        /**
         * Begin of the current group, -1 before any add; findPrevious and findNext read it for
         * their cutoff.
         */
        private int prevElementX;
        /**
         * Count of elements added, always equal to result's size.
         */
        private int currentIndex;
        private boolean reverseOrder;

        private ElementSorter(boolean reverseOrder) {
            this.reverseOrder = reverseOrder;
            result = new ArrayList<>();
            prevIndexWithSameX = -1;
            prevElementX = -1;
            currentIndex = 0;
        }

        private ElementSorter() {
            this(false);
        }


        private void add(T element) {
            // Input must arrive grouped by begin; a begin seen earlier but not current starts a
            // new group instead of joining the old one.
            if (element.getBegin() == prevElementX) {
                int resultIndex;
                // Scans the current group for the first slot shouldInsertBefore accepts;
                // ascending, ends [4,9] plus 6 give [4,6,9].
                for (resultIndex = prevIndexWithSameX; resultIndex < currentIndex; resultIndex++) {
                    if (shouldInsertBefore(result.get(resultIndex), element)) {
                        result.add(resultIndex, element);
                        break;
                    }
                }

                // No slot found, so the element goes last in the group, which is also the list's
                // end.
                if (resultIndex == currentIndex) {
                    result.add(element);
                }
            } else {
                result.add(element);
                prevIndexWithSameX = currentIndex;
                prevElementX = element.getBegin();
            }
            ++currentIndex;
        }

        private boolean shouldInsertBefore(T curElement, T insertingElement) {
            boolean result;
            if (reverseOrder) {
                // Inserts before the first end not larger, giving descending ends; among equal
                // ends the newest comes first.
                result = curElement.getEnd() <= insertingElement.getEnd();
            } else {
                // Inserts before the first strictly larger end, so equal ends keep arrival order.
                result = curElement.getEnd() > insertingElement.getEnd();
            }
            return result;
        }

        private List<T> getResult() {
            // The live list is returned; findPrevious and findNext trim it in place.
            return result;
        }
    }

    /**
     * Wraps a stored bulk map; get returns null for an element the map lacks.
     */
    private static final class ElementsRelation<A extends Element, B extends Element> {

        private Map<A, Collection<B>> relation;

        private ElementsRelation(Map<A, Collection<B>> relation) {
            this.relation = relation;
        }

        private Map<A, Collection<B>> getRelation() {
            return relation;
        }

        private Collection<B> get(A element) {
            return relation.get(element);
        }

    }

}
