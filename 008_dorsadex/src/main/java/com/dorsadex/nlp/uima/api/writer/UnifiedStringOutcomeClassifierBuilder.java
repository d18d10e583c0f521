/*
 * Loading opens two jar entries: the encoders, read as two Java-serialised objects in a fixed
 * order, and the LibLinear model text. Both encoders and the model go into one classifier. The
 * encoder helpers are public and static, so encoders can be read from a jar without building a
 * classifier.
 */
package com.dorsadex.nlp.uima.api.writer;

import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.ClassifierBuilder;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;
import com.dorsadex.nlp.uima.liblinear.LibLinearStringOutcomeClassifier;

import de.bwaldvogel.liblinear.FeatureNode;
import de.bwaldvogel.liblinear.Linear;
import de.bwaldvogel.liblinear.Model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Loads the LibLinear classifier of a model jar trained from unified features: "encoders.ser"
 * (features encoder, then outcome encoder) and the LibLinear model "model.liblinear".
 */
public class UnifiedStringOutcomeClassifierBuilder implements ClassifierBuilder<String> {

    public static final String ENCODERS_ENTRY = "encoders.ser";
    public static final String MODEL_ENTRY = "model.liblinear";

    @Override
    public Classifier<String> loadClassifier(JarFile modelJar) throws IOException {
        // The encoders are read first, so a missing or unreadable encoders entry fails before the
        // model entry is opened.
        Object[] encoders = readEncoders(modelJar);
        // Closing the reader also closes the entry stream.
        try (InputStreamReader reader = new InputStreamReader(entry(modelJar, MODEL_ENTRY), StandardCharsets.UTF_8)) {
            Model model = Linear.loadModel(reader);
            return new LibLinearStringOutcomeClassifier(featuresEncoder(encoders), outcomeEncoder(encoders), model);
        }
    }

    /**
     * The features encoder and outcome encoder saved with the model.
     */
    public static Object[] readEncoders(JarFile modelJar) throws IOException {
        try (ObjectInputStream objects = new ObjectInputStream(entry(modelJar, ENCODERS_ENTRY))) {
            // Order matters: the first object is the features encoder and the second the outcome
            // encoder, matching the indexes the cast helpers use.
            return new Object[]{objects.readObject(), objects.readObject()};
        } catch (ClassNotFoundException e) {
            // Reported as an IOException so callers handle a single failure type.
            throw new IOException("Unknown encoder class in " + modelJar.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static FeaturesEncoder<FeatureNode[]> featuresEncoder(Object[] encoders) {
        // Fails here if the first object is not a FeaturesEncoder. Its node type is not checked,
        // so a mismatch shows only when the encoder is used.
        return (FeaturesEncoder<FeatureNode[]>) encoders[0];
    }

    @SuppressWarnings("unchecked")
    public static OutcomeEncoder<String, Integer> outcomeEncoder(Object[] encoders) {
        // Fails here if the second object is not an OutcomeEncoder. Its type arguments are not
        // checked, so a mismatch shows only when the encoder is used.
        return (OutcomeEncoder<String, Integer>) encoders[1];
    }

    /**
     * Turns a missing entry into an IOException naming the jar and the entry, instead of passing
     * null on to getInputStream.
     */
    private static InputStream entry(JarFile jar, String name) throws IOException {
        ZipEntry entry = jar.getEntry(name);
        if (entry == null) {
            throw new IOException(String.format("%s has no entry %s", jar.getName(), name));
        }
        return jar.getInputStream(entry);
    }
}
