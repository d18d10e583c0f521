package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.document.AutoMLClassificationDocument;
import com.dorsadex.nlp.uima.docparser.json.JsonDocument;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses classification documents: JSON with text parts and attributes (or raw marked-up text),
 * into a classification document. With lower case on, the parsed text is lower-cased. Gold
 * creation labels the document with the "goldValue" of its JSON.
 */
public class AutoMLClassificationDocumentParser extends AutoMLBaseDocumentParser {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final boolean lowerCase;

    protected AutoMLClassificationDocumentParser(Builder builder) {
        super(builder.filters, builder.postCreateProcessors);
        this.lowerCase = builder.lowerCase;
    }

    @Override
    protected String readDocumentText(DocumentDefinition documentDefinition) {
        try {
            JsonDocument jsonDocument = GsonUtils.GSON.fromJson(documentDefinition.getDocumentContent(), JsonDocument.class);
            return StringUtils.join(jsonDocument.getTextParts(), "");
        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", documentDefinition.getDocumentId()));
            return documentDefinition.getDocumentContent();
        }
    }

    @Override
    protected List<Element.ElementDescriptor> readDocumentAttributeDescriptors(DocumentDefinition documentDefinition) {
        try {
            JsonDocument jsonDocument = GsonUtils.GSON.fromJson(documentDefinition.getDocumentContent(), JsonDocument.class);
            return jsonDocument.getAttributes().entrySet().stream()
                    .map(e -> DocumentAttribute.descriptor().setName(e.getKey()).setValue(e.getValue()))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", documentDefinition.getDocumentId()));
            return Collections.emptyList();
        }
    }

    @Override
    protected String parseDocumentText(String text, List<XMLDocumentFilter> filters, BaseAutoMLElementHandler elementHandler) {
        String parsed = super.parseDocumentText(text, filters, elementHandler);
        return lowerCase ? parsed.toLowerCase(Locale.ROOT) : parsed;
    }

    @Override
    protected Document buildDocument(DocumentDefinition documentDefinition, DocumentParserConfigurationData configurationData,
                                     String text, List<Element.ElementDescriptor> descriptors) {
        return new AutoMLClassificationDocument.Builder()
                .text(text)
                .content(documentDefinition.getDocumentContent())
                .descriptors(descriptors)
                .id(documentDefinition.getDocumentId())
                .build();
    }

    public static class Builder {
        protected List<Class<? extends XMLDocumentFilter>> filters = new ArrayList<>();
        protected List<AutoMLProcessor> postCreateProcessors = new ArrayList<>();
        protected boolean lowerCase;

        public Builder setLowerCase(boolean lowerCase) {
            this.lowerCase = lowerCase;
            return this;
        }

        public Builder filters(List<Class<? extends XMLDocumentFilter>> filters) {
            this.filters = filters;
            return this;
        }

        public Builder createGolds() {
            postCreateProcessors.add(new AutoMLMatchingGoldProcessor());
            return this;
        }

        public AutoMLDocumentParser build() {
            return new AutoMLClassificationDocumentParser(this);
        }
    }
}
