/*
 * Creates the LIBLINEAR data writer for the shared JSON-to-training-file conversion in
 * BaseConvertProcessor. It passes the preferred class order JSON to the writer and picks a
 * normalizing feature encoder when normalization files are present. Its Builder adds no settings
 * beyond the inherited ones.
 */
package com.dorsadex.vds.nlp.liblinear;

import com.dorsadex.automl.encoder.L2NormFeatureEncoder;
import com.dorsadex.automl.encoder.LogNormFeatureEncoder;
import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.nlp.uima.liblinear.LibLinearOutcomeDataWriter;
import com.dorsadex.vds.nlp.processor.converter.BaseConvertProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;

/**
 * Converts JSON input features to a train file that can be used by libLinear.
 */
public class ConvertJSON2LibLinearProcessor extends BaseConvertProcessor {

    public ConvertJSON2LibLinearProcessor(final Builder builder) {
        super(builder);
    }

    @Override
    protected DataWriter<String> createDataWriter(final File outputFile) throws IOException {
        return createNormalizingWriter(outputFile, preferredClassOrderJson);
    }

    private LibLinearOutcomeDataWriter createNormalizingWriter(final File outputFile, final String preferredClassOrderJson)
        throws FileNotFoundException {
        final LibLinearOutcomeDataWriter dataWriter = new LibLinearOutcomeDataWriter(outputFile, preferredClassOrderJson);
        // Each encoder is set only when its file name is non-empty and points at an existing
        // regular file; otherwise the writer keeps the encoder it was created with. When both
        // files exist, the log-norm encoder is set last.
        if (StringUtils.isNotEmpty(l2NormFile) && Paths.get(l2NormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new L2NormFeatureEncoder(Paths.get(l2NormFile)));
        }
        if (StringUtils.isNotEmpty(logNormFile) && Paths.get(logNormFile).toFile().isFile()) {
            dataWriter.setFeaturesEncoder(new LogNormFeatureEncoder(Paths.get(logNormFile)));
        }
        return dataWriter;
    }

    public static class Builder extends BaseConvertProcessor.Builder<ConvertJSON2LibLinearProcessor, ConvertJSON2LibLinearProcessor.Builder> {

        public Builder() {
        }

        @Override
        public ConvertJSON2LibLinearProcessor build() {
            return new ConvertJSON2LibLinearProcessor(this);
        }
    }
}
