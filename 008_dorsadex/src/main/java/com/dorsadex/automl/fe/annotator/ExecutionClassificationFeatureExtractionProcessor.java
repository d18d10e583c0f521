/*
 * Extends the base processor to score a document's extracted features with a classifier loaded
 * from a jar, and adds one whole-document Label per class. `process` switches the document mode,
 * runs start, extraction plus scoring, and end in that order, then restores the mode. The
 * execution profile and output directory are read from system properties in the constructor; under
 * DEBUG, features are also appended as JSON to a file per document. `destroy` closes the
 * classifier after the base cleanup.
 */
package com.dorsadex.automl.fe.annotator;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.nlp.uima.api.execution.ExecutionProfile;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeatureGsonFieldNamePolicy;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDestroy;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Label;

import java.io.Closeable;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutionClassificationFeatureExtractionProcessor extends BaseClassificationFeatureExtractionProcessor {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final String FEATURES_FOLDER = "features";
    private static final String PARAM_EXECUTION_PROFILE = "executionProfile";
    private static final String PARAM_OUTPUT_DIR = "outputDir";

    private Classifier<String> classifier;
    private String classifierJarPath;
    /**
     * When true, each raw class score is passed through a sigmoid before it is stored on its
     * label.
     */
    private boolean needToNormalizeScore;
    private ExecutionProfile executionProfile;
    private Path outputDir;

    public ExecutionClassificationFeatureExtractionProcessor(Builder builder) {
        super(builder);
        this.classifierJarPath = builder.classifierJarPath;
        this.needToNormalizeScore = builder.needToNormalizeScore;

        // Taken from the `executionProfile` system property, with PRODUCTION as the default; an
        // unknown name makes `valueOf` throw IllegalArgumentException during construction.
        executionProfile = ExecutionProfile.valueOf(System.getProperty(PARAM_EXECUTION_PROFILE, ExecutionProfile.PRODUCTION.toString()));

        String outputPath = System.getProperty(PARAM_OUTPUT_DIR);
        if (outputPath != null) {
            // Features are written under a "features" subfolder; without the `outputDir` property
            // this field stays null and nothing is saved.
            outputDir = Paths.get(outputPath).resolve(FEATURES_FOLDER);
        }
    }

    @Override
    @OnInit
    public void initialize() {
        // The base init runs first so the extractors and the executor are ready; after that the
        // classifier is built from the jar, and an IOException becomes an SdkException.
        super.initialize();

        JarClassifierFactory factory = new JarClassifierFactory();
        factory.setClassifierJarPath(classifierJarPath);
        try {
            classifier = factory.createClassifier();
        } catch (IOException e) {
            logger.warn("Classifier cannot be created");
            throw new SdkException(e);
        }
    }

    /**
     * Builds the classifier in the same way as `initialize` and replaces the current one.
     */
    private void loadClassifier() {
        JarClassifierFactory factory = new JarClassifierFactory();
        factory.setClassifierJarPath(classifierJarPath);

        try {
            classifier = factory.createClassifier();
        } catch (IOException e) {
            logger.warn("Classifier cannot be created");
            throw new SdkException(e);
        }
    }

    @Override
    public void process(Document document) {
        try {
            // A Document of any other type causes a ClassCastException, which the catch below
            // wraps in an SdkException.
            AutoMLDocument autoMLDocument = (AutoMLDocument) document;
            DocumentMode oldMode = autoMLDocument.getMode();
            // For the duration of processing, the document is writable and gold elements are not
            // shown.
            autoMLDocument.setMode(new DocumentMode().readOnly(false).showGoldElements(false));

            startDocumentProcessing(autoMLDocument);

            documentProcessing(autoMLDocument);

            endDocumentProcessing(autoMLDocument);

            // Reached only on success; an exception skips `endDocumentProcessing` and leaves the
            // temporary mode in place.
            autoMLDocument.setMode(oldMode);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    protected void documentProcessing(AutoMLDocument document) {
        List<Feature> features = extractFeatures(document);
        try {
            if (ExecutionProfile.DEBUG.equals(executionProfile)) {
                saveFeatures(document, features);
            }

            // Maps each class name to its raw score for this document's features.
            Map<String, Double> scores = classifier.score(features);

            // Sorted by class name so labels are added in a stable order; each label spans from
            // offset 0 to the full text length.
            scores.entrySet().
                    stream().
                    sorted(Map.Entry.comparingByKey()).
                    forEachOrdered(c -> document.add(
                            Label.descriptor()
                                    .setBegin(0)
                                    .setEnd(document.getText().length())
                                    .setName(c.getKey())
                                    .setScore(normalizeScore(c.getValue()))
                    ));
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    private void saveFeatures(AutoMLDocument document, List<Feature> features) {
        if (outputDir != null) {
            try {
                // Append mode is on, so processing the same document id again adds another JSON
                // array to the same `<id>.fe` file; a write failure is only logged.
                FileUtils.writeStringToFile(
                        outputDir.resolve(document.getId() + ".fe").toFile(),
                        UnifiedFeatureGsonFieldNamePolicy.GSON.toJson(features),
                        StandardCharsets.UTF_8,
                        true);
            } catch (IOException e) {
                logger.warn("Error saving features to {}", outputDir, e);
            }
        }
    }

    private double normalizeScore(double score) {
        // Sigmoid applied only when the score needs normalizing
        return needToNormalizeScore ? (double) 1 / (1 + Math.exp(-score)) : score;
    }

    @Override
    @OnDestroy
    public void destroy() {
        super.destroy();

        // Only a classifier that implements Closeable is closed, and a failure to close is logged
        // at info level.
        if (classifier instanceof Closeable) {
            try {
                ((Closeable) classifier).close();
            } catch (IOException e) {
                logger.info(e.getMessage(), e);
            }
        }
    }

    public static class Builder extends BaseClassificationFeatureExtractionProcessor.Builder<ExecutionClassificationFeatureExtractionProcessor, Builder> {

        private String classifierJarPath;
        /**
         * Scores are left raw unless normalization is requested.
         */
        private boolean needToNormalizeScore = false;

        public Builder classifierJarPath(String classifierJarPath) {
            this.classifierJarPath = classifierJarPath;
            return this;
        }

        public Builder needToNormalizeScore(boolean needToNormalizeScore) {
            this.needToNormalizeScore = needToNormalizeScore;
            return this;
        }

        @Override
        public ExecutionClassificationFeatureExtractionProcessor build() {
            return new ExecutionClassificationFeatureExtractionProcessor(this);
        }
    }
}
