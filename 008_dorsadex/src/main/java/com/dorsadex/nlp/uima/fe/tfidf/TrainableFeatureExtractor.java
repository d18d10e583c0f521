/*
 * Groups the three calls of a trainable extractor: train learns from instances, save writes what
 * was learned to a URI, and load reads it back.
 */
package com.dorsadex.nlp.uima.fe.tfidf;

import com.dorsadex.mlbridge.instance.Instance;

import java.io.IOException;
import java.net.URI;

/**
 * A feature extractor that learns statistics from training instances and keeps them in a file.
 */
public interface TrainableFeatureExtractor<O> {

    void train(Iterable<Instance<O>> trainData);

    void save(URI outputUri) throws IOException;

    void load(URI inputUri) throws IOException;
}
