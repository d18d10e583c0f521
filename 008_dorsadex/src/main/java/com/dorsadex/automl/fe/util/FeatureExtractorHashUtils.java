/*
 * Maps a string to a long taken from the first 64 bits of its UTF-8 Murmur3 128-bit hash, so equal
 * names give equal ids in every run and process.
 */
package com.dorsadex.automl.fe.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/**
 * Stable 64-bit hash of feature names; the hash identifies a feature in encoders and norm files.
 */
public class FeatureExtractorHashUtils {

    private FeatureExtractorHashUtils() {
    }

    public static long generateHash(String value) {
        return Hashing.murmur3_128().hashString(value, StandardCharsets.UTF_8).asLong();
    }
}
