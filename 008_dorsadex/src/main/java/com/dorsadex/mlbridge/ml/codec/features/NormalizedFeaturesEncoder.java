/*
 * Given a feature-name hash and a raw value, returns the rescaled value.
 */
package com.dorsadex.mlbridge.ml.codec.features;

/**
 * Encoder that rescales a feature value, looked up by the hash of the feature name.
 */
public interface NormalizedFeaturesEncoder {

    double normalizeValue(long featureHash, double value);
}
