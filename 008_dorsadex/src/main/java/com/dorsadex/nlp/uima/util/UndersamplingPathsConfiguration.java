/*
 * Holds the four file paths an undersampling run reads, so they travel together as one value. Each
 * getter returns the path given to the constructor unchanged; nothing is validated, so a path may
 * be null.
 */
package com.dorsadex.nlp.uima.util;

import java.nio.file.Path;

/**
 * Files undersampling reads: the search model and its encoders, and the encoders and outcome
 * lookup of the training set being balanced.
 */
public class UndersamplingPathsConfiguration {

    private final Path modelFile;
    private final Path inputEncodersFile;
    private final Path outputEncodersFile;
    private final Path outcomeLookupFile;

    /**
     * Argument order matters: all four are Paths, so swapping two still compiles but points the
     * run at the wrong file.
     */
    public UndersamplingPathsConfiguration(Path modelFile, Path inputEncodersFile, Path outputEncodersFile, Path outcomeLookupFile) {
        this.modelFile = modelFile;
        this.inputEncodersFile = inputEncodersFile;
        this.outputEncodersFile = outputEncodersFile;
        this.outcomeLookupFile = outcomeLookupFile;
    }

    public Path getModelFile() {
        return modelFile;
    }

    public Path getInputEncodersFile() {
        return inputEncodersFile;
    }

    public Path getOutputEncodersFile() {
        return outputEncodersFile;
    }

    public Path getOutcomeLookupFile() {
        return outcomeLookupFile;
    }
}
