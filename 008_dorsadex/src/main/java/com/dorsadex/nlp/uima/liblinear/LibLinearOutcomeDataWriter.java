/*
 * write sends each instance to a temporary pending file as "outcome<TAB>features", and the outcome
 * encoder sees every outcome as it arrives. finish then relabels each pending line with the
 * encoder's final number, writes the training file, deletes the pending file and saves the
 * encoders. getTrainingFileName, formatLabel, formatLine, encodeFeatures and
 * finalizeFeaturesEncoder let a subclass change the file name, the label numbering and the line
 * form. finish closes the pending writer, so a write after it fails.
 */
package com.dorsadex.nlp.uima.liblinear;

import com.dorsadex.mlbridge.instance.Instance;
import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstanceToInstanceConverter;
import com.dorsadex.nlp.uima.encoder.InMemoryFeatureEncoder;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import de.bwaldvogel.liblinear.FeatureNode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Writes training instances (JSON of outcome and features) as a LibLinear training file
 * "training-data.liblinear" ("label index:value ..." lines) in the output folder, with the
 * encoders the classifier needs ("encoders.ser": features encoder, then outcome encoder) and
 * "outcome-lookup.txt".
 *
 * <p>Labels follow the preferred class order, which may renumber an outcome when a preferred one
 * shows up later; lines are therefore kept with their outcome names until finish, and labelled
 * then.
 */
public class LibLinearOutcomeDataWriter implements DataWriter<String> {

    public static final String TRAINING_FILE = "training-data.liblinear";
    public static final String ENCODERS_FILE = "encoders.ser";

    protected final File outputDirectory;
    /**
     * The field is not final because setFeaturesEncoder may replace it. Features are encoded as
     * each instance is written, so a replacement affects only later writes.
     */
    protected FeaturesEncoder<FeatureNode[]> featuresEncoder = new InMemoryFeatureEncoder();
    protected final StringToIntergerPreferredOrderOutcomeEncoder outcomeEncoder;
    private final Path pendingFile;
    private final BufferedWriter pending;

    /**
     * @param preferredClassOrderJson path of the preferred class order JSON file, or the JSON
     *                                itself; null or blank means no preferred order
     */
    public LibLinearOutcomeDataWriter(File outputDirectory, String preferredClassOrderJson) throws FileNotFoundException {
        this.outputDirectory = outputDirectory;
        this.outcomeEncoder = new StringToIntergerPreferredOrderOutcomeEncoder(readPreferredOrder(preferredClassOrderJson));
        try {
            Files.createDirectories(outputDirectory.toPath());
            // The pending file sits in the output folder itself, named "training…pending", and
            // stays open from construction until finish.
            this.pendingFile = Files.createTempFile(outputDirectory.toPath(), "training", ".pending");
            this.pending = Files.newBufferedWriter(pendingFile, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any I/O failure is rethrown as FileNotFoundException carrying the folder and the
            // message text; the original exception is not chained as the cause.
            throw new FileNotFoundException("Cannot write to " + outputDirectory + ": " + e.getMessage());
        }
    }

    public void setFeaturesEncoder(FeaturesEncoder<FeatureNode[]> featuresEncoder) {
        this.featuresEncoder = featuresEncoder;
    }

    @Override
    public void write(String instanceJson) {
        Instance<String> instance = UnifiedInstanceToInstanceConverter.readInstance(instanceJson);
        // Encoding here only registers the outcome. Its final number is read at finish, after
        // every outcome has been seen.
        outcomeEncoder.encode(instance.getOutcome());
        String features = encodeFeatures(instance.getFeatures());
        try {
            // Tabs in the outcome become spaces because finish splits each pending line at its
            // first tab.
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
            // Closing flushes the buffered lines before they are read back.
            pending.close();
            try (BufferedReader reader = Files.newBufferedReader(pendingFile, StandardCharsets.UTF_8);
                 BufferedWriter writer = Files.newBufferedWriter(outputDirectory.toPath().resolve(getTrainingFileName()), StandardCharsets.UTF_8)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    // Example: outcome "spam" numbered 2 with features "1:0.5 4:1.0" becomes the
                    // line "2 1:0.5 4:1.0".
                    String label = formatLabel(outcomeEncoder.encode(line.substring(0, tab)));
                    writer.write(formatLine(label, line.substring(tab + 1)));
                    writer.newLine();
                }
            }
            Files.delete(pendingFile);
            // The features encoder is finalized before encoders.ser is written. The two objects go
            // out in the order the readers cast them: features encoder first, outcome encoder
            // second.
            Object finalFeaturesEncoder = finalizeFeaturesEncoder();
            try (OutputStream out = Files.newOutputStream(outputDirectory.toPath().resolve(ENCODERS_FILE));
                 ObjectOutputStream objects = new ObjectOutputStream(out)) {
                objects.writeObject(finalFeaturesEncoder);
                objects.writeObject(outcomeEncoder);
            }
            // Runs only after encoders.ser is written, with the same output folder.
            outcomeEncoder.finalizeOutcomeSet(outputDirectory);
        } catch (IOException e) {
            throw new SdkException("Cannot finish training data in " + outputDirectory, e);
        }
    }

    protected String getTrainingFileName() {
        return TRAINING_FILE;
    }

    protected String formatLabel(int label) {
        return String.valueOf(label);
    }

    protected String formatLine(String label, String features) {
        // When an instance has no features, only the label is written, with no trailing space.
        return features.isEmpty() ? label : label + " " + features;
    }

    protected String encodeFeatures(List<Feature> features) {
        // Each FeatureNode becomes "index:value", joined by single spaces in the order encodeAll
        // returns them. Values print through double, as in "4:1.0".
        return Stream.of(featuresEncoder.encodeAll(features))
                .map(node -> node.getIndex() + ":" + node.getValue())
                .collect(Collectors.joining(" "));
    }

    /**
     * Ends the feature set and gives the features encoder saved in "encoders.ser".
     */
    protected Object finalizeFeaturesEncoder() {
        // Only an InMemoryFeatureEncoder gets finalizeFeatureSet with the output folder; any other
        // encoder is saved as it is.
        if (featuresEncoder instanceof InMemoryFeatureEncoder) {
            ((InMemoryFeatureEncoder) featuresEncoder).finalizeFeatureSet(outputDirectory);
        }
        return featuresEncoder;
    }

    private static String readPreferredOrder(String preferredClassOrderJson) {
        // Null or blank becomes "[]", an empty JSON array.
        if (preferredClassOrderJson == null || preferredClassOrderJson.isBlank()) {
            return "[]";
        }
        File file = new File(preferredClassOrderJson);
        // A string naming an existing file is read as UTF-8. Anything else, including a path to a
        // missing file, is taken as the JSON text itself.
        if (file.isFile()) {
            try {
                return Files.readString(file.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new SdkException("Cannot read " + file, e);
            }
        }
        return preferredClassOrderJson;
    }
}
