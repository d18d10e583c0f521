/*
 * Builds training data and model jars for tests. unifiedLine serializes one labelled instance as a
 * JSON line. trainLibLinearJar writes those lines to a folder, converts them to LibLinear format,
 * trains and saves a model, and then packJar zips the files into model.jar with a manifest that
 * names the classifier builder.
 */
package com.dorsadex.mlrt;

import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.nlp.uima.api.writer.InstanceWithText;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeature;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeatureGsonFieldNamePolicy;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstance;
import com.dorsadex.nlp.uima.api.writer.UnifiedStringOutcomeClassifierBuilder;
import com.dorsadex.vds.nlp.liblinear.ConvertJSON2LibLinearProcessor;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import de.bwaldvogel.liblinear.Linear;
import de.bwaldvogel.liblinear.Model;
import de.bwaldvogel.liblinear.Parameter;
import de.bwaldvogel.liblinear.Problem;
import de.bwaldvogel.liblinear.SolverType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

/**
 * Test data: unified feature lines, and LibLinear model jars trained on them the way the pipeline
 * does it (unified file, JSON-to-LibLinear conversion, LibLinear training, packaging).
 */
final class ModelJars {

    private ModelJars() {
    }

    static UnifiedInstance unified(String outcome, String text, int begin, Map<String, Double> features) {
        // The span ends at begin plus the text length: "45.10" at 0 covers 0..5.
        InstanceWithText instance = new InstanceWithText(text, begin, begin + text.length());
        instance.setOutcome(outcome);
        List<UnifiedFeature> unified = features.entrySet().stream()
                .map(e -> new UnifiedFeature(new Feature(e.getKey(), e.getValue())))
                .collect(Collectors.toList());
        return new UnifiedInstance(instance, unified);
    }

    static String unifiedLine(String outcome, String text, int begin, Map<String, Double> features) {
        // Uses the GSON instance configured with the unified field-name policy, so the JSON field
        // names follow that policy.
        return UnifiedFeatureGsonFieldNamePolicy.GSON.toJson(unified(outcome, text, begin, features));
    }

    /**
     * Trains a logistic-regression model on the unified lines in folder and packs "model.jar".
     */
    static Path trainLibLinearJar(Path folder, List<String> unifiedLines) throws Exception {
        Files.createDirectories(folder);
        // One instance per line in "unified.training", the file the converter reads from the model
        // folder.
        Files.write(folder.resolve("unified.training"), unifiedLines);
        new ConvertJSON2LibLinearProcessor.Builder().modelFolder(folder.toString()).build().process();
        Linear.disableDebugOutput();
        // A bias of -1 tells LibLinear to add no bias feature.
        Problem problem = Problem.readFromFile(folder.resolve("training-data.liblinear"), -1);
        // L2-regularized logistic regression with cost C=10 and a stopping tolerance of 0.001.
        Model model = Linear.train(problem, new Parameter(SolverType.L2R_LR, 10, 0.001));
        model.save(folder.resolve("model.liblinear"));
        // encoders.ser must already exist in the folder, written by the conversion step; if it is
        // missing, packJar fails when it reads the entry.
        return packJar(folder, UnifiedStringOutcomeClassifierBuilder.class.getName(), Map.of(), "encoders.ser", "model.liblinear");
    }

    static Path packJar(Path folder, String builderClass, Map<String, String> attributes, String... entries) throws IOException {
        Manifest manifest = new Manifest();
        // The manifest version goes in first. The extra attributes are added after the builder
        // class, so one with the same name replaces it.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue(JarClassifierFactory.CLASSIFIER_BUILDER_ATTRIBUTE, builderClass);
        attributes.forEach(manifest.getMainAttributes()::putValue);
        // The jar is always model.jar in the given folder, replacing any earlier one.
        Path jar = folder.resolve("model.jar");
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jarOut = new JarOutputStream(out, manifest)) {
            for (String entry : entries) {
                // Entries are stored flat under their file names, and each is read whole from the
                // folder.
                jarOut.putNextEntry(new JarEntry(entry));
                jarOut.write(Files.readAllBytes(folder.resolve(entry)));
                jarOut.closeEntry();
            }
        }
        return jar;
    }
}
