/*
 * Holds one document's text, content and id with all of its annotation elements, stored in one
 * ElementTree per element kind so each query walks only the tree for the type asked. Writes go
 * through add, remove and removeAll, which refuse read-only documents and take the write lock.
 * Typed finders take the read lock and return empty results for gold types when the mode hides
 * them. A per-document ReentrantReadWriteLock guards the trees unless the builder switches
 * synchronization off. Subclasses build through the self-typed Builder, which validates the
 * fields, calls the constructor, then replays queued element descriptors through add.
 */
package com.dorsadex.document;

import com.dorsadex.document.elements.AutoMLContent;
import com.dorsadex.document.elements.AutoMLElement;
import com.dorsadex.document.elements.AutoMLElementFactory;
import com.dorsadex.document.elements.AutoMLGoldField;
import com.dorsadex.document.elements.AutoMLGoldLabel;
import com.dorsadex.document.elements.Candidate;
import com.dorsadex.document.result.AutoMLGoldImage;
import com.dorsadex.document.result.ClusteringResult;
import com.dorsadex.document.result.GoldChunk;
import com.dorsadex.document.result.GoldImage;
import com.dorsadex.document.result.GoldOutcome;
import com.dorsadex.document.result.ImageResult;
import com.dorsadex.document.result.ModelResult;
import com.dorsadex.document.result.ModelResultChunk;
import com.dorsadex.nlp.automl.checkermodel.CheckerModelResult;
import com.dorsadex.nlp.automl.chunking.AutoTaggedChunk;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.automl.chunking.SubModelIeResult;
import com.dorsadex.nlp.automl.chunking.SubModelIeToken;
import com.dorsadex.nlp.automl.classification.SubModelLabel;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.vds.nlp.uima.model.cache.IndexData;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.IndexType;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Content;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.EntityBoundary;
import com.dorsadex.vds.sdk.api.nlp.model.Field;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;
import com.dorsadex.vds.sdk.api.nlp.model.GoldLabel;
import com.dorsadex.vds.sdk.api.nlp.model.Label;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.MatchingElement;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Sentence;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Tag;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class AutoMLDocument implements Document {

    /**
     * Raw document text; its length sets the span of the root Content element created in the
     * constructor.
     */
    private String text;

    /**
     * Kept separately from text and only returned by getContent; nothing here derives one from the
     * other.
     */
    private String content;

    private String id;

    /**
     * Access mode consulted on every write for the read-only check and on every typed query for
     * gold visibility.
     */
    private DocumentMode mode = new DocumentMode();

    /**
     * Source of element ids; it starts at 0, so the first getElementIndex call returns 1.
     */
    private AtomicInteger elementIndex = new AtomicInteger(0);

    /**
     * When false, the lock helpers return right after the interrupt check, so neither locking nor
     * the read/write nesting checks happen.
     */
    private final boolean isSynchronizedDocument;

    private final ReentrantReadWriteLock accessLock = new ReentrantReadWriteLock();

    /**
     * One tree per element interface, filled in the constructor and not extended afterwards;
     * treeOf looks keys up through the factory's generic type mapping.
     */
    private Map<Class<? extends Element>, ElementTree<? extends Element>> trees = new HashMap<>();

    protected AutoMLDocument(Builder<?> builder) {
        this.text = builder.text;
        this.content = builder.content;
        this.id = builder.id;
        this.isSynchronizedDocument = builder.isSynchronizedDocument;

        // Every kind that is stored must be registered here: treeOf falls back to a new tree that
        // is not put into the map, so elements of an unregistered type are not kept and its
        // queries come back empty.
        trees.put(Label.class, new FastMapElementTree<>());
        trees.put(GoldLabel.class, new FastMapElementTree<>());
        trees.put(Field.class, new FastMapElementTree<>());
        trees.put(GoldField.class, new FastMapElementTree<>());
        trees.put(Tag.class, new FastMapElementTree<>());
        trees.put(Row.class, new FastMapElementTree<>());
        trees.put(Table.class, new FastMapElementTree<>());
        trees.put(Cell.class, new FastMapElementTree<>());
        trees.put(Line.class, new FastMapElementTree<>());
        trees.put(Token.class, new FastMapElementTree<>());
        trees.put(LayoutBlock.class, new FastMapElementTree<>());
        trees.put(Page.class, new FastMapElementTree<>());
        trees.put(Sentence.class, new FastMapElementTree<>());
        trees.put(NamedEntity.class, new FastMapElementTree<>());
        trees.put(EntityBoundary.class, new FastMapElementTree<>());
        trees.put(Element.class, new FastMapElementTree<>());
        trees.put(MatchingElement.class, new FastMapElementTree<>());
        trees.put(Content.class, new FastMapElementTree<>());
        trees.put(Chunk.class, new FastMapElementTree<>());
        trees.put(Candidate.class, new FastMapElementTree<>());
        trees.put(SubModelIeResult.class, new FastMapElementTree<>());
        trees.put(SubModelIeToken.class, new FastMapElementTree<>());
        trees.put(SubModelLabel.class, new FastMapElementTree<>());
        trees.put(CheckerModelResult.class, new FastMapElementTree<>());
        trees.put(DocumentAttribute.class, new FastMapElementTree<>());
        trees.put(ModelResult.class, new FastMapElementTree<>());
        trees.put(GoldOutcome.class, new FastMapElementTree<>());
        trees.put(GoldChunk.class, new FastMapElementTree<>());
        trees.put(ModelResultChunk.class, new FastMapElementTree<>());
        trees.put(ImageResult.class, new FastMapElementTree<>());
        trees.put(GoldImage.class, new FastMapElementTree<>());
        trees.put(AutoTaggedChunk.class, new FastMapElementTree<>());
        trees.put(ClusteringResult.class, new FastMapElementTree<>());

        // Document content
        AutoMLContent documentContent = new AutoMLContent(this, 0, text.length());
        // The root Content element spans the whole text, so a 10-character text gives a span from
        // 0 to 10. It goes straight into its tree, bypassing add's read-only check and locking,
        // and relies on validate having rejected a null text.
        final ElementTree<Content> treeOfContent = treeOf(Content.class);
        treeOfContent.add(documentContent);
    }

    /**
     * A document identifier
     */
    public String getId() {
        return id;
    }

    /**
     * A document text.
     */
    public String getText() {
        return text;
    }

    /**
     * A document content.
     */
    @Override
    public String getContent() {
        return content;
    }

    /**
     * Returns the set {@link DocumentMode} of Document Access mode.
     */
    public DocumentMode getMode() {
        return mode;
    }

    /**
     * Changing the mode changes both whether writes are allowed and whether gold elements are
     * visible to later queries.
     */
    public void setMode(DocumentMode mode) {
        this.mode = mode;
    }

    /**
     * Returns {@code true} if document access mode in READ ONLY.
     */
    public boolean isReadOnly() {
        return mode.isReadOnly();
    }


    /**
     * Adds a new element to the document
     *
     * @param descriptor element descriptor
     * @param <T>        element
     * @return the created element
     */
    @Override
    public <T extends Element> T add(Element.ElementDescriptor descriptor) {
        // The read-only check runs before any lock is taken, so a read-only document rejects the
        // call without blocking.
        checkWritable();
        acquireWriteLock();
        try {
            final AutoMLElement newElement = AutoMLElementFactory.getInstance().create(descriptor, this);
            // The target tree comes from the class that declares the descriptor type, so a
            // descriptor must be nested in its element interface for the element to land in that
            // interface's tree.
            treeOf(descriptor.getClass().getDeclaringClass()).add(newElement);
            // Unchecked cast: the caller's T must match the element kind the descriptor produces,
            // or a ClassCastException surfaces at the call site.
            return (T) newElement;
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes the element from the document.
     *
     * @param element
     */
    public void remove(Element element) {
        checkWritable();
        acquireWriteLock();
        try {
            // The tree is picked from the element's runtime class through the factory's generic
            // type lookup, rather than from a descriptor as in add.
            treeOf(element.getClass()).remove(element);
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes all elements from the document.
     */
    public void removeAll() {
        checkWritable();
        acquireWriteLock();
        try {
            // Every tree is emptied, the root Content element included, so afterwards even
            // findAll(Content.class) returns nothing.
            trees.values().forEach(ElementTree::removeAll);
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Returns list of all elements of current document.
     */
    public Collection<Element> findAll() {
        acquireReadLock();
        try {
            // Flattens all trees into a new list without going through isAccessible, so gold
            // elements are included whatever the mode says.
            return trees.values().stream()
                    .map(ElementTree::findAll)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns list of all elements of specified type.
     *
     * @param type
     */
    @Override
    public <T extends Element> Collection<T> findAll(Class<T> type) {
        acquireReadLock();
        try {
            // Gold types hidden by the mode yield an empty list instead of the tree's contents;
            // the same check guards each typed finder below.
            if (isAccessible(type)) {
                return treeOf(type).findAll();
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns list of children of specified type.
     *
     * @param type
     * @param coveringElement
     */
    @Override
    public <T extends Element> List<T> findCovered(Class<T> type, Element coveringElement) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                // Asks the requested type's tree for its children of coveringElement; the covering
                // element itself may be of any type.
                return treeOf(type).findChild(coveringElement);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Offset form of findCovered: the span from begin to end replaces an element, so no element
     * needs to exist for that range.
     */
    public <T extends Element> List<T> findCovered(Class<T> type, int begin, int end) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                return treeOf(type).findChild(begin, end);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns list of parents of specified type.
     *
     * @param type
     * @param coveredElement
     */
    @Override
    public <T extends Element> List<T> findCovering(Class<T> type, Element coveredElement) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                return treeOf(type).findParent(coveredElement);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }

    }

    /**
     * Offset form of findCovering, asking the type's tree for the elements that cover the span
     * from begin to end.
     */
    public <T extends Element> List<T> findCovering(Class<T> type, int begin, int end) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                return treeOf(type).findParent(begin, end);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns next (after the <code>element</code>) elements of specific <code>type</code>.
     *
     * @param element An element
     * @param limit   Limit count of the returning elements
     * @return The list of following elements.
     */
    @Override
    public <T extends Element> List<T> findNext(Class<T> type, Element element, int limit) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                // Only the reference element's begin and end are passed on, so it may be of a
                // different type than the results; limit caps how many come back.
                return treeOf(type).findNext(element.getBegin(), element.getEnd(), limit);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns previous (before the <code>element</code>) elements of specific <code>type</code>.
     *
     * @param element An element
     * @param limit   Limit count of the returning elements
     * @return The list of previous elements
     */
    @Override
    public <T extends Element> List<T> findPrevious(Class<T> type, Element element, int limit) {
        acquireReadLock();
        try {
            if (isAccessible(type)) {
                // Mirror of findNext, searching before the reference span instead of after it.
                return treeOf(type).findPrevious(element.getBegin(), element.getEnd(), limit);
            }
            return Collections.emptyList();
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns all children elements of defined {@link Element} type.
     *
     * @param type      Type of the parent elements, children of which should be returned.
     * @param childType Type of the child elements, which should be found.
     * @return Map where a key is parent element and a value is collection of its children.
     */
    public <T extends Element, S extends Element> Map<T, Collection<S>> findAllCovered(Class<? extends T> type, Class<? extends S> childType) {
        acquireReadLock();
        try {
            // Both types must be visible; if either one is a hidden gold type, the whole result is
            // an empty map.
            if (isAccessible(type) && isAccessible(childType)) {
                List<T> list = treeOf(type).findAll();
                // All parents come from the parent type's tree, and the child tree builds the map
                // keyed by parent, after the parent type is normalised through the factory lookup.
                return treeOf(childType).findAllChildren(AutoMLElementFactory.getInstance().findGenericElementType(type), list);
            }
            return Collections.emptyMap();
        } finally {
            releaseReadLock();
        }

    }

    /**
     * Returns all parent elements of defined {@link Element} type.
     *
     * @param type       Type of the child elements, parents of which should be returned.
     * @param parentType Type of the parent elements, which should be found.
     * @return Map where a key is child element and a value is collection of its parents.
     */
    public <T extends Element, S extends Element> Map<T, Collection<S>> findAllCovering(Class<? extends T> type, Class<? extends S> parentType) {
        acquireReadLock();
        try {
            if (isAccessible(type) && isAccessible(parentType)) {
                List<T> list = treeOf(type).findAll();
                // Reverse of findAllCovered: the parent-type tree receives every child and maps
                // each child to its covering parents.
                return treeOf(parentType).findAllParents(AutoMLElementFactory.getInstance().findGenericElementType(type), list);
            }
            return Collections.emptyMap();
        } finally {
            releaseReadLock();
        }
    }


    /**
     * Return next elementId.
     *
     * @return next elementId
     */
    public int getElementIndex() {
        // Each call consumes a new id; incrementAndGet keeps values unique across threads without
        // the document lock, so successive calls return 1, 2, 3.
        return elementIndex.incrementAndGet();
    }

    /**
     * Enables caching in the element trees and prebuilds the given indices.
     *
     * @param indices
     */
    public void initializeCache(Set<IndexData> indices) {
        // For COVERED or BIDIRECTIONAL entries, the covered type's tree turns caching on and a
        // full children map is computed and dropped. COVERING or BIDIRECTIONAL does the same for
        // the covering type's tree with a parents map, so a BIDIRECTIONAL entry touches both
        // trees.
        indices.forEach(index -> {
            if (index.getType() == IndexType.BIDIRECTIONAL || index.getType() == IndexType.COVERED) {
                ElementTree<? extends Element> elementTree = treeOf(index.getCovered());
                elementTree.useCache(true);
                findChildrenMap(index.getCovering(), index.getCovered());
            }
            if (index.getType() == IndexType.BIDIRECTIONAL || index.getType() == IndexType.COVERING) {
                ElementTree<? extends Element> elementTree = treeOf(index.getCovering());
                elementTree.useCache(true);
                findParentsMap(index.getCovered(), index.getCovering());
            }
        });
    }

    /**
     * Switches caching off on every tree; what happens to already cached data is up to each tree
     * implementation.
     */
    public void cleanCache() {
        trees.values().forEach(tree -> tree.useCache(false));
    }

    /**
     * Self-typed builder: B is the concrete subclass builder, so chained setters keep returning it
     * and subclasses can add their own setters without casts.
     */
    protected static abstract class Builder<B extends Builder<B>> {
        private String text;
        private String content;
        private String id;
        /**
         * Locking is on unless the caller turns it off through isSynchronizedDocument(false).
         */
        private boolean isSynchronizedDocument = true;

        /**
         * Descriptors wait here and become elements only after the document exists, through
         * addDescriptors.
         */
        private List<Element.ElementDescriptor> descriptors = new ArrayList<>();

        public B text(String text) {
            this.text = text;
            return self();
        }

        public B content(String content) {
            this.content = content;
            return self();
        }

        public B id(String id) {
            this.id = id;
            return self();
        }

        public B isSynchronizedDocument(boolean isSynchronizedDocument) {
            this.isSynchronizedDocument = isSynchronizedDocument;
            return self();
        }

        public B descriptors(List<Element.ElementDescriptor> descriptors) {
            // Appends rather than replaces, so repeated calls add up descriptors in call order.
            this.descriptors.addAll(descriptors);
            return self();
        }

        public B descriptor(Element.ElementDescriptor descriptor) {
            this.descriptors.add(descriptor);
            return self();
        }

        public abstract AutoMLDocument build();

        protected void validate() {
            // isBlank rejects null, empty and whitespace-only values, so a text of two spaces
            // fails just like a missing one. This has to run before construction, because the
            // constructor calls text.length().
            if (StringUtils.isBlank(text) || StringUtils.isBlank(content) || StringUtils.isBlank(id)) {
                throw new SdkException("Can't create document due to lack of parameters. ");
            }
        }

        protected void addDescriptors(AutoMLDocument document) {
            // Each descriptor goes through add in queue order, with the read-only check and the
            // write lock. If one throws, those before it stay in the document and build fails.
            descriptors.forEach(document::add);
        }

        // To avoid casting in subclasses.
        private B self() {
            // The unchecked cast holds as long as each subclass builder declares itself as B, as
            // the builders in this package do.
            return (B) this;
        }
    }

    /**
     * Checks the interrupt flag both before and after waiting for the lock. Callers acquire the
     * lock before their try block, so a failure after locking must release the lock here, which
     * the catch does.
     */
    protected void acquireReadLock() {
        checkThreadState();
        if (!isSynchronizedDocument) {
            return;
        }
        // ReentrantReadWriteLock itself would allow a read lock under the thread's own write lock,
        // but this method throws instead.
        if (accessLock.isWriteLockedByCurrentThread()) {
            throw new IllegalThreadStateException("The thread is trying to acquire the Read lock while it's already holding the Write lock.");
        }
        accessLock.readLock().lock();
        try {
            checkThreadState();
        } catch (RuntimeException e) {
            accessLock.readLock().unlock();
            throw e;
        }
    }

    /**
     * Must pair with a successful acquireReadLock on the same thread; ReentrantReadWriteLock
     * throws IllegalMonitorStateException when unlocking without a hold.
     */
    protected void releaseReadLock() {
        if (!isSynchronizedDocument) {
            return;
        }
        accessLock.readLock().unlock();
    }

    protected void acquireWriteLock() {
        checkThreadState();
        if (!isSynchronizedDocument) {
            return;
        }
        // A thread that holds a read lock and asks for the write lock of a ReentrantReadWriteLock
        // waits forever, so such a thread gets an exception here instead.
        if (accessLock.getReadHoldCount() > 0) {
            throw new IllegalThreadStateException("The thread is trying to acquire the Write lock while it's already holding the Read lock.");
        }
        accessLock.writeLock().lock();
        try {
            checkThreadState();
        } catch (RuntimeException e) {
            accessLock.writeLock().unlock();
            throw e;
        }
    }

    protected void releaseWriteLock() {
        if (!isSynchronizedDocument) {
            return;
        }
        accessLock.writeLock().unlock();
    }

    /**
     * isInterrupted leaves the flag set, so every later lock call on this thread keeps failing
     * until something clears it.
     */
    protected void checkThreadState() {
        if (Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException(String.format("Current thread %s is interrupted!", Thread.currentThread()));
        }
    }

    /**
     * Form of findAllCovered without locking or visibility checks, used by initializeCache; the
     * parents are all elements of type.
     */
    private <T extends Element, S extends Element> Map<T, Collection<S>> findChildrenMap(Class<? extends T> type, Class<? extends S> childType) {
        return treeOf(childType).findAllChildren(AutoMLElementFactory.getInstance().findGenericElementType(type), treeOf(type).findAll());
    }

    /**
     * Counterpart for parents: each element of childType is mapped to its covering elements of
     * type.
     */
    private <T extends Element, S extends Element> Map<T, Collection<S>> findParentsMap(Class<? extends T> childType, Class<? extends S> type) {
        return treeOf(type).findAllParents(AutoMLElementFactory.getInstance().findGenericElementType(childType), treeOf(childType).findAll());
    }

    private void checkWritable() {
        if (getMode().isReadOnly()) {
                throw new UnsupportedOperationException("Unsupported operation for Read Only Document");
        }
    }

    private <T extends Element> boolean isAccessible(Class<T> type) {
        // isAssignableFrom is true for a gold class and for each of its supertypes, so while gold
        // elements are hidden, a broader requested type that a gold class extends is refused as
        // well.
        if (!mode.isShowGoldElements() && (type.isAssignableFrom(AutoMLGoldField.class) ||
                                           type.isAssignableFrom(AutoMLGoldLabel.class) ||
                                           type.isAssignableFrom(AutoMLGoldImage.class))) {
            return false;
        }
        return true;
    }

    private ElementTree treeOf(Class type) {
        // Raw types let one helper serve every element class. The key is the factory's generic
        // element type, and an unknown key yields a fresh tree that is not stored.
        return trees.getOrDefault(AutoMLElementFactory.getInstance().findGenericElementType(type), new FastMapElementTree());
    }

    private static <T extends Element> Class<? extends Element> elementTypeOf(Class<? extends T> type) {
        return AutoMLElementFactory.getInstance().findGenericElementType(type);
    }

}
