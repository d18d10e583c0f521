/*
 * Converts JSON feature data into training files for a generic Python classifier by reusing the
 * LibLinear conversion and replacing only the data writer it creates. The writer can be given a
 * log-norm or L2-norm feature encoder, each only when its path is non-empty and names an existing
 * regular file.
 */
package com.dorsadex.nlp.uima.python.generic;

import com.dorsadex.automl.encoder.L2NormFeatureEncoder;
import com.dorsadex.automl.encoder.LogNormFeatureEncoder;
import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.vds.nlp.liblinear.ConvertJSON2LibLinearProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;

public class ConvertJSON2GenericPythonProcessor extends ConvertJSON2LibLinearProcessor {
    public ConvertJSON2GenericPythonProcessor(ConvertJSON2LibLinearProcessor.Builder builder) {
        super(builder);
    }

    @Override
    protected DataWriter<String> createDataWriter(File trainingFile) throws FileNotFoundException {
        final GenericPythonOutcomeDataWriter dataWriter =
                new GenericPythonOutcomeDataWriter(trainingFile, preferredClassOrderJson);

        if (StringUtils.isNotEmpty(logNormFile) && Paths.get(logNormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new LogNormFeatureEncoder(Paths.get(logNormFile)));
        }

        // This check runs after the log-norm one, so when both files exist setFeaturesEncoder is
        // called twice and the L2 encoder is set last.
        if (StringUtils.isNotEmpty(l2NormFile) && Paths.get(l2NormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new L2NormFeatureEncoder(Paths.get(l2NormFile)));
        }

        return dataWriter;
    }

    /**
     * Overrides build so the inherited fluent setters produce this subclass instead of the
     * LibLinear processor.
     */
    public static class Builder extends ConvertJSON2LibLinearProcessor.Builder {
        @Override
        public ConvertJSON2GenericPythonProcessor build() {
            return new ConvertJSON2GenericPythonProcessor(this);
        }
    }
}
