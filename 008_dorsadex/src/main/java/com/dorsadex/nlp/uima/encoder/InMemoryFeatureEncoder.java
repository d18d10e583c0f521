/*
 * encodeAll hashes each feature name, maps the hash to a dense number through the shared map, sums
 * values per number in a sorted map and emits the nonzero nodes. Numbering grows until
 * finalizeFeatureSet sets the flag; after that, no new numbers are added. skip and normalizeValue
 * are hooks that subclasses can override to drop or rescale features; here they keep every feature
 * as it is. Equality covers the flag and the mapping.
 */
package com.dorsadex.nlp.uima.encoder;

import com.dorsadex.automl.fe.util.FeatureExtractorHashUtils;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.features.HashingFeatureEncoder;
import com.dorsadex.mlbridge.ml.codec.features.NormalizedFeaturesEncoder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import de.bwaldvogel.liblinear.FeatureNode;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Encodes features as LibLinear nodes: each feature-name hash gets a number from 1 in first-seen
 * order, kept in memory and saved with the model. Once finalized (the training set is written),
 * unseen features are dropped instead of numbered. Nodes come sorted by number; a number met twice
 * adds up its values, and zero values are left out.
 */
public class InMemoryFeatureEncoder implements FeaturesEncoder<FeatureNode[]>, HashingFeatureEncoder, NormalizedFeaturesEncoder {

    private static final long serialVersionUID = 1L;

    /**
     * Set to true by finalizeFeatureSet and never reset in this class.
     */
    protected boolean isFinalized;
    /**
     * Maps a hash to its feature number. While only this class adds entries, the numbers run from
     * 1 to size with no gaps.
     */
    protected Long2IntOpenHashMap mapping = new Long2IntOpenHashMap();

    @Override
    public FeatureNode[] encodeAll(Iterable<Feature> features) {
        // The TreeMap keeps nodes in ascending number order, the index order LibLinear expects.
        Map<Integer, Double> values = new TreeMap<>();
        for (Feature feature : features) {
            long hash = FeatureExtractorHashUtils.generateHash(feature.getName());
            // Skipped features get no number either.
            if (skip(hash, feature.getValue())) {
                continue;
            }
            int number;
            if (mapping.containsKey(hash)) {
                number = mapping.get(hash);
            } else if (isFinalized) {
                continue;
            } else {
                // The next number is size + 1, so the first new feature gets 1, matching
                // LibLinear's 1-based indices.
                number = mapping.size() + 1;
                mapping.put(hash, number);
            }
            // Example: x=1.0 and x=2.0 with the same hash both map to number n and become one node
            // (n, 3.0). x=1.0 and x=-1.0 sum to 0 and give no node.
            values.merge(number, normalizeValue(hash, feature.getValue()), Double::sum);
        }
        return values.entrySet().stream()
                .filter(e -> e.getValue() != 0.0)
                .map(e -> new FeatureNode(e.getKey(), e.getValue()))
                .toArray(FeatureNode[]::new);
    }

    /**
     * Freezes the numbering once the training set is complete.
     */
    public void finalizeFeatureSet(File outputDirectory) {
        // The directory argument is not used here.
        isFinalized = true;
    }

    protected boolean skip(long featureHash, double featureValue) {
        return false;
    }

    @Override
    public double normalizeValue(long featureHash, double featureValue) {
        return featureValue;
    }

    @Override
    public Long2IntOpenHashMap getMapping() {
        return mapping;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InMemoryFeatureEncoder that = (InMemoryFeatureEncoder) o;
        return isFinalized == that.isFinalized && Objects.equals(mapping, that.mapping);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isFinalized, mapping);
    }
}
