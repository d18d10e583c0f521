/*
 * Plugs the generic Python classifier into the LibLinear ML configuration by overriding three
 * factory methods. Classification uses GenericPythonClassifyProcessor with the inherited
 * normalizeScore setting, the outcome classifier builder is returned as a fully qualified class
 * name, and feature conversion builds a ConvertJSON2GenericPythonProcessor.
 */
package com.dorsadex.nlp.uima.python.generic.config;

import com.dorsadex.nlp.uima.api.FeatureConverter;
import com.dorsadex.nlp.uima.liblinear.config.LibLinearMLConfig;
import com.dorsadex.nlp.uima.python.generic.ConvertJSON2GenericPythonProcessor;
import com.dorsadex.nlp.uima.python.generic.GenericPythonClassifyProcessor;
import com.dorsadex.nlp.uima.python.generic.GenericPythonOutcomeClassifierBuilder;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;

public class GenericPythonMlConfig extends LibLinearMLConfig {

    @Override
    public AutoMLProcessor getClassifyProcessor(String modelFolder) {
        return new GenericPythonClassifyProcessor(modelFolder, normalizeScore);
    }

    @Override
    public String getOutcomeClassifierBuilderClassName() {
        return GenericPythonOutcomeClassifierBuilder.class.getName();
    };

    @Override
    public FeatureConverter getFeatureConverter(String modelFolder, String featureSource,
                                                String preferredClassOrderJson, String l2NormFile, String logNormFile) {
        // All five arguments reach the builder unchanged; empty norm file paths are later skipped
        // when the processor creates its data writer.
        return new ConvertJSON2GenericPythonProcessor.Builder()
                .modelFolder(modelFolder)
                .featureSource(featureSource)
                .preferredClassOrderJson(preferredClassOrderJson)
                .l2NormFile(l2NormFile)
                .logNormFile(logNormFile)
                .build();
    }
}
