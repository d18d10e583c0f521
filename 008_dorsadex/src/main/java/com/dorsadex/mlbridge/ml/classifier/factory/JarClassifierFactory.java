/*
 * Loads a classifier from a jar file whose path must first be set through setClassifierJarPath.
 * createClassifier opens the jar and reads the builder class name from the manifest's main
 * attributes. It creates that class through its public no-arg constructor and passes it the jar,
 * which is closed when createClassifier returns.
 */
package com.dorsadex.mlbridge.ml.classifier.factory;

import com.dorsadex.mlbridge.ml.Classifier;

import java.io.IOException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Creates a classifier from a model jar: the manifest attribute "classifierBuilderClass" names the
 * {@link ClassifierBuilder} that reads the jar's entries (encoders, model).
 */
public class JarClassifierFactory {

    public static final String CLASSIFIER_BUILDER_ATTRIBUTE = "classifierBuilderClass";

    private String classifierJarPath;

    public void setClassifierJarPath(String classifierJarPath) {
        this.classifierJarPath = classifierJarPath;
    }

    @SuppressWarnings("unchecked")
    public Classifier<String> createClassifier() throws IOException {
        // A missing path, manifest or attribute each surface as an IOException, the same type a
        // failed read gives.
        if (classifierJarPath == null) {
            throw new IOException("Classifier jar path is not set");
        }
        try (JarFile jar = new JarFile(classifierJarPath)) {
            Manifest manifest = jar.getManifest();
            String builderClassName = manifest == null ? null
                    : manifest.getMainAttributes().getValue(CLASSIFIER_BUILDER_ATTRIBUTE);
            if (builderClassName == null) {
                throw new IOException(String.format("%s has no %s in its manifest", classifierJarPath, CLASSIFIER_BUILDER_ATTRIBUTE));
            }
            ClassifierBuilder<String> builder;
            try {
                // Class.forName resolves the name through this class's own loader, so the builder
                // class must be visible there. A class that does not implement ClassifierBuilder
                // throws ClassCastException here, which is not wrapped in IOException.
                builder = (ClassifierBuilder<String>) Class.forName(builderClassName).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot create classifier builder " + builderClassName, e);
            }
            return builder.loadClassifier(jar);
        }
    }
}
