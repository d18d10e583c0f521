/*
 * Scores a feature list against a trained liblinear model. The features are encoded to a
 * FeatureNode array, liblinear fills one score per model label, and each label is decoded back to
 * its string outcome to key the returned map.
 */
package com.dorsadex.nlp.uima.liblinear;

import com.google.common.collect.Maps;
import com.dorsadex.mlbridge.ml.classifier.BaseClassifier;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import de.bwaldvogel.liblinear.FeatureNode;
import de.bwaldvogel.liblinear.Linear;
import de.bwaldvogel.liblinear.Model;

import java.util.List;
import java.util.Map;

public class LibLinearStringOutcomeClassifier extends BaseClassifier<FeatureNode[], String, Integer> {

	private Model model;

	public LibLinearStringOutcomeClassifier(
			FeaturesEncoder<FeatureNode[]> featuresEncoder,
			OutcomeEncoder<String, Integer> outcomeEncoder, Model model) {
		super(featuresEncoder, outcomeEncoder);
		this.model = model;
	}

	@Override
	public Map<String, Double> score(List<Feature> feSet) {
		FeatureNode[] features = featuresEncoder.encodeAll(feSet);
		int[] labels = model.getLabels();
		double[] scores = new double[labels.length];
		// Probability models produce per-class probabilities; other models produce raw decision
		// values.
		if (model.isProbabilityModel()) {
			Linear.predictProbability(model, features, scores);
		} else {
			Linear.predictValues(model, features, scores);
		}

		// For a two-class decision model liblinear writes only the first value, so the second slot
		// keeps the 0.0 it got when the array was created and is set to the negation: a decision
		// value of 0.8 gives scores 0.8 and -0.8.
		if (model.getNrClass() == 2 && scores[1] == 0.0) {
			scores[1] = -scores[0];
		}

		Map<String, Double> scoresMap = Maps.newHashMap();
		for (int i = 0; i < labels.length; i++) {
			scoresMap.put(outcomeEncoder.decode(labels[i]), scores[i]);
		}
		return scoresMap;
	}

}
