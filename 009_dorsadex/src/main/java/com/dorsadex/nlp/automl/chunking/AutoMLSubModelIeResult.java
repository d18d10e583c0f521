/*
 * Holds one sub-model extraction result as a document element: a model code, a field, a score and
 * a data value, all copied once from a SubModelIeResult descriptor and exposed read-only. toString
 * lists these four values without the superclass description.
 */
package com.dorsadex.nlp.automl.chunking;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLSubModelIeResult extends AutoMLElement implements SubModelIeResult {

    private String modelCode;
    private String field;
    private double score;
    private String dataValue;

    public AutoMLSubModelIeResult(AutoMLDocument document, SubModelIeResult.Descriptor descriptor) {
        super(document, descriptor);
        this.modelCode = descriptor.getModelCode();
        this.field = descriptor.getField();
        // There are no setters, so these four values are fixed once the constructor returns.
        this.dataValue = descriptor.getDataValue();
        this.score = descriptor.getScore();
    }

    @Override
    public String getModelCode() {
        return modelCode;
    }

    @Override
    public String getField() {
        return field;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public String getDataValue() {
        return dataValue;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("modelCode", modelCode)
                .add("field", field)
                .add("score", score)
                .add("dataValue", dataValue)
                .toString();
    }
}
