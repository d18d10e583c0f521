/*
 * Sub-model label element whose constructor copies the model identifier and the category-to-score
 * map out of a SubModelLabel.Descriptor, passing the descriptor on to AutoMLElement. The getters
 * and toString only return those two fields, and the map is kept by reference, not copied.
 */
package com.dorsadex.nlp.automl.classification;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

import java.util.Map;

public class AutoMLSubModelLabel extends AutoMLElement implements SubModelLabel {

    private String modelId;
    private Map<String, Double> categoriesScores;

    public AutoMLSubModelLabel(AutoMLDocument document, SubModelLabel.Descriptor descriptor) {
        super(document, descriptor);
        this.modelId = descriptor.getModelId();
        this.categoriesScores = descriptor.getCategoriesScores();
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    @Override
    public Map<String, Double> getCategoriesScores() {
        return categoriesScores;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                 .add("modelId", modelId)
                 .add("categoriesScores", categoriesScores)
                 .toString();
    }
}
