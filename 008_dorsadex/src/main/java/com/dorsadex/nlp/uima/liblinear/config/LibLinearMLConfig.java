/*
 * Supplies the LibLinear-specific parts of a BaseMlConfig: the per-document feature data writer
 * class, a classify processor bound to a model folder, a converter from JSON features to LibLinear
 * input, and the outcome classifier builder's class name. The constructor turns score
 * normalization on with setNormalizeScore(true). getClassifyProcessor later passes the inherited
 * normalizeScore flag to the processor it creates.
 */
package com.dorsadex.nlp.uima.liblinear.config;

import com.google.common.base.MoreObjects;
import com.dorsadex.mlbridge.ml.SequenceDataWriter;
import com.dorsadex.nlp.uima.api.FeatureConverter;
import com.dorsadex.nlp.uima.api.wrapper.BaseMlConfig;
import com.dorsadex.nlp.uima.api.writer.AutoMLUnifiedPerDocumentDataWriter;
import com.dorsadex.nlp.uima.api.writer.UnifiedStringOutcomeClassifierBuilder;
import com.dorsadex.nlp.uima.liblinear.LibLinerClassifyProcessor;
import com.dorsadex.vds.nlp.liblinear.ConvertJSON2LibLinearProcessor;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;

public class LibLinearMLConfig extends BaseMlConfig {

    /**
     * Defaults score normalization to on. Any later setter call made before getClassifyProcessor
     * decides what the processor receives.
     */
    public LibLinearMLConfig() {
        setNormalizeScore(true);
    }

    @Override
    public Class<? extends SequenceDataWriter<?>> getFeatureDataWriter() {
        return AutoMLUnifiedPerDocumentDataWriter.class;
    }

    @Override
    public AutoMLProcessor getClassifyProcessor(String modelFolderPath) {
        return new LibLinerClassifyProcessor(modelFolderPath, this.normalizeScore);
    }

    @Override
    public FeatureConverter getFeatureConverter(String modelFolderPath, String featureSourceFilePath,
                                                String preferredClassOrderJsonFilePath, String l2NormFilePath, String logNormFilePath) {
        // Each of the five paths goes to the builder unchanged. Nothing here checks them for null
        // or for existence.
        return new ConvertJSON2LibLinearProcessor.Builder().modelFolder(modelFolderPath)
                .featureSource(featureSourceFilePath).preferredClassOrderJson(preferredClassOrderJsonFilePath)
                .l2NormFile(l2NormFilePath).logNormFile(logNormFilePath).build();
    }

    @Override
    public String toString() {
        // Lists only the inherited flags and the resampling configuration. No paths or classes
        // appear, since this config holds none of its own.
        return MoreObjects.toStringHelper(this)
                .add("singleValueBased", singleValueBased)
                .add("resampleConfiguration", resampleConfiguration)
                .add("normalizeScore", normalizeScore)
                .add("isValueBasedEvaluation", isValueBasedEvaluation)
                .add("isCaseSensitive", isCaseSensitive)
                .add("isPuncCharPrefixSuffixIncluded", isPuncCharPrefixSuffixIncluded)
                .toString();
    }

    @Override
    public String getOutcomeClassifierBuilderClassName() {
        // Returns the fully qualified name rather than the Class object, so the builder can be
        // named in a string parameter.
        return UnifiedStringOutcomeClassifierBuilder.class.getName();
    }

}
