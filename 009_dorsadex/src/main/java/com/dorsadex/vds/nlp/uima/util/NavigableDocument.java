/*
 * Wraps a Document for fluent queries. find starts a lazy stream over all elements of a type,
 * NavigationResult chains filters onto it, and toList or findFirst runs it. Each filter wraps the
 * previous stream, so a chain is meant to be built step by step and ended with one terminal call.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NavigableDocument {

    private Document document;

    private NavigableDocument(Document document) {
        this.document = document;
    }

    public static NavigableDocument of(Document document) {
        return new NavigableDocument(document);
    }

    public NavigationResult<NamedEntity> findNamedEntitiesByMentionType(String mentionType) {
        Objects.requireNonNull(mentionType, "Mention type must not be null.");
        // Matching is case-insensitive and goes through NamedEntityLookupUtils.
        return find(NamedEntity.class).filter(NamedEntityLookupUtils.byMentionType(mentionType));
    }

    public <T extends Element> NavigationResult<T> find(Class<T> type) {
        Objects.requireNonNull(type, "Element's type must not be null.");
        return new NavigationResult<>(type, this, findAllAsStream(type));
    }

    private <T extends Element> Stream<T> findAllAsStream(Class<T> type) {
        Collection<T> collection = document.findAll(type);
        // A null collection from the document becomes an empty stream, so queries yield an empty
        // list or an empty Optional instead of throwing.
        return collection == null ? Stream.empty() : collection.stream();
    }

    public static class NavigationResult<T extends Element> {
        private Class<T> type;
        private NavigableDocument navigableDocument;
        private Stream<T> intermediateResult;

        private NavigationResult(Class<T> type, NavigableDocument navigableDocument, Stream<T> intermediateResult) {
            this.navigableDocument = navigableDocument;
            this.type = type;
            this.intermediateResult = intermediateResult;
        }

        public NavigationResult<T> filter(Predicate<T> filter) {
            return new NavigationResult<>(type, navigableDocument, intermediateResult.filter(filter));
        }

        public List<T> toList() {
            // This consumes the stream, so a second toList or findFirst on the same result, or on
            // one it was filtered from, throws IllegalStateException.
            return intermediateResult.collect(Collectors.toList());
        }

        public Optional<T> findFirst() {
            return intermediateResult.findFirst();
        }
    }
}
