/*
 * For each document, reads its feature file line by line and decodes every non-blank line into a
 * UnifiedInstance. The line's features are scored with a classifier built lazily from the model
 * jar, and one ModelResult is added to the document per line. The classifier is created once per
 * processor under a lock and then shared by all calls. A missing feature file only logs a warning,
 * while read and load errors stop the document with an SdkException.
 */
package com.dorsadex.nlp.uima.api.wrapper;

import com.dorsadex.document.result.ModelResult;
import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.nlp.uima.api.writer.FeatureFileUtils;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeature;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeatureGsonFieldNamePolicy;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstance;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.model.Document;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classifies documents with the model of a model folder: the classifier comes from
 * "model.jar" there, and the features of a document from its unified feature file
 * "features/&lt;document id&gt;.fe" (as the execution processors dump them). Each feature line gets a
 * ModelResult over its span with all class scores, named by the best class. With score
 * normalisation on, scores go through the logistic function.
 */
public abstract class BaseClassifyProcessor implements AutoMLProcessor {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public static final String MODEL_JAR = "model.jar";
    public static final String FEATURES_FOLDER = "features";

    /**
     * This root folder holds both the model jar and the features folder.
     */
    private final Path modelFolder;
    private final boolean normalizeScore;
    /**
     * Null until first use, and assigned only inside getClassifier.
     */
    private Classifier<String> classifier;

    protected BaseClassifyProcessor(String modelFolder, boolean normalizeScore) {
        this.modelFolder = Paths.get(modelFolder);
        this.normalizeScore = normalizeScore;
    }

    @Override
    public void process(Document document) {
        // The file name is the document id plus ".fe", so this path never ends in ".gz" and is
        // always read uncompressed.
        Path featureFile = modelFolder.resolve(FEATURES_FOLDER).resolve(document.getId() + ".fe");
        // A document without a feature file gets no results, and the run goes on.
        if (!Files.isRegularFile(featureFile)) {
            logger.warn("No features of document {} in {}", document.getId(), featureFile);
            return;
        }
        try (BufferedReader reader = FeatureFileUtils.createReader(featureFile)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing one, are skipped so Gson is never handed empty
                // input.
                if (!line.isBlank()) {
                    addResult(document, UnifiedFeatureGsonFieldNamePolicy.GSON.fromJson(line, UnifiedInstance.class));
                }
            }
        } catch (IOException e) {
            // Wraps I/O failures, including a classifier that cannot be loaded, and names the
            // document id.
            throw new SdkException("Cannot classify document " + document.getId(), e);
        }
    }

    /**
     * Turns the line's features back into SDK features and scores them. Classes and scores are
     * kept as two parallel lists.
     */
    private void addResult(Document document, UnifiedInstance instance) throws IOException {
        List<Feature> features = instance.getFeatures().stream().map(UnifiedFeature::toFeature).collect(Collectors.toList());
        List<String> classes = new ArrayList<>();
        List<Double> scores = new ArrayList<>();
        // Sorting by class name fixes the order of both lists, so the same scores always give the
        // same lists.
        getClassifier().score(features).entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(e -> {
                    classes.add(e.getKey());
                    // The logistic function maps a raw score into (0,1): a raw 0 gives 0.5 and a
                    // raw 2 gives about 0.88. Because the function is increasing, the best class
                    // is the same either way.
                    scores.add(normalizeScore ? 1 / (1 + Math.exp(-e.getValue())) : e.getValue());
                });
        // Finds the index of the highest score. Strict greater-than keeps the alphabetically first
        // class on a tie, so scores a=0.7 and b=0.7 choose a.
        int best = 0;
        for (int i = 1; i < scores.size(); i++) {
            if (scores.get(i) > scores.get(best)) {
                best = i;
            }
        }
        // With no scores, the result has no name and a score of 0. The text and span come from the
        // feature line.
        document.add(ModelResult.descriptor()
                .setClasses(classes)
                .setScores(scores)
                .setName(classes.isEmpty() ? null : classes.get(best))
                .setScore(scores.isEmpty() ? 0 : scores.get(best))
                .setValue(instance.getInstance().getText())
                .setBegin(instance.getInstance().getBegin())
                .setEnd(instance.getInstance().getEnd()));
    }

    /**
     * synchronized so that concurrent first calls build only one classifier.
     */
    private synchronized Classifier<String> getClassifier() throws IOException {
        if (classifier == null) {
            JarClassifierFactory factory = new JarClassifierFactory();
            factory.setClassifierJarPath(modelFolder.resolve(MODEL_JAR).toString());
            classifier = factory.createClassifier();
        }
        return classifier;
    }
}
