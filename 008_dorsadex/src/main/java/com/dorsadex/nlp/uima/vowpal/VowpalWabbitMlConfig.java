/*
 * Holds the Vowpal Wabbit part of the shared ML configuration and hands out the pieces of that
 * pipeline. These are the per-document feature writer class, a classify processor built with the
 * inherited normalizeScore setting, and a feature converter that produces Vowpal Wabbit input. The
 * multi-class flag reaches the converter only through getFeatureConverter, so
 * setMultiClassClassification must be called before that to take effect.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.google.common.base.MoreObjects;
import com.dorsadex.mlbridge.ml.SequenceDataWriter;
import com.dorsadex.nlp.uima.api.FeatureConverter;
import com.dorsadex.nlp.uima.api.wrapper.BaseMlConfig;
import com.dorsadex.nlp.uima.api.writer.AutoMLUnifiedPerDocumentDataWriter;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;

import java.util.Objects;

public class VowpalWabbitMlConfig extends BaseMlConfig {

    private boolean isMultiClassClassification = false;

    public Class<? extends SequenceDataWriter<?>> getFeatureDataWriter() {
        return AutoMLUnifiedPerDocumentDataWriter.class;
    }

    public AutoMLProcessor getClassifyProcessor(final String modelFolder) {
        return new VowpalWabbitClassifyProcessor(modelFolder, normalizeScore);
    }

    public FeatureConverter getFeatureConverter(final String modelFolder, final String featureSource,
                                                final String preferredClassOrderJson, final String l2NormFile, final String logNormFile) {
        // Each call builds a new converter; the two normalization file names pass through
        // unchecked, and the converter later decides whether they name existing files.
        return new ConvertJSON2VowpalProcessor.Builder()
            .modelFolder(modelFolder)
            .featureSource(featureSource)
            .preferredClassOrderJson(preferredClassOrderJson)
            .l2NormFile(l2NormFile)
            .logNormFile(logNormFile)
            .multiClassClassification(isMultiClassClassification)
            .build();
    }

    public void setMultiClassClassification(final boolean isMultiClassClassification) {
        this.isMultiClassClassification = isMultiClassClassification;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality first requires the inherited fields to match, then the same multi-class flag;
        // hashCode mixes in that flag so equal configurations hash alike.
        if (!super.equals(o)) {
            return false;
        }
        if (!(o instanceof VowpalWabbitMlConfig)) {
            return false;
        }
        final VowpalWabbitMlConfig that = (VowpalWabbitMlConfig) o;
        return isMultiClassClassification == that.isMultiClassClassification;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isMultiClassClassification);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("isMultiClassClassification", isMultiClassClassification)
                .add("singleValueBased", singleValueBased)
                .add("resampleConfiguration", resampleConfiguration)
                .add("normalizeScore", normalizeScore)
                .add("isValueBasedEvaluation", isValueBasedEvaluation)
                .add("isCaseSensitive", isCaseSensitive)
                .add("isPuncCharPrefixSuffixIncluded", isPuncCharPrefixSuffixIncluded)
                .toString();
    }
}
