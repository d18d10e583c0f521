/*
 * Scales selected feature values with a signed logarithm before they are written for Vowpal
 * Wabbit. The constructor loads the set of feature-name hashes to treat as continuous. The
 * inherited encodeAll calls normalizeValue with each feature's name hash, and only values whose
 * hash is in that set are transformed.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.automl.util.ContinuousFeaturesReader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Set;

public class VowpalLogNormWabbitFeatureEncoder extends VowpalWabbitFeatureEncoder {

    private Set<Long> continuousFeatureNameHashes;

    public VowpalLogNormWabbitFeatureEncoder(final Path continuousFeatureNamesFile) {
        continuousFeatureNameHashes = new ContinuousFeaturesReader(continuousFeatureNamesFile).read();
    }

    @Override
    public double normalizeValue(final long featureHash, final double value) {
        if (continuousFeatureNameHashes.contains(featureHash)) {
            return signedLogRound(value);
        }
        return value;
    }

    /**
     * Rounds half-up to seven decimals: x = 3 gives ln 4 = 1.38629436..., which becomes 1.3862944,
     * and x = -3 gives -1.3862944.
     */
    private static double signedLogRound(double x) {
        return BigDecimal.valueOf(signedLog(x)).setScale(7, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Keeps the sign of x while compressing its magnitude; the added 1 keeps the logarithm defined
     * at 0, which maps to 0.
     */
    private static double signedLog(final double x) {
        return Math.signum(x) * Math.log(1 + Math.abs(x));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VowpalLogNormWabbitFeatureEncoder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final VowpalLogNormWabbitFeatureEncoder that = (VowpalLogNormWabbitFeatureEncoder) o;
        return Objects.equals(continuousFeatureNameHashes, that.continuousFeatureNameHashes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), continuousFeatureNameHashes);
    }
}
