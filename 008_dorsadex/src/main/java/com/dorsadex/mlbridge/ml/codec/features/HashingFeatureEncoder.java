package com.dorsadex.mlbridge.ml.codec.features;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

/**
 * Encoder that numbers features by the hash of their name.
 */
public interface HashingFeatureEncoder {

    /**
     * Feature-name hash to feature number.
     */
    Long2IntOpenHashMap getMapping();
}
