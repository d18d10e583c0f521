/*
 * JarClassifierFactory creates the implementation reflectively and closes the jar once
 * loadClassifier returns, so all reading of jar entries must finish inside that call.
 */
package com.dorsadex.mlbridge.ml.classifier.factory;

import com.dorsadex.mlbridge.ml.Classifier;

import java.io.IOException;
import java.util.jar.JarFile;

/**
 * Loads a classifier from a model jar. The jar's manifest names the implementing class under
 * {@link JarClassifierFactory#CLASSIFIER_BUILDER_ATTRIBUTE}; it needs a public no-arg constructor.
 */
public interface ClassifierBuilder<O> {

    Classifier<O> loadClassifier(JarFile modelJar) throws IOException;
}
