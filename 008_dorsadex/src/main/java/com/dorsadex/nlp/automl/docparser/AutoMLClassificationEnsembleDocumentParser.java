/*
 * Builds a classification document as the parent does, then attaches one SubModelLabel for each
 * sub-model result in the document definition, spanning the whole text. Each result string is
 * parsed with Gson as a map from category name to score. A result that fails to parse is logged
 * and skipped, and the other results are still added. The Builder overrides every setter only to
 * return its own type, so chained calls keep building the ensemble parser.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.nlp.automl.classification.SubModelLabel;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.google.gson.reflect.TypeToken;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classification parser that also adds each sub-model's category scores (result JSON: category to
 * score) as a SubModelLabel over the whole text.
 */
public class AutoMLClassificationEnsembleDocumentParser extends AutoMLClassificationDocumentParser {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Captured once through an anonymous TypeToken so Gson keeps the generic Map<String, Double>
     * type.
     */
    private static final Type CATEGORY_SCORES = new TypeToken<Map<String, Double>>() {
    }.getType();

    private AutoMLClassificationEnsembleDocumentParser(Builder builder) {
        super(builder);
    }

    @Override
    protected Document buildDocument(DocumentDefinition documentDefinition, DocumentParserConfigurationData configurationData,
                                     String text, List<Element.ElementDescriptor> descriptors) {
        Document document = super.buildDocument(documentDefinition, configurationData, text, descriptors);
        Map<String, String> subModelResults = documentDefinition.getSubModelResults();
        // A definition without sub-model results fails the whole document with an SdkException,
        // whereas one unparsable result is only logged.
        if (subModelResults == null) {
            throw new SdkException("Sub-model results are not provided");
        }
        subModelResults.forEach((modelId, result) -> {
            try {
                Map<String, Double> scores = GsonUtils.GSON.fromJson(result, CATEGORY_SCORES);
                document.add(SubModelLabel.descriptor()
                        .setModelId(modelId)
                        .setCategoriesScores(scores)
                        .setBegin(0)
                        .setEnd(text.length()));
            } catch (RuntimeException e) {
                logger.error("Can't parse results from submodel {} for document {}", modelId, document.getId());
            }
        });
        return document;
    }

    public static class Builder extends AutoMLClassificationDocumentParser.Builder {
        @Override
        public Builder setLowerCase(boolean lowerCase) {
            super.setLowerCase(lowerCase);
            return this;
        }

        @Override
        public Builder filters(List<Class<? extends org.apache.xerces.xni.parser.XMLDocumentFilter>> filters) {
            super.filters(filters);
            return this;
        }

        @Override
        public Builder createGolds() {
            super.createGolds();
            return this;
        }

        @Override
        public AutoMLDocumentParser build() {
            return new AutoMLClassificationEnsembleDocumentParser(this);
        }
    }
}
