/*
 * Base for classifiers that keep a features encoder and an outcome encoder, both set in the
 * constructor. Subclasses still implement score and reach both encoders through the protected
 * fields.
 */
package com.dorsadex.mlbridge.ml.classifier;

import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.codec.features.FeaturesEncoder;
import com.dorsadex.mlbridge.ml.codec.outcome.OutcomeEncoder;

/**
 * Classifier over encoded features: EF is the encoded feature form, O the outcome, EO the encoded
 * outcome.
 */
public abstract class BaseClassifier<EF, O, EO> implements Classifier<O> {

    protected FeaturesEncoder<EF> featuresEncoder;
    protected OutcomeEncoder<O, EO> outcomeEncoder;

    public BaseClassifier(FeaturesEncoder<EF> featuresEncoder, OutcomeEncoder<O, EO> outcomeEncoder) {
        this.featuresEncoder = featuresEncoder;
        this.outcomeEncoder = outcomeEncoder;
    }
}
