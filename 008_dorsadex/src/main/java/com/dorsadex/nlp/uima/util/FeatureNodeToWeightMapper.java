/*
 * One call loads the LibLinear model, both encoder files and the outcome lookup named by the paths
 * configuration. It then walks the output features encoder's hash table. A hash that the input
 * encoder also knows gives the model's feature number, and that feature's weights are read for
 * each class label. The result is keyed by the output feature number.
 */
package com.dorsadex.nlp.uima.util;

import com.dorsadex.mlbridge.ml.codec.features.HashingFeatureEncoder;
import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import de.bwaldvogel.liblinear.Linear;
import de.bwaldvogel.liblinear.Model;

import it.unimi.dsi.fastutil.longs.Long2IntMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives the class weights of the search model (a LibLinear model with its own encoders) for the
 * features of the training set being balanced: features are matched through their name hashes
 * (input encoders to output encoders) and classes through their outcome names. Only outcomes of the
 * training set's outcome lookup are kept. A two-class model with one weight column scores its first
 * label with w and its second with -w.
 */
public class FeatureNodeToWeightMapper {

    private final UndersamplingPathsConfiguration paths;

    public FeatureNodeToWeightMapper(UndersamplingPathsConfiguration paths) {
        this.paths = paths;
    }

    /**
     * @return training-set feature number to (outcome name to weight)
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, Map<String, Double>> getFeatureNodeToClassWeightsMapping() {
        try {
            Model model = Linear.loadModel(paths.getModelFile());
            Object[] inputEncoders = readEncoders(paths.getInputEncodersFile());
            Object[] outputEncoders = readEncoders(paths.getOutputEncodersFile());
            HashingFeatureEncoder inputFeatures = (HashingFeatureEncoder) inputEncoders[0];
            // Both encoder files hold the features encoder first and the outcome encoder second.
            // Only the input outcome encoder is needed, to decode the model's labels.
            OutcomeEncoder<String, Integer> inputOutcomes = (OutcomeEncoder<String, Integer>) inputEncoders[1];
            HashingFeatureEncoder outputFeatures = (HashingFeatureEncoder) outputEncoders[0];
            Set<String> outcomes = readOutcomes(paths.getOutcomeLookupFile());

            int[] labels = model.getLabels();
            double[] weights = model.getFeatureWeights();
            // A two-class model gets a single column when its weight array holds exactly one
            // weight per feature, plus one more when bias >= 0. For example, 2 classes, 100
            // features and bias 1 give 101 weights and one column. Every other model gets one
            // column per class.
            int columns = model.getNrClass() == 2 && weights.length == model.getNrFeature() + (model.getBias() >= 0 ? 1 : 0)
                    ? 1 : model.getNrClass();

            Map<Integer, Map<String, Double>> mapping = new HashMap<>();
            for (Long2IntMap.Entry entry : outputFeatures.getMapping().long2IntEntrySet()) {
                long hash = entry.getLongKey();
                if (!inputFeatures.getMapping().containsKey(hash)) {
                    continue;
                }
                int inputNumber = inputFeatures.getMapping().get(hash);
                // Input feature numbers count from 1, hence inputNumber - 1 below. A number above
                // the model's feature count has no weight row and is skipped.
                if (inputNumber > model.getNrFeature()) {
                    continue;
                }
                Map<String, Double> classWeights = new HashMap<>();
                for (int k = 0; k < labels.length; k++) {
                    String outcome = inputOutcomes.decode(labels[k]);
                    // Labels that do not decode are skipped. With no lookup file the outcomes set
                    // is empty, and every decoded outcome is kept.
                    if (outcome == null || (!outcomes.isEmpty() && !outcomes.contains(outcome))) {
                        continue;
                    }
                    // Weights are stored row by row: with 3 classes, feature 4 and k = 2 the
                    // weight is at (4 - 1) * 3 + 2 = 11. With one column, feature 4 gives
                    // weights[3] for the first label and its negation for the second.
                    double weight = columns == 1
                            ? (k == 0 ? 1 : -1) * weights[inputNumber - 1]
                            : weights[(inputNumber - 1) * columns + k];
                    classWeights.put(outcome, weight);
                }
                // A feature whose classes were all filtered out still gets an entry, with an empty
                // map.
                mapping.put(entry.getIntValue(), classWeights);
            }
            return mapping;
        } catch (IOException | ClassNotFoundException e) {
            throw new SdkException("Cannot map search model weights", e);
        }
    }

    private static Object[] readEncoders(Path file) throws IOException, ClassNotFoundException {
        try (InputStream in = Files.newInputStream(file); ObjectInputStream objects = new ObjectInputStream(in)) {
            return new Object[]{objects.readObject(), objects.readObject()};
        }
    }

    private static Set<String> readOutcomes(Path lookupFile) throws IOException {
        Set<String> outcomes = new HashSet<>();
        if (lookupFile != null && Files.isRegularFile(lookupFile)) {
            for (String line : Files.readAllLines(lookupFile, StandardCharsets.UTF_8)) {
                int space = line.indexOf(' ');
                if (space > 0) {
                    // Only the text after the first space is kept, which is the outcome side of
                    // each lookup line.
                    outcomes.add(line.substring(space + 1));
                }
            }
        }
        return outcomes;
    }
}
