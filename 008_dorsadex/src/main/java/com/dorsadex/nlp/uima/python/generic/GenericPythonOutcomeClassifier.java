/*
 * Scores a feature list by encoding it into LibLinear feature nodes, turning each node back into a
 * feature named by its numeric index, and sending that record to a Python-backed classifier. The
 * returned labels are shifted by one and decoded through the outcome encoder into a label-to-score
 * map. The Python classifier is initialised in the constructor. close releases it only while the
 * execution cache service reports training, whereas closeForce releases it whenever it is set.
 */
package com.dorsadex.nlp.uima.python.generic;

import com.dorsadex.automl.pipeline.ExecutionCacheService;
import com.dorsadex.mlbridge.ml.classifier.BaseClassifier;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.ml.Prediction;
import com.dorsadex.vds.sdk.api.ml.PredictionResult;
import com.dorsadex.vds.sdk.api.ml.dataset.Record;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.ml.python.BasePythonClassifier;

import de.bwaldvogel.liblinear.FeatureNode;

import java.io.Closeable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GenericPythonOutcomeClassifier extends BaseClassifier<FeatureNode[], String, Integer> implements Closeable {
    private BasePythonClassifier classifier;

    public GenericPythonOutcomeClassifier(FeaturesEncoder<FeatureNode[]> featuresEncoder, OutcomeEncoder<String, Integer> outcomeEncoder, BasePythonClassifier classifier) {
        super(featuresEncoder, outcomeEncoder);
        this.classifier = classifier;
        this.classifier.init();
    }

    @Override
    public Map<String, Double> score(List<Feature> featureList) {

        try {
            final FeatureNode[] featureNodes = featuresEncoder.encodeAll(featureList);

            // Each node becomes a feature named by its index as a string, for example index 7 with
            // value 0.5 becomes feature "7" with 0.5.
            final List<Feature> convertedFeatures = Arrays.stream(featureNodes)
                    .map(f -> new Feature(String.valueOf(f.getIndex()), f.getValue()))
                    .collect(Collectors.toList());
            Prediction prediction = classifier.predict(buildRecord(convertedFeatures));

            Map<String, Double> outcomes = new HashMap<>();
            // Each label string is parsed as an integer, so "2" is decoded as encoder index 3; if
            // two results decode to the same label, the later score replaces the earlier one in
            // the map.
            for (PredictionResult result : prediction.getResults()) {
                // bridge uses 0-based numbering, but encoder is 1-based
                String label = outcomeEncoder.decode(Integer.valueOf(result.getLabel()) + 1);
                Double score = result.getScore().doubleValue();
                outcomes.put(label, score);
            }
            return outcomes;

        } catch (SdkException e) {
            throw e;
        } catch (Exception e) {
            throw new com.dorsadex.vds.sdk.api.exception.SdkException(e);
        }
    }

    @Override
    public void close() {
        // Outside training this leaves the Python classifier open, so callers that must release it
        // call closeForce.
        if (ExecutionCacheService.getInstance().isTraining())
            closeForce();
    }

    public void closeForce() {
        if (classifier != null) {
            classifier.close();
        }
    }

    private static Record buildRecord(List<Feature> convertedFeatures) {
        return Record.builder()
                .features(convertedFeatures)
                .build();
    }
}
