/*
 * Loads a CSV of feature hashes and their L2 norms into a map, then uses it to decide which
 * features to keep and to scale the values of those kept. The constructor reads the whole file at
 * once. `skip` and `normalizeValue` override hooks of `InMemoryFeatureEncoder`, and both read the
 * same map. Equality and hashing combine the inherited `isFinalized` and `mapping` fields with the
 * norm map.
 */
package com.dorsadex.automl.encoder;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.dorsadex.nlp.uima.api.writer.FeatureFileUtils;
import com.dorsadex.nlp.uima.encoder.InMemoryFeatureEncoder;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import it.unimi.dsi.fastutil.longs.Long2DoubleOpenHashMap;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;

public class L2NormFeatureEncoder extends InMemoryFeatureEncoder {
    public static final String HASH_HEADER = "HASH";
    public static final String NORM_HEADER = "NORM";
    /**
     * These names are supplied as the header, and `withSkipHeaderRecord` discards the file's own
     * first row, so the columns are matched by position: the hash comes first and the norm second.
     */
    private static final List<String> HEADERS = ImmutableList.of(HASH_HEADER, NORM_HEADER);
    private Map<Long, Double> bestFeatureToL2NormMap;

    public L2NormFeatureEncoder(Path featureNgramScalesFile) {
        bestFeatureToL2NormMap = new Long2DoubleOpenHashMap();

        try (CSVParser parser = new CSVParser(FeatureFileUtils.createReader(featureNgramScalesFile),
                CSVFormat.RFC4180.withHeader(Iterables.toArray(HEADERS, String.class)).withSkipHeaderRecord())) {

            // Each record's hash is parsed as a Long and its norm as a Double; if a hash appears
            // twice, the later row overwrites the earlier one, and a malformed number throws
            // NumberFormatException out of the constructor.
            parser.forEach(record -> bestFeatureToL2NormMap.put(Long.valueOf(record.get(HASH_HEADER)), Double.valueOf(record.get(NORM_HEADER))));
        } catch (IOException e) {
            // Any I/O failure while reading becomes an SdkException that names the file.
            throw new SdkException(String.format("Error reading file %s.", featureNgramScalesFile), e);
        }
    }

    @Override
    protected boolean skip(long featureHash, double featureValue) {
        // Skips (returns true) when the value is NaN or the hash has no stored norm. A feature is
        // kept only when both checks pass; for example, hash 7 with value 0.4 is kept only if 7
        // was in the file.
        return !Double.isNaN(featureValue) && bestFeatureToL2NormMap.containsKey(featureHash) ? false : true;
    }

    @Override
    public double normalizeValue(long featureHash, double featureValue) {
        // Check for zero values
        final double l2Norm = bestFeatureToL2NormMap.get(featureHash);
        // A zero norm would make the division give Infinity or NaN, so the value is returned
        // unchanged; for example, a norm of 2.0 turns 3.0 into 1.5.
        if (l2Norm != 0) {
            return featureValue / l2Norm;
        }
        return featureValue;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that `equals` compares, so equal encoders get equal hash
        // codes.
        return Objects.hash(isFinalized, mapping, bestFeatureToL2NormMap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        L2NormFeatureEncoder that = (L2NormFeatureEncoder) o;
         if (Objects.equals(isFinalized, that.isFinalized) && Objects.equals(mapping, that.mapping) && Objects.equals(bestFeatureToL2NormMap, that.bestFeatureToL2NormMap)) {
             return true;
         }
         return false;
    }
}
