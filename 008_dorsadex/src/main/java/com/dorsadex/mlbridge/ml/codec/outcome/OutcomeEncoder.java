/*
 * encode turns an outcome of type O into a label of type E, and decode turns a label back into an
 * outcome.
 */
package com.dorsadex.mlbridge.ml.codec.outcome;

import java.io.Serializable;

/**
 * Two-way mapping between outcomes and the labels a learner uses.
 */
public interface OutcomeEncoder<O, E> extends Serializable {

    E encode(O outcome);

    O decode(E encoded);
}
