package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.automl.fe.util.FeatureExtractorHashUtils;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.features.HashingFeatureEncoder;
import com.dorsadex.mlbridge.ml.codec.features.NormalizedFeaturesEncoder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each feature-name hash to a dense 1-based feature number. The map lives as long as the
 * instance, so a name keeps its number across encodeAll calls.
 */
public class VowpalWabbitFeatureEncoder
    implements FeaturesEncoder<List<NameNumber>>, HashingFeatureEncoder, NormalizedFeaturesEncoder {

  protected Long2IntOpenHashMap mapping;

  /**
   * Creates new instance with default values.
   */
  public VowpalWabbitFeatureEncoder() {
    this.mapping = new Long2IntOpenHashMap();
  }

  @Override
  public List<NameNumber> encodeAll(final Iterable<Feature> features) {
    List<NameNumber> nameNumbers = new ArrayList<>();

    for (Feature feature : features) {
      // get raw feature name and value
      String featureName = feature.getName();
      double value = feature.getValue();

      long hash = FeatureExtractorHashUtils.generateHash(featureName);

      // get cached mapping number
      int mappedFeatureNumber = mapping.get(hash);

      // if the number was not previously stored, create a new number and create a mapping for that
      if (!mapping.containsKey(hash)) {
        // Numbers follow first-seen order: the first new hash gets 1, the third distinct hash gets
        // 3. Names whose hashes collide share one number.
        mappedFeatureNumber = mapping.size() + 1;
        mapping.put(hash, mappedFeatureNumber);
      }

      // Normalization is looked up by name hash, not by the mapped number, so subclasses key their
      // sets on the hash.
      nameNumbers.add(new NameNumber((mappedFeatureNumber) + "", normalizeValue(hash, value)));
    }

    return nameNumbers;
  }

  /**
   * Hook for finalizing the feature set; does nothing by default.
   *
   * @param outputFile output file
   */
  public void finalizeFeatureSet(final File outputFile) {
  }

  /**
   * Hook for subclasses; the base encoder returns the value unchanged.
   */
  public double normalizeValue(final long featureHash, final double featureValue) {
    return featureValue;
  }

  @Override
  public Long2IntOpenHashMap getMapping() {
    // Returns the live map, so changes made by the caller affect numbers assigned later.
    return mapping;
  }
}
