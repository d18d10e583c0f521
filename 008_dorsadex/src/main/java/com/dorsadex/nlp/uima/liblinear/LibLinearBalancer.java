/*
 * Subclasses supply only the balancing itself: loadInstances fills a Mallet InstanceList and
 * returns counts per outcome, and writeBalancedFile writes a list back out. Both directions share
 * the featureNumbers alphabet and the label/outcome maps, so writing uses the alphabet and the
 * lookup of the most recent load. readLabel, writeLabel and writeFeatures are hooks for files
 * whose label or feature text differs.
 */
package com.dorsadex.nlp.uima.liblinear;

import cc.mallet.types.Alphabet;
import cc.mallet.types.FeatureVector;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;

import com.dorsadex.nlp.uima.api.balancing.BaseBalancer;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Balancer of a LibLinear training file ("label index:value ..." lines). Instances are loaded as
 * Mallet instances whose target is the outcome name (labels are looked up in "outcome-lookup.txt"
 * beside the file; a label missing there stays as it is) and whose data is a feature vector over
 * the feature numbers; writing turns them back into lines in the same form.
 */
public abstract class LibLinearBalancer implements BaseBalancer {

    public static final String OUTCOME_LOOKUP_FILE = "outcome-lookup.txt";

    /**
     * Maps each feature number, as an Integer, to a Mallet index and back. It is never reset, so
     * it grows across loads.
     */
    private final Alphabet featureNumbers = new Alphabet();
    private Map<String, String> labelToOutcome = new HashMap<>();
    private Map<String, String> outcomeToLabel = new HashMap<>();

    public Multiset<String> loadInstances(String inputPath, InstanceList instances) throws IOException {
        // Reading the lookup first resets both maps, so each load uses only the lookup that sits
        // beside its own input file.
        readOutcomeLookup(Paths.get(inputPath).toAbsolutePath().resolveSibling(OUTCOME_LOOKUP_FILE));
        Multiset<String> classCounts = HashMultiset.create();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(inputPath), StandardCharsets.UTF_8)) {
            String line;
            // lineNumber counts every line, blank ones included, so instance names such as "line7"
            // match the file's own line numbers.
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                String[] parts = line.trim().split("\\s+");
                // A blank or whitespace-only line trims to "" and splits to [""], so parts[0] is
                // empty and the line is skipped.
                if (parts.length == 0 || parts[0].isEmpty()) {
                    continue;
                }
                String label = readLabel(parts[0]);
                String outcome = labelToOutcome.getOrDefault(label, label);
                List<Object> keys = new ArrayList<>();
                List<Double> values = new ArrayList<>();
                for (int i = 1; i < parts.length; i++) {
                    int colon = parts[i].indexOf(':');
                    // tokens without a value, such as a namespace separator, carry no feature
                    if (colon > 0) {
                        // For "12:0.5" the key is 12 and the value 0.5. A malformed number throws
                        // NumberFormatException and ends the load.
                        keys.add(Integer.valueOf(parts[i].substring(0, colon)));
                        values.add(Double.parseDouble(parts[i].substring(colon + 1)));
                    }
                }
                FeatureVector vector = new FeatureVector(featureNumbers, keys.toArray(),
                        values.stream().mapToDouble(Double::doubleValue).toArray());
                instances.add(new Instance(vector, outcome, "line" + lineNumber, null));
                // Counts are keyed by outcome name after the lookup, not by file label.
                classCounts.add(outcome);
            }
        }
        return classCounts;
    }

    public void writeBalancedFile(InstanceList instances, String outputPath) throws IOException {
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(outputPath), StandardCharsets.UTF_8)) {
            for (Instance instance : instances) {
                String outcome = String.valueOf(instance.getTarget());
                // Outcome names go back to file labels through the reverse lookup. An outcome with
                // no entry is written as it is, mirroring the read side.
                StringBuilder line = new StringBuilder(writeLabel(outcomeToLabel.getOrDefault(outcome, outcome)));
                writeFeatures(line, (FeatureVector) instance.getData());
                writer.write(line.toString());
                writer.newLine();
            }
        }
    }

    /**
     * Label text in the file to the label of the outcome lookup.
     */
    protected String readLabel(String fileLabel) {
        return fileLabel;
    }

    /**
     * Label of the outcome lookup to the label text in the file.
     */
    protected String writeLabel(String label) {
        return label;
    }

    /**
     * Appends " index:value" for each feature, ascending by feature number.
     */
    protected void writeFeatures(StringBuilder line, FeatureVector vector) {
        Map<Integer, Double> sorted = new TreeMap<>();
        for (int location = 0; location < vector.numLocations(); location++) {
            // Each Mallet index is turned back into its feature number so the TreeMap orders
            // numerically. Values print through Double, so features 7:0.5 and 2:1 come out as "
            // 2:1.0 7:0.5".
            sorted.put((Integer) featureNumbers.lookupObject(vector.indexAtLocation(location)), vector.valueAtLocation(location));
        }
        sorted.forEach((number, value) -> line.append(' ').append(number).append(':').append(value));
    }

    private void readOutcomeLookup(Path lookupFile) throws IOException {
        labelToOutcome = new HashMap<>();
        outcomeToLabel = new HashMap<>();
        if (!Files.isRegularFile(lookupFile)) {
            return;
        }
        for (String line : Files.readAllLines(lookupFile, StandardCharsets.UTF_8)) {
            // Each line splits at its first space, so "3 sports news" maps label 3 to outcome
            // "sports news". A line with no space, or one that starts with a space, is ignored,
            // and a repeated label or outcome keeps its last line.
            int space = line.indexOf(' ');
            if (space > 0) {
                labelToOutcome.put(line.substring(0, space), line.substring(space + 1));
                outcomeToLabel.put(line.substring(space + 1), line.substring(0, space));
            }
        }
    }
}
