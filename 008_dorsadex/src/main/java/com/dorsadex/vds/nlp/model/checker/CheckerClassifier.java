/*
 * Wraps a jar-loaded classifier that judges a candidate value. classify adds the first model's
 * outcome scores as extra features, scores them, and turns the best class label into an Integer
 * for comparison with CORRECT_OUTCOME_INTEGER_VALUE.
 */
package com.dorsadex.vds.nlp.model.checker;

import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Second-stage model judging whether an extracted value is correct. Its model jar
 * ("model.jar" in the checker model folder) is trained on the focus element's features plus the
 * first model's outcome scores (features "checkerScore_&lt;outcome&gt;"); its outcomes are integer
 * classes, {@link #CORRECT_OUTCOME_INTEGER_VALUE} meaning correct.
 */
public class CheckerClassifier {

    public static final Integer CORRECT_OUTCOME_INTEGER_VALUE = 1;
    public static final String SCORE_FEATURE_PREFIX = "checkerScore_";

    private final Classifier<String> classifier;

    public CheckerClassifier(String checkerModelFolder) throws IOException {
        JarClassifierFactory factory = new JarClassifierFactory();
        // The model is loaded once here, so every classify call reuses it.
        factory.setClassifierJarPath(Paths.get(checkerModelFolder).resolve("model.jar").toString());
        this.classifier = factory.createClassifier();
    }

    /**
     * @return the best checker class, or empty when the model gives no integer class
     */
    public Optional<Integer> classify(Map<String, Double> outcomeScores, List<Feature> features) {
        // Works on a copy, so the caller's feature list is left unchanged. Example: outcome scores
        // {"DATE": 0.8} add the feature "checkerScore_DATE" with value 0.8.
        List<Feature> checkerFeatures = new ArrayList<>(features);
        outcomeScores.forEach((outcome, score) -> checkerFeatures.add(new Feature(SCORE_FEATURE_PREFIX + outcome, score)));
        Map<String, Double> scores = classifier.score(checkerFeatures);
        if (scores.isEmpty()) {
            return Optional.empty();
        }
        // The highest score wins: scores {"1": 0.7, "0": 0.3} pick "1", which equals
        // CORRECT_OUTCOME_INTEGER_VALUE. A non-numeric best label such as "yes" gives empty
        // instead.
        String best = Collections.max(scores.entrySet(), Map.Entry.comparingByValue()).getKey();
        try {
            return Optional.of(Integer.valueOf(best));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
