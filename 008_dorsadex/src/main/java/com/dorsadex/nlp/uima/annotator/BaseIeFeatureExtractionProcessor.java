/*
 * Holds the setup shared by IE processors: the element classes they work on, the extractor list,
 * an index builder and a BIESO chunker built for the focus and chunk classes. Subclasses are
 * created through the self-typed Builder, whose chained setters return the concrete builder type.
 * initialize must run before destroy, since initialize creates the executor that destroy uses. The
 * index builder is filled during initialize and kept for the processor's whole life.
 */
package com.dorsadex.nlp.uima.annotator;

import com.dorsadex.nlp.automl.chunking.AutoMLChunking;
import com.dorsadex.nlp.automl.chunking.AutoMLExpandableBiesoChunking;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.uima.feature.executor.FeatureExtractionExecutor;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.nlp.uima.model.cache.DefaultCacheBuilder;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of IE processors: searches elements of type S (e.g. lines), extracts features for their
 * covered focus elements F (e.g. tokens) and chunks the focus outcomes into C chunks with BIESO
 * chunking. initialize runs the extractors' init hooks, collects their indexes for the document
 * cache and creates the feature extraction executor; destroy runs their destroy hooks.
 */
public abstract class BaseIeFeatureExtractionProcessor<S extends Element, F extends Element, C extends Chunk>
        implements AutoMLProcessor {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Filled in initialize with the indexes each extractor's class declares, registered for the
     * focus class.
     */
    protected final DefaultCacheBuilder indexBuilder = new DefaultCacheBuilder();
    /**
     * Null until initialize runs.
     */
    protected FeatureExtractionExecutor featureExtractionExecutor;
    protected final Class<S> searchTClass;
    protected final Class<F> focusTClass;
    protected final Class<C> scoredAnnotationClass;
    /**
     * Built once in the constructor from the focus and chunk classes only; the search class plays
     * no part in chunking.
     */
    protected final AutoMLChunking<String, F, C> chunking;
    protected final List<FeatureExtractor<?>> featureExtractors;

    protected <P extends BaseIeFeatureExtractionProcessor<S, F, C>, B extends Builder<S, F, C, P, B>>
    BaseIeFeatureExtractionProcessor(Builder<S, F, C, P, B> builder) {
        this.searchTClass = builder.searchClass;
        this.focusTClass = builder.focusClass;
        this.scoredAnnotationClass = builder.scoredAnnotationClass;
        // Keeps the builder's list itself, not a copy, so changes made to that list after build
        // reach the processor.
        this.featureExtractors = builder.featureExtractors;
        this.chunking = new AutoMLExpandableBiesoChunking<>(focusTClass, scoredAnnotationClass);
    }

    public void initialize() {
        LifecycleEventExecutor lifecycleExecutor = LifecycleEventExecutor.getInstance();
        // With no extractors the init hooks are skipped and a warning is logged. The executor is
        // still created, over the empty list.
        if (featureExtractors.isEmpty()) {
            logger.warn("Feature extraction without configured extractors");
        } else {
            lifecycleExecutor.executeInit(featureExtractors, new HashMap<>(), indexBuilder, focusTClass);
        }
        // Index data is collected for every extractor by its class, and only after all init hooks
        // have run.
        featureExtractors.forEach(fe -> indexBuilder.addIndexData(lifecycleExecutor.findIndexes(fe.getClass()), focusTClass));
        featureExtractionExecutor = new FeatureExtractionExecutor(featureExtractors);
    }

    public void destroy() {
        // Needs initialize to have run first, as featureExtractionExecutor is only assigned there.
        featureExtractionExecutor.destroy();
    }

    /**
     * Self-typed builder: P is the processor built, B the concrete builder.
     */
    public abstract static class Builder<S extends Element, F extends Element, C extends Chunk,
            P extends BaseIeFeatureExtractionProcessor<S, F, C>, B extends Builder<S, F, C, P, B>> {

        private final Class<S> searchClass;
        private final Class<F> focusClass;
        private final Class<C> scoredAnnotationClass;
        /**
         * Empty by default, so a processor built without extractors still initializes, with a
         * warning.
         */
        private List<FeatureExtractor<?>> featureExtractors = new ArrayList<>();

        protected Builder(Class<S> searchClass, Class<F> focusClass, Class<C> scoredAnnotationClass) {
            this.searchClass = searchClass;
            this.focusClass = focusClass;
            this.scoredAnnotationClass = scoredAnnotationClass;
        }

        /**
         * Replaces the list rather than appending to it; the given list is passed on as it is.
         */
        public B featureExtractors(List<FeatureExtractor<?>> featureExtractors) {
            this.featureExtractors = featureExtractors;
            return self();
        }

        public abstract P build();

        @SuppressWarnings("unchecked")
        private B self() {
            // The unchecked cast holds as long as each concrete builder declares itself as B.
            return (B) this;
        }
    }
}
