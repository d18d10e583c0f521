/*
 * Subclasses supply the learner-specific parts through the abstract getters. The shared flags are
 * set by subclasses or through setNormalizeScore. Equality and the hash combine the concrete class
 * with all six flags. So two configs of the same learner with the same settings are equal, and
 * configs of different learners never are.
 */
package com.dorsadex.nlp.uima.api.wrapper;

import com.dorsadex.mlbridge.ml.SequenceDataWriter;
import com.dorsadex.nlp.uima.api.FeatureConverter;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;

import java.util.Objects;

/**
 * Settings of one learner and the pieces it brings: the writer of extracted features, the converter
 * to its training file, the processor classifying with a trained model, and the class loading its
 * classifier from a model jar.
 */
public abstract class BaseMlConfig {

    protected boolean singleValueBased;
    /**
     * Compared by value in equals, which also handles null.
     */
    protected String resampleConfiguration;
    protected boolean normalizeScore;
    protected boolean isValueBasedEvaluation;
    protected boolean isCaseSensitive;
    protected boolean isPuncCharPrefixSuffixIncluded;

    public void setNormalizeScore(boolean normalizeScore) {
        this.normalizeScore = normalizeScore;
    }

    /**
     * Returns a writer class rather than an instance, so the writer is created elsewhere.
     */
    public abstract Class<? extends SequenceDataWriter<?>> getFeatureDataWriter();

    /**
     * Builds the processor that classifies with the model found in the given folder.
     */
    public abstract AutoMLProcessor getClassifyProcessor(String modelFolderPath);

    /**
     * Builds the converter from the feature source, the class-order file and the two normalisation
     * files to this learner's training file.
     */
    public abstract FeatureConverter getFeatureConverter(String modelFolderPath, String featureSourceFilePath,
                                                         String preferredClassOrderJsonFilePath, String l2NormFilePath,
                                                         String logNormFilePath);

    /**
     * Class loading this learner's classifier from a model jar; null for a learner whose models
     * are run outside Java.
     */
    public String getOutcomeClassifierBuilderClassName() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass never equals its parent's config, even with
        // the same flags.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseMlConfig that = (BaseMlConfig) o;
        return singleValueBased == that.singleValueBased
                && normalizeScore == that.normalizeScore
                && isValueBasedEvaluation == that.isValueBasedEvaluation
                && isCaseSensitive == that.isCaseSensitive
                && isPuncCharPrefixSuffixIncluded == that.isPuncCharPrefixSuffixIncluded
                && Objects.equals(resampleConfiguration, that.resampleConfiguration);
    }

    @Override
    public int hashCode() {
        // getClass() is part of the hash to match the class check in equals.
        return Objects.hash(getClass(), singleValueBased, resampleConfiguration, normalizeScore, isValueBasedEvaluation,
                isCaseSensitive, isPuncCharPrefixSuffixIncluded);
    }
}
