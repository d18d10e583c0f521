/*
 * Checks that LifecycleEventExecutor calls annotated lifecycle methods, visiting a composite
 * extractor's children before the parent. Each method gets only the arguments its parameter types
 * ask for. The executor rejects a class with two methods for the same event. The fixture
 * extractors record each call in a shared static list, which the test reads afterwards to check
 * order and arguments.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.vds.nlp.fe.CompositeFeatureExtractor;
import com.dorsadex.vds.nlp.uima.model.cache.DefaultCacheBuilder;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Token;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class LifecycleEventExecutorTest {

    /**
     * Static so that extractor instances created by the executor can report to the test; it is
     * cleared at the start of the test because it lives for the whole JVM run.
     */
    static final List<String> CALLS = new ArrayList<>();

    public static class Child implements FeatureExtractor<Token> {
        @OnInit
        public void init(Map<String, Object> parameters, Class<Token> type) {
            // Records the "p" parameter and the focus type's simple name, which shows the
            // parameter map and the Class argument were matched to this signature.
            CALLS.add("child init " + parameters.get("p") + " " + type.getSimpleName());
        }

        @Override
        public Collection<Feature> extract(Document document, Token element) {
            return List.of();
        }
    }

    public static class Parent implements CompositeFeatureExtractor<Token, Token> {
        @OnInit
        public void init(CacheBuilder cacheBuilder) {
            // The executor passes a cache builder here because of the parameter type; the entry
            // records true only if it was not null.
            CALLS.add("parent init " + (cacheBuilder != null));
        }

        @Override
        public Collection<FeatureExtractor<Token>> getChildrenFeatureExtractors() {
            // A new Child is returned on each call, and its init is expected to run before the
            // parent's.
            return List.of(new Child());
        }

        @Override
        public Collection<Feature> extract(Document document, Token element) {
            return List.of();
        }
    }

    public static class TwoStarts extends Child {
        @OnDocumentStart
        public void first() {
        }

        @OnDocumentStart
        public void second() {
        }
    }

    @Test
    void initRunsChildrenFirstWithArgumentsMatchedByTypeAndRejectsTwoMethodsForOneEvent() {
        CALLS.clear();
        // Parameters, cache builder and focus type are all passed in; each init method takes only
        // the ones its parameters match.
        LifecycleEventExecutor.getInstance().executeInit(new Parent(), Map.of("p", "v"), new DefaultCacheBuilder(), Token.class);
        assertThat(CALLS).containsExactly("child init v Token", "parent init true");

        // The exception is raised when the document-start event is dispatched, because that is the
        // event with two handlers.
        assertThatThrownBy(() -> LifecycleEventExecutor.getInstance()
                .executeOnDocumentStart(new TwoStarts(), TestDocs.text("a"), Token.class))
                .isInstanceOf(SdkException.class)
                .hasMessageContaining("more that one lifecycle method");
    }
}
