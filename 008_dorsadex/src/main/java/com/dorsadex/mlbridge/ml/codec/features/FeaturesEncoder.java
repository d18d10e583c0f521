/*
 * Turns a whole sequence of features into one value of type T in a single encodeAll call.
 */
package com.dorsadex.mlbridge.ml.codec.features;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.io.Serializable;

/**
 * Turns features into the form a learner reads. Encoders are saved with the model
 * (encoders.ser), so they are Serializable.
 */
public interface FeaturesEncoder<T> extends Serializable {

    T encodeAll(Iterable<Feature> features);
}
