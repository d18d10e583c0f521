/*
 * Applies a signed logarithmic transform, rounded to seven decimals, to the values of features
 * whose hashes appear in a set read from a file at construction; all other values pass through
 * unchanged. `ContinuousFeaturesReader` loads the set once. Equality and hashing extend the
 * superclass versions with that set.
 */
package com.dorsadex.automl.encoder;

import com.dorsadex.automl.util.ContinuousFeaturesReader;
import com.dorsadex.nlp.uima.encoder.InMemoryFeatureEncoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Set;

public class LogNormFeatureEncoder extends InMemoryFeatureEncoder {

    /**
     * Hashes of the features treated as continuous; membership alone decides whether
     * `normalizeValue` transforms a value.
     */
    private Set<Long> continuousFeatureNameHashes;

    public LogNormFeatureEncoder(Path path) {
        ContinuousFeaturesReader reader = new ContinuousFeaturesReader(path);
        continuousFeatureNameHashes = reader.read();
    }

    @Override
    public double normalizeValue(long featureName, double featureValue) {
        if (continuousFeatureNameHashes.contains(featureName)) {
            return logNormalize(featureValue);
        }
        return featureValue;
    }

    private static double logNormalize(double value) {
        // sign(v)·ln(1+|v|) maps 0 to 0, keeps the sign and compresses large magnitudes; for
        // example, 9 becomes ln 10 ≈ 2.302585093 and -9 becomes its negative.
        value = Math.signum(value)*Math.log(1 + Math.abs(value));
        // Rounds half-up to 7 places, so 2.302585093 becomes 2.3025851; a NaN or infinite value
        // makes `BigDecimal.valueOf` throw NumberFormatException.
        value = BigDecimal.valueOf(value).setScale(7, RoundingMode.HALF_UP).doubleValue();
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LogNormFeatureEncoder)) {
            return false;
        }

        // Requires the inherited state to be equal as well before the sets are compared.
        if (!super.equals(o)) {
            return false;
        }

        LogNormFeatureEncoder encoder = (LogNormFeatureEncoder) o;
        return Objects.equals(continuousFeatureNameHashes, encoder.continuousFeatureNameHashes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), continuousFeatureNameHashes);
    }

}
