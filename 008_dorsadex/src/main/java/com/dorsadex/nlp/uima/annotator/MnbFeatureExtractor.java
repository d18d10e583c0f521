package com.dorsadex.nlp.uima.annotator;

import com.dorsadex.automl.register.ComponentRegisterUtils;
import com.dorsadex.vds.nlp.fe.CompositeFeatureExtractor;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class represents adapted Naive Bayes Probability FeatureExtractor.
 *
 * <p>From subset of feature with known NB-ratio values it extracts features' forecast probability
 * to represent the full input data. Probabilities are extracted for each of the class in given
 * classification.
 */
public class MnbFeatureExtractor<T extends Element> implements CompositeFeatureExtractor<T, T> {

  public static final String NAME = "MnbScoreFE";

  protected String nbRatioFileName;

  protected FeatureExtractor<T> subExtractor;

  private String featureNamePrefix;

  private transient MnbCsvExtractor ratioData;

  private static final Map<String, MnbCsvExtractor> ratioDataCache = new ConcurrentHashMap<>();

  public MnbFeatureExtractor() {
  }

  public MnbFeatureExtractor(String nbRatioFileName, FeatureExtractor<T> subExtractor) {
    this.nbRatioFileName = nbRatioFileName;
    this.subExtractor = subExtractor;
    // The hash of the sub-extractor keeps feature names distinct between instances that wrap
    // different sub-extractors.
    this.featureNamePrefix = NAME + "_" + ComponentRegisterUtils.generateHash(subExtractor);
  }

  @OnInit
  public void onInit(Map<String, String> properties) {
    try {
      // cache the data under ratioDataCache map, so it's used between OnInit calls for different extractor objects
      if (!ratioDataCache.containsKey(nbRatioFileName)) {
        loadRatioData();
      }
      this.ratioData = ratioDataCache.get(nbRatioFileName);
    } catch (Exception e) {
      throw new SdkException(e);
    }
  }

  @Override
  public List<Feature> extract(Document document, T source) {
    Collection<Feature> mainFeatures = subExtractor.extract(document, source);

    List<Feature> features = new ArrayList<>();

    double[] probs = new double[ratioData.getCategories().size()];

    List<Double> documents = ratioData.getDocuments();

    for (int i = 0; i < probs.length; i++) {
      Double p = documents.get(i);

      // A zero prior is log(0), negative infinity, so its class gets a share of 0 below.
      if (p == 0.0) {
        probs[i] = Double.NEGATIVE_INFINITY;
      } else {
        probs[i] = Math.log(p);
      }
    }
    for (Feature feature : mainFeatures) {
      // Features with no ratio entry contribute nothing. The ratio lists and getDocuments() must
      // have at least one value per category, in category order.
      List<Double> ratio = ratioData.getRatio(feature.getName());

      if (ratio != null) {
        for (int i = 0; i < probs.length; i++) {
          probs[i] += Math.log(ratio.get(i));
        }
      }
    }

    // The log scores are shifted by their maximum and exponentiated, then divided by their total,
    // so the shares are positive, add up to 1 and keep the class ranking.
    double max = Arrays.stream(probs).max().orElse(0.0);
    for (int i = 0; i < probs.length; i++) {
      probs[i] = Math.exp(probs[i] - max);
    }
    double sum = Arrays.stream(probs).sum();

    for (int i = 0; i < probs.length; i++) {
      features.add(new Feature(featureNamePrefix + "_c_" + ratioData.getCategories().get(i),
          probs[i] / sum));
    }

    return features;
  }

  public Collection<FeatureExtractor<T>> getChildrenFeatureExtractors() {
    return Collections.singletonList(subExtractor);
  }

  private void loadRatioData() {
    synchronized (ratioDataCache) {
      // The check is repeated under the lock so that concurrent first calls load the file only
      // once.
      if (!ratioDataCache.containsKey(nbRatioFileName)) {
        try {
          MnbCsvExtractor ratio = MnbCsvExtractor.load(new File(nbRatioFileName));
          ratioDataCache.put(nbRatioFileName, ratio);
        } catch (IOException e) {
          throw new SdkException(e);
        }
      }
    }
  }
}
