/*
 * Declares a label element carrying one sub-model's identifier and its category scores, together
 * with the mutable Descriptor builder that feeds AutoMLSubModelLabel's constructor. Descriptors
 * are obtained through descriptor() because the constructor is private, and each setter returns
 * the same descriptor so calls can be chained.
 */
package com.dorsadex.nlp.automl.classification;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collections;
import java.util.Map;

/**
 * Represents a sub-model label element.
 * It contains categories scores from a submodel
 */
public interface SubModelLabel extends Element {

    /**
     * @return submodel identifier
     */
    String getModelId();

    /**
     * @return categories scores produced by a submodel
     */
    Map<String, Double> getCategoriesScores();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<SubModelLabel, Descriptor> {

        private String modelId;
        /**
         * Defaults to an empty map, so a descriptor never given scores yields an empty map, not
         * null; modelId has no default and stays null.
         */
        private Map<String, Double> categoriesScores = Collections.emptyMap();

        private Descriptor() {
        }

        public String getModelId() {
            return modelId;
        }

        public Descriptor setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public Map<String, Double> getCategoriesScores() {
            return categoriesScores;
        }

        public Descriptor setCategoriesScores(Map<String, Double> categoriesScores) {
            this.categoriesScores = categoriesScores;
            return this;
        }
    }
}
