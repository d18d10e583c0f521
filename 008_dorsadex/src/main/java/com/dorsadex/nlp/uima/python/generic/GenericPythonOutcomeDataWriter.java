/*
 * Reuses the whole LibLinear writer and changes only the training file name and the label
 * numbering.
 */
package com.dorsadex.nlp.uima.python.generic;

import com.dorsadex.nlp.uima.liblinear.LibLinearOutcomeDataWriter;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Writes the training file of the generic Python classifier, "training-data.python", in the same
 * sparse "label index:value" form as LibLinear but with labels from 0, as the Python side numbers
 * classes (the outcome encoder counts from 1).
 */
public class GenericPythonOutcomeDataWriter extends LibLinearOutcomeDataWriter {

    /**
     * This hides the parent's TRAINING_FILE. finish asks getTrainingFileName, so the override
     * below is what picks the file.
     */
    public static final String TRAINING_FILE = "training-data.python";

    public GenericPythonOutcomeDataWriter(File outputDirectory, String preferredClassOrderJson) throws FileNotFoundException {
        super(outputDirectory, preferredClassOrderJson);
    }

    @Override
    protected String getTrainingFileName() {
        return TRAINING_FILE;
    }

    @Override
    protected String formatLabel(int label) {
        // Encoder label 1 is written as "0", 2 as "1", and so on.
        return String.valueOf(label - 1);
    }
}
