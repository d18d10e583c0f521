/*
 * Callers use it as startDocument, then extractFeatures, then endDocument for each document, and
 * destroy at the end. All per-document steps share one TimeLimitComponentExecutor built over the
 * same extractor list. The start, complete and destroy hooks go through the LifecycleEventExecutor
 * from getInstance.
 */
package com.dorsadex.nlp.uima.feature.executor;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.nlp.uima.util.timeout.TimeLimitComponentExecutor;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.invoke.MethodHandles;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs initialised feature extractors over the focus elements of a document, each extractor under
 * the time limit of a {@link TimeLimitComponentExecutor}: document-start hooks, then per focus
 * element all extractors (their features collected in {@link AutoMLFocusFeatures} and handed to
 * the caller), then document-complete hooks and the end of the document's index cache. An
 * extractor that fails is logged and skipped for that element; features from an interrupted
 * (timed-out) extractor are dropped.
 */
public class FeatureExtractionExecutor {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final List<FeatureExtractor<?>> featureExtractors;
    private final LifecycleEventExecutor lifecycleExecutor = LifecycleEventExecutor.getInstance();
    private final TimeLimitComponentExecutor<FeatureExtractor<?>> componentExecutor;

    public FeatureExtractionExecutor(List<FeatureExtractor<?>> featureExtractors) {
        this.featureExtractors = featureExtractors;
        // The time-limited executor is built over the same list that the complete and destroy
        // hooks receive.
        this.componentExecutor = new TimeLimitComponentExecutor.Builder<>(featureExtractors).build();
    }

    public void startDocument(Document document, Class<? extends Element> focusClass) {
        componentExecutor.execute(controller -> {
            // poll hands out extractors until it returns an empty Optional, and each one is
            // reported back as completed or failed, so the controller gets an outcome for every
            // extractor it handed out.
            for (Optional<FeatureExtractor<?>> next = controller.poll(); next.isPresent(); next = controller.poll()) {
                FeatureExtractor<?> fe = next.get();
                try {
                    lifecycleExecutor.executeOnDocumentStart(fe, document, focusClass);
                    controller.onCompleted(fe);
                } catch (Exception e) {
                    logger.error("Error during on document start {} extractor {}", document.getId(), fe, e);
                    // A failing start hook is logged and reported with onError, and the remaining
                    // extractors still get their hook.
                    controller.onError(fe);
                }
            }
        });
    }

    /**
     * The raw FeatureExtractor lets extract take the focus element of type F whatever each
     * extractor's type parameter is, which is why the unchecked and rawtypes warnings are
     * suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <F extends Element> void extractFeatures(Document document, List<F> focusElements, Consumer<AutoMLFocusFeatures> consumer) {
        for (F focusElement : focusElements) {
            AutoMLFocusFeatures focusFeatures = new AutoMLFocusFeatures(focusElement);
            componentExecutor.execute(controller -> {
                // Unlike startDocument, each per-element run calls startOver before polling,
                // because the same polling loop repeats once for every focus element.
                controller.startOver();
                for (Optional<FeatureExtractor<?>> next = controller.poll(); next.isPresent(); next = controller.poll()) {
                    FeatureExtractor fe = next.get();
                    try {
                        Collection<Feature> features = fe.extract(document, focusElement);
                        controller.onCompleted(fe);
                        // onCompleted comes before this check, so an extractor whose thread was
                        // interrupted is still reported as completed, but its features are
                        // dropped. A null result adds nothing.
                        if (!Thread.currentThread().isInterrupted() && features != null) {
                            focusFeatures.add(fe, features);
                        }
                    } catch (Exception e) {
                        logger.error("Error during FE extract on document {} extractor {}", document.getId(), fe, e);
                        controller.onError(fe);
                    }
                }
            });
            // Called once per focus element, in list order, even when every extractor failed, so
            // the consumer may get an AutoMLFocusFeatures with no features.
            consumer.accept(focusFeatures);
        }
    }

    public void endDocument(Document document) {
        // The component executor is told first and the complete hooks run next. The cache of an
        // AutoMLDocument is cleaned last, so the hooks still see it. Other Document types get no
        // cache cleaning.
        componentExecutor.onDocumentCompleted();
        lifecycleExecutor.executeOnDocumentComplete(featureExtractors);
        if (document instanceof AutoMLDocument) {
            ((AutoMLDocument) document).cleanCache();
        }
    }

    public void destroy() {
        lifecycleExecutor.executeDestroy(featureExtractors);
    }
}
