package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.mlbridge.instance.Instance;
import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstanceToInstanceConverter;
import com.dorsadex.nlp.uima.liblinear.StringToIntergerPreferredOrderOutcomeEncoder;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * Writes training instances as a Vowpal Wabbit file "training-data.vw" ("label | name:value ...")
 * with "encoders.ser" and "outcome-lookup.txt". Multi-class labels are the outcome numbers (from 1);
 * in binary mode the first outcome is 1 and any other -1. Lines are labelled at finish, when all
 * outcomes are known.
 */
public class VowpalWabbitDataWriter implements DataWriter<String> {

    public static final String TRAINING_FILE = "training-data.vw";
    public static final String ENCODERS_FILE = "encoders.ser";

    private final File outputDirectory;
    private final boolean multiClass;
    private VowpalWabbitFeatureEncoder featuresEncoder = new VowpalWabbitFeatureEncoder();
    private final StringToIntergerPreferredOrderOutcomeEncoder outcomeEncoder = new StringToIntergerPreferredOrderOutcomeEncoder("[]");
    private final Path pendingFile;
    private final BufferedWriter pending;

    public VowpalWabbitDataWriter(File outputDirectory, boolean multiClass) throws IOException {
        this.outputDirectory = outputDirectory;
        this.multiClass = multiClass;
        Files.createDirectories(outputDirectory.toPath());
        this.pendingFile = Files.createTempFile(outputDirectory.toPath(), "training", ".pending");
        this.pending = Files.newBufferedWriter(pendingFile, StandardCharsets.UTF_8);
    }

    public void setFeaturesEncoder(VowpalWabbitFeatureEncoder featuresEncoder) {
        this.featuresEncoder = featuresEncoder;
    }

    @Override
    public void write(String instanceJson) {
        Instance<String> instance = UnifiedInstanceToInstanceConverter.readInstance(instanceJson);
        outcomeEncoder.encode(instance.getOutcome());
        String features = featuresEncoder.encodeAll(instance.getFeatures()).stream()
                .map(NameNumber::toString)
                .collect(Collectors.joining(" "));
        try {
            pending.write(instance.getOutcome().replace('\t', ' '));
            pending.write('\t');
            pending.write(features);
            pending.newLine();
        } catch (IOException e) {
            throw new SdkException("Cannot write training instance", e);
        }
    }

    @Override
    public void finish() {
        try {
            pending.close();
            try (BufferedReader reader = Files.newBufferedReader(pendingFile, StandardCharsets.UTF_8);
                 BufferedWriter writer = Files.newBufferedWriter(outputDirectory.toPath().resolve(TRAINING_FILE), StandardCharsets.UTF_8)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    int label = outcomeEncoder.encode(line.substring(0, tab));
                    String vwLabel = multiClass ? String.valueOf(label) : (label == 1 ? "1" : "-1");
                    writer.write(vwLabel + " | " + line.substring(tab + 1));
                    writer.newLine();
                }
            }
            Files.delete(pendingFile);
            featuresEncoder.finalizeFeatureSet(outputDirectory);
            try (OutputStream out = Files.newOutputStream(outputDirectory.toPath().resolve(ENCODERS_FILE));
                 ObjectOutputStream objects = new ObjectOutputStream(out)) {
                objects.writeObject(featuresEncoder);
                objects.writeObject(outcomeEncoder);
            }
            outcomeEncoder.finalizeOutcomeSet(outputDirectory);
        } catch (IOException e) {
            throw new SdkException("Cannot finish training data in " + outputDirectory, e);
        }
    }
}
