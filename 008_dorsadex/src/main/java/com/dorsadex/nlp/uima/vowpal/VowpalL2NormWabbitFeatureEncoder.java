/*
 * Scales feature values by per-feature L2 norms loaded once, from a CSV file, at construction.
 * normalizeValue then only looks up the norm by feature hash and divides, leaving a value
 * unchanged where no usable norm is known.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.automl.encoder.L2NormFeatureEncoder;
import com.dorsadex.nlp.uima.api.writer.FeatureFileUtils;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import it.unimi.dsi.fastutil.longs.Long2DoubleOpenHashMap;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;

/**
 * Vowpal Wabbit encoder dividing each value by the L2 norm of its feature, read from the
 * "HASH,NORM" scales file; features without a norm (or with norm 0) keep their value.
 */
public class VowpalL2NormWabbitFeatureEncoder extends VowpalWabbitFeatureEncoder {

    private final Long2DoubleOpenHashMap featureToL2Norm = new Long2DoubleOpenHashMap();

    public VowpalL2NormWabbitFeatureEncoder(Path featureNgramScalesFile) {
        try (CSVParser parser = new CSVParser(FeatureFileUtils.createReader(featureNgramScalesFile),
                CSVFormat.RFC4180.builder().setHeader(L2NormFeatureEncoder.HASH_HEADER, L2NormFeatureEncoder.NORM_HEADER)
                        .setSkipHeaderRecord(true).build())) {
            // A repeated hash keeps the last norm read. A malformed number throws
            // NumberFormatException, which is not wrapped the way read errors are.
            parser.forEach(record -> featureToL2Norm.put(Long.parseLong(record.get(L2NormFeatureEncoder.HASH_HEADER)),
                    Double.parseDouble(record.get(L2NormFeatureEncoder.NORM_HEADER))));
        } catch (IOException e) {
            throw new SdkException(String.format("Error reading file %s.", featureNgramScalesFile), e);
        }
    }

    @Override
    public double normalizeValue(long featureHash, double featureValue) {
        // fastutil returns its default 0 for a missing hash, so missing and zero norms both take
        // the unchanged branch. Example: norm 2.0 turns 3.0 into 1.5.
        double norm = featureToL2Norm.get(featureHash);
        return norm != 0 ? featureValue / norm : featureValue;
    }
}
