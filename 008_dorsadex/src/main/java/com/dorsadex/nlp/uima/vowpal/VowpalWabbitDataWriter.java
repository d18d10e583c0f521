/*
 * Supplies the Vowpal Wabbit file name, label, line and feature formats as overrides of the
 * LibLinear outcome writer, and lets the feature encoder be replaced before writing.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.nlp.uima.liblinear.LibLinearOutcomeDataWriter;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes training instances as a Vowpal Wabbit file "training-data.vw" ("label | name:value ...")
 * with "encoders.ser" and "outcome-lookup.txt". Multi-class labels are the outcome numbers (from 1);
 * in binary mode the first outcome is 1 and any other -1. Lines are labelled at finish, when all
 * outcomes are known.
 */
public class VowpalWabbitDataWriter extends LibLinearOutcomeDataWriter {

    public static final String TRAINING_FILE = "training-data.vw";

    private final boolean multiClass;
    private VowpalWabbitFeatureEncoder vowpalFeaturesEncoder = new VowpalWabbitFeatureEncoder();

    public VowpalWabbitDataWriter(File outputDirectory, boolean multiClass) throws IOException {
        super(outputDirectory, null);
        this.multiClass = multiClass;
    }

    /**
     * Call this before any instance is encoded. The same encoder turns features into text and is
     * then finalised and returned, so a late swap would mix two encodings in one file.
     */
    public void setFeaturesEncoder(VowpalWabbitFeatureEncoder featuresEncoder) {
        this.vowpalFeaturesEncoder = featuresEncoder;
    }

    @Override
    protected String getTrainingFileName() {
        return TRAINING_FILE;
    }

    @Override
    protected String formatLabel(int label) {
        // Binary mode maps outcome 1 to "1" and every other number to "-1", so outcome 3 gives
        // "-1"; multi-class mode writes 3 as "3".
        return multiClass ? String.valueOf(label) : (label == 1 ? "1" : "-1");
    }

    @Override
    protected String formatLine(String label, String features) {
        // Example: label "1" with features "4:1.0 9:0.5" gives the line "1 | 4:1.0 9:0.5".
        return label + " | " + features;
    }

    @Override
    protected String encodeFeatures(List<Feature> features) {
        return vowpalFeaturesEncoder.encodeAll(features).stream()
                .map(NameNumber::toString)
                .collect(Collectors.joining(" "));
    }

    @Override
    protected Object finalizeFeaturesEncoder() {
        // The encoder writes its final feature set into the output directory before it is
        // returned.
        vowpalFeaturesEncoder.finalizeFeatureSet(outputDirectory);
        return vowpalFeaturesEncoder;
    }
}
