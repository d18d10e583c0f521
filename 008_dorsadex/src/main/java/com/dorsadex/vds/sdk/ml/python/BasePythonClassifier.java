/*
 * Lifecycle contract for Python-backed models: call init before any predict and close after the
 * last one; each predict maps one record to one prediction.
 */
package com.dorsadex.vds.sdk.ml.python;

import com.dorsadex.vds.sdk.api.ml.Prediction;
import com.dorsadex.vds.sdk.api.ml.dataset.Record;

/**
 * A classifier served by a Python model: opened once, asked for predictions, then closed.
 */
public abstract class BasePythonClassifier {

    public abstract void init();

    public abstract Prediction predict(Record record);

    public abstract void close();
}
