/*
 * Maps string outcomes to integer labels starting at 1, and lets a JSON preference list reserve
 * particular labels for particular outcomes. An outcome without a preference takes the lowest free
 * label. A preferred outcome takes its reserved label the first time it is encoded and moves any
 * outcome already there to the lowest free label. Both maps stay exact inverses, and
 * finalizeOutcomeSet writes the resulting table to disk.
 */
package com.dorsadex.nlp.uima.liblinear;

import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;
import com.dorsadex.nlp.uima.util.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Storage of outcomes is represented as following:
 * {@link #map} is <code>outcome -> label</code>, string -> number
 * {@link #reverseMap} is <code>label -> outcome</code>, number -> string
 */
public class StringToIntergerPreferredOrderOutcomeEncoder implements OutcomeEncoder<String, Integer> {
    private static final long serialVersionUID = -4592095619017878663L;
    private Map<String, Integer> map;
    private Map<Integer, String> reverseMap;
    /**
     * Maps an outcome to its 1-based position in its preference list; an outcome that appears in
     * several lists keeps its position from the last one.
     */
    private Map<String, Integer> preferredOrderMap;
    /**
     * After every encode this is the lowest label not held in reverseMap, because it only advances
     * past labels that are taken.
     */
    private int nextIndex;

    public StringToIntergerPreferredOrderOutcomeEncoder(String preferredOrderJson) {
        this.map = new TreeMap<>();
        this.reverseMap = new TreeMap<>();
        // Expects a JSON array of string arrays, e.g. [["B","A"]], which gives B label 1 and A
        // label 2.
        List<List<String>> preferredOrders = GsonUtils.GSON.fromJson(preferredOrderJson, List.class);
        preferredOrderMap = buildPreferredOrderMap(preferredOrders);
        this.nextIndex = 1;
    }

    @Override
    public Integer encode(final String outcome) {
        if (outcome == null) {
            return null;
        }

        // Only an outcome not seen before claims its reserved label; an outcome that was already
        // encoded keeps the label it has.
        if (!map.containsKey(outcome) && preferredOrderMap.containsKey(outcome)) {
            int desiredLabel = preferredOrderMap.get(outcome);
            // With [["B","A"]]: encoding X gives 1, A gives 2 and nextIndex moves to 3, then B
            // finds 1 held by X, moves X to 3, takes 1 and leaves nextIndex at 4, so the label 1
            // returned earlier for X now decodes to B.
            if (reverseMap.containsKey(desiredLabel)) {
                String existingOutcome = reverseMap.get(desiredLabel);
                reverseMap.put(nextIndex, existingOutcome);
                map.put(existingOutcome, nextIndex);
            }
            map.put(outcome, desiredLabel);
            reverseMap.put(desiredLabel, outcome);
            // Moves past every label already held, including reserved labels claimed ahead of the
            // counter.
            while (reverseMap.containsKey(nextIndex)) {
                ++nextIndex;
            }
            return desiredLabel;
        }
        if (!map.containsKey(outcome)) {
            map.put(outcome, nextIndex);
            reverseMap.put(nextIndex, outcome);
            while (reverseMap.containsKey(nextIndex)) {
                ++nextIndex;
            }
        }

        return map.get(outcome);
    }

    @Override
    public String decode(final Integer label) {
        if (label == null) {
            return null;
        }
        // A label that was never assigned also yields null.
        return reverseMap.get(label);
    }

    /**
     * Writes outcome-lookup.txt inside the given directory, one "label outcome" line per entry in
     * ascending label order, e.g. "1 B"; the PrintWriter constructor throws FileNotFoundException
     * if the file can't be created.
     */
    public void finalizeOutcomeSet(File dumpModelPath) throws IOException {
        File outcomeLookupTableFile = new File(dumpModelPath, "outcome-lookup.txt");
        try (PrintWriter writer = new PrintWriter(outcomeLookupTableFile)) {
            List<Integer> labels = new ArrayList<>(map.values());
            Collections.sort(labels);
            for (int label : labels) {
                String outcome = reverseMap.get(label);
                writer.format("%d %s%n", label, outcome);
            }
        }
    }

    private static Map<String, Integer> buildPreferredOrderMap(List<List<String>> preferredOrders) {
        Map<String, Integer> preferredOrderMap = new HashMap<>();
        for (List<String> preferredOrder : preferredOrders) {
            for (int i = 0; i < preferredOrder.size(); ++i) {
                preferredOrderMap.put(preferredOrder.get(i), i + 1);
            }
        }
        return preferredOrderMap;
    }
}
