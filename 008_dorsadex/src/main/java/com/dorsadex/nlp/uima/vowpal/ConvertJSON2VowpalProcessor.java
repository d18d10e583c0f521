/*
 * Builds the data writer that turns converted feature lines into Vowpal Wabbit training data. It
 * reuses the shared conversion flow of BaseConvertProcessor and adds only the multi-class flag and
 * the choice of value encoder. The Builder carries the flag alongside the inherited settings, and
 * the constructor copies it before createDataWriter can run.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.vds.nlp.processor.converter.BaseConvertProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;

/**
 * Converts JSON features into the Vowpal Wabbit training format.
 */
public class ConvertJSON2VowpalProcessor extends BaseConvertProcessor {

    private final boolean multiClassClassification;

    public ConvertJSON2VowpalProcessor(final Builder builder) {
        super(builder);
        multiClassClassification = builder.multiClassClassification;
    }

    @Override
    protected DataWriter<String> createDataWriter(final File outputFile) throws IOException {
        final VowpalWabbitDataWriter dataWriter = new VowpalWabbitDataWriter(outputFile, multiClassClassification);
        // The writer starts with its own default encoder, and each check replaces it only when the
        // file name is non-empty and names an existing regular file. Both checks run in order, so
        // when both files exist the log-norm encoder is the one set last.
        if (StringUtils.isNotEmpty(l2NormFile) && Paths.get(l2NormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new VowpalL2NormWabbitFeatureEncoder(Paths.get(l2NormFile)));
        }
        if (StringUtils.isNotEmpty(logNormFile) && Paths.get(logNormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new VowpalLogNormWabbitFeatureEncoder(Paths.get(logNormFile)));
        }
        return dataWriter;
    }

    public static class Builder extends BaseConvertProcessor.Builder<ConvertJSON2VowpalProcessor, ConvertJSON2VowpalProcessor.Builder> {

        private boolean multiClassClassification;

        public Builder multiClassClassification(final boolean multiClassClassification) {
            this.multiClassClassification = multiClassClassification;
            return this;
        }

        @Override
        public ConvertJSON2VowpalProcessor build() {
            return new ConvertJSON2VowpalProcessor(this);
        }
    }
}
