/*
 * Runs a list of feature extractors through a document's life cycle under a time-limited executor.
 * `initialize` runs the extractors' init hooks and builds the executor, so it must run before any
 * document method. For each document, a subclass calls `startDocumentProcessing`, then
 * `extractFeatures`, then `endDocumentProcessing`. The first registers index data, builds the
 * document cache and runs document-start hooks; the second runs every extractor on the first
 * Content element; the third notifies the executor and the extractors and clears the cache. A
 * self-typed generic Builder carries the settings into the constructor.
 */
package com.dorsadex.automl.fe.annotator;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.nlp.uima.util.random.RandomSeed;
import com.dorsadex.nlp.uima.util.timeout.TimeLimitComponentExecutor;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.nlp.uima.model.cache.DefaultCacheBuilder;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDestroy;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Content;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseClassificationFeatureExtractionProcessor implements AutoMLProcessor {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    /**
     * Every lifecycle call and index registration here passes Content as the extractors' focus
     * element.
     */
    private static final Class<? extends Element> FOCUS_ELEMENT_CLASS = Content.class;
    /**
     * Seconds; used as the executor's check period when the builder is given no value.
     */
    private static final int FEATURE_EXTRACTOR_TIME_LIMIT_DEFAULT = 60;

    protected String languageModelFolder;
    protected List<FeatureExtractor<?>> featureExtractors;
    private final LifecycleEventExecutor lifecycleExecutor = LifecycleEventExecutor.getInstance();
    /**
     * One builder is shared across init and every document; the index data collected here becomes
     * the document cache.
     */
    private DefaultCacheBuilder indexBuilder = new DefaultCacheBuilder();
    /**
     * Created only in `initialize`; until then it is null, and the document methods would fail.
     */
    private TimeLimitComponentExecutor<FeatureExtractor<?>> componentExecutor;
    private boolean interruptOnTimeout;
    private int feTimeLimit;
    private int numOfTimeoutsToBan;

    /**
     * Copies the builder's settings; the extractor list reference is stored as given, not copied.
     */
    public <T extends BaseClassificationFeatureExtractionProcessor, B extends Builder<T, B>> BaseClassificationFeatureExtractionProcessor(Builder<T, B> builder) {
        this.featureExtractors = builder.featureExtractors;
        this.languageModelFolder = builder.languageModelFolder;
        this.interruptOnTimeout = builder.interruptOnTimeout;
        this.feTimeLimit = builder.feTimeLimit;
        this.numOfTimeoutsToBan = builder.numOfTimeoutsToBan;
    }

    @OnInit
    public void initialize() {
        // Extractor init runs before the executor is built; with an empty list the init is
        // skipped, but an executor over the empty list is still created.
        initExtractors();

        componentExecutor = new TimeLimitComponentExecutor.Builder<>(featureExtractors)
                .checkPeriod(feTimeLimit, TimeUnit.SECONDS)
                .numOfTimeoutsToBan(numOfTimeoutsToBan)
                .interruptOnTimeout(interruptOnTimeout)
                .build();
    }

    @OnDestroy
    public void destroy() {
        lifecycleExecutor.executeDestroy(featureExtractors);
    }

    protected void startDocumentProcessing(AutoMLDocument document) {
        // Registers each extractor's declared indexes, looked up by its class, for Content, then
        // builds the document cache from all that were collected.
        featureExtractors.forEach(fe -> indexBuilder.addIndexData(lifecycleExecutor.findIndexes(fe.getClass()), FOCUS_ELEMENT_CLASS));
        document.initializeCache(indexBuilder.getIndexes());

        // The controller hands out extractors until `poll` returns empty; every one is reported as
        // completed or failed, so a single failure does not stop the rest.
        componentExecutor.execute(controller -> {
            Optional<FeatureExtractor<?>> next = controller.poll();

            while (next.isPresent()) {
                FeatureExtractor<?> fe = next.get();
                try {
                    lifecycleExecutor.executeOnDocumentStart(fe, document, FOCUS_ELEMENT_CLASS);

                    controller.onCompleted(fe);
                } catch (Exception e) {
                    // The failure is logged with the document id and the extractor, and the loop
                    // moves on to the next extractor.
                    logger.error("Error during on document start {} extractor {}", document.getId(), fe, e);
                    controller.onError(fe);
                }

                next = controller.poll();
            }
        });
    }

    /**
     * Extracts features from the first content element of the document.
     *
     * To enable timeout need to set interruptOnTimeout to True. In this case provide code for reacting to InterruptedExceptions.
     */
    protected List<Feature> extractFeatures(Document document) {
        List<Feature> features = new ArrayList<>();

        // Only the first Content element is used; if there is none, no extractor runs and an empty
        // list is returned.
        Optional<? extends Element> firstContent = document.findAll(Content.class).stream().findFirst();
        firstContent.ifPresent(content -> componentExecutor.execute(controller -> {
            // Resets polling so that extractors already handed out during document start are
            // offered again.
            controller.startOver();

            for (Optional<FeatureExtractor<?>> next = controller.poll(); next.isPresent(); next = controller.poll()) {
                FeatureExtractor fe = next.get();
                try {
                    Collection<Feature> fes = fe.extract(document, content);

                    controller.onCompleted(fe);

                    // If the thread was interrupted, for example by a timeout with
                    // `interruptOnTimeout` set, the extractor is still reported as completed, but
                    // its features are discarded.
                    if (!Thread.currentThread().isInterrupted()) {
                        features.addAll(fes);
                    }
                } catch (Exception e) {
                    logger.error("Error during FE extract on document {} extractor {}", document.getId(), fe, e);

                    controller.onError(fe);
                }
            }
        }));

        // With a fixed random seed, features are sorted by their natural order so the output is
        // reproducible across runs.
        if (RandomSeed.isFixedSeed()) {
            Collections.sort(features);
        }

        return features;
    }

    protected void endDocumentProcessing(AutoMLDocument document) {
        // The executor is told first, then the extractors' completion hooks run, and the cache is
        // cleared last.
        componentExecutor.onDocumentCompleted();
        lifecycleExecutor.executeOnDocumentComplete(featureExtractors);
        document.cleanCache();
    }

    protected void initExtractors() {
        // `ImmutableMap.of` rejects null values, so `languageModelFolder` must be set even when no
        // extractors are configured, because the map is built before the empty check.
        Map<String, Object> resources = ImmutableMap.of(
                "languageModelFolder", languageModelFolder
        );

        if (featureExtractors.isEmpty()) {
            logger.warn("Feature extraction without configured extractors");
            return;
        }

        // Receives a mutable HashMap copy of the resources together with the shared index builder.
        LifecycleEventExecutor.getInstance().executeInit(
                featureExtractors, new HashMap<>(resources), indexBuilder, FOCUS_ELEMENT_CLASS
        );
    }

    /**
     * Self-typed so that the chained setters return the concrete subclass builder B.
     */
    public abstract static class Builder<T extends BaseClassificationFeatureExtractionProcessor, B extends Builder<T, B>> {
        private List<FeatureExtractor<?>> featureExtractors = new ArrayList<>();
        private String languageModelFolder;
        private int feTimeLimit = FEATURE_EXTRACTOR_TIME_LIMIT_DEFAULT;
        /**
         * Default used when the caller passes null to `numOfTimeoutsToBan`.
         */
        private int numOfTimeoutsToBan = 3;
        private boolean interruptOnTimeout = false;

        public B featureExtractors(List<FeatureExtractor<?>> featureExtractors) {
            this.featureExtractors = featureExtractors;
            return self();
        }

        public B languageModelFolder(String languageModelFolder) {
            this.languageModelFolder = languageModelFolder;
            return self();
        }

        /**
         * A null value keeps the 60-second default.
         */
        public B feTimeLimit(Integer feTimeLimit) {
            if (feTimeLimit != null) {
                this.feTimeLimit = feTimeLimit;
            }
            return self();
        }

        public B numOfTimeoutsToBan(Integer numOfTimeoutsToBan) {
            if (numOfTimeoutsToBan != null) {
                this.numOfTimeoutsToBan = numOfTimeoutsToBan;
            }
            return self();
        }

        public B interruptOnTimeout(boolean interruptOnTimeout) {
            this.interruptOnTimeout = interruptOnTimeout;
            return self();
        }

        public abstract T build();

        private B self() {
            // This unchecked cast holds because B is the concrete builder subclass that extends
            // this one.
            return (B) this;
        }
    }
}
