/*
 * Specializes the IE document parser for classification. It reuses the parent's text parsing,
 * lower-cases the result when asked, and builds an AutoMLClassificationDocument from the text,
 * content, descriptors and id. Settings come from a Builder, whose filter and post-create
 * processor lists are copied at construction.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.document.AutoMLClassificationDocument;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.xerces.xni.parser.XMLDocumentFilter;

/**
 * Parses classification documents: JSON with text parts and attributes (or raw marked-up text),
 * read as the IE parser reads them, into a classification document. With lower case on, the
 * parsed text is lower-cased. Gold creation labels the document with the "goldValue" of its JSON.
 */
public class AutoMLClassificationDocumentParser extends AutoMLIeDocumentParser {

    private final boolean lowerCase;

    protected AutoMLClassificationDocumentParser(Builder builder) {
        // Copies are taken, so changing the builder's lists after build does not affect this
        // parser. filters(list) stores the caller's list itself in the builder.
        this.filters = new ArrayList<>(builder.filters);
        this.postCreateProcessors = new ArrayList<>(builder.postCreateProcessors);
        this.lowerCase = builder.lowerCase;
    }

    @Override
    protected String parseDocumentText(String text, List<XMLDocumentFilter> filters, BaseAutoMLElementHandler elementHandler) {
        String parsed = super.parseDocumentText(text, filters, elementHandler);
        // Locale.ROOT keeps the result independent of the machine's default locale: "TITLE" gives
        // "title" even under a Turkish locale, where a dotless i could appear.
        return lowerCase ? parsed.toLowerCase(Locale.ROOT) : parsed;
    }

    @Override
    protected Document buildDocument(DocumentDefinition documentDefinition, DocumentParserConfigurationData configurationData,
                                     String text, List<Element.ElementDescriptor> descriptors) {
        // configurationData is not read here; content and id come from the document definition.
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

        /**
         * Each call adds another gold processor, so calling it twice leaves two in the list.
         */
        public Builder createGolds() {
            postCreateProcessors.add(new AutoMLMatchingGoldProcessor());
            return this;
        }

        public AutoMLDocumentParser build() {
            return new AutoMLClassificationDocumentParser(this);
        }
    }
}
