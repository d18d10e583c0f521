/*
 * Builds a GenericPythonOutcomeClassifier from a model jar in three steps: it reads the two
 * encoders, finds the bridge class named in the manifest, and constructs that class by reflection
 * with the jar's path.
 */
package com.dorsadex.nlp.uima.python.generic;

import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.ClassifierBuilder;
import com.dorsadex.nlp.uima.api.writer.UnifiedStringOutcomeClassifierBuilder;
import com.dorsadex.vds.sdk.ml.python.BasePythonClassifier;

import java.io.IOException;
import java.util.jar.JarFile;

/**
 * Loads the generic Python classifier of a model jar: the encoders from "encoders.ser", and the
 * Python bridge named by the manifest attribute "pythonClassifierClass" (a BasePythonClassifier
 * with a public constructor taking the model jar path, from which it loads its model).
 */
public class GenericPythonOutcomeClassifierBuilder implements ClassifierBuilder<String> {

    public static final String PYTHON_CLASSIFIER_ATTRIBUTE = "pythonClassifierClass";

    @Override
    public Classifier<String> loadClassifier(JarFile modelJar) throws IOException {
        Object[] encoders = UnifiedStringOutcomeClassifierBuilder.readEncoders(modelJar);
        String bridgeClassName = modelJar.getManifest().getMainAttributes().getValue(PYTHON_CLASSIFIER_ATTRIBUTE);
        // A missing attribute becomes an IOException naming the jar and the attribute, so a null
        // class name is never passed on.
        if (bridgeClassName == null) {
            throw new IOException(String.format("%s has no %s in its manifest", modelJar.getName(), PYTHON_CLASSIFIER_ATTRIBUTE));
        }
        BasePythonClassifier bridge;
        try {
            // The class must be loadable and have a public String constructor. A missing class, a
            // missing constructor or a constructor that throws all become an IOException. A class
            // that is not a BasePythonClassifier throws ClassCastException instead.
            bridge = (BasePythonClassifier) Class.forName(bridgeClassName).getConstructor(String.class).newInstance(modelJar.getName());
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create Python classifier " + bridgeClassName, e);
        }
        return new GenericPythonOutcomeClassifier(UnifiedStringOutcomeClassifierBuilder.featuresEncoder(encoders),
                UnifiedStringOutcomeClassifierBuilder.outcomeEncoder(encoders), bridge);
    }
}
