/*
 * Parses a document whose content is expected to be JSON into an AutoMLIeDocument.
 * readDocumentText joins the JSON text parts, and readDocumentAttributeDescriptors turns the
 * attribute map into DocumentAttribute descriptors; each one parses the content on its own.
 * buildDocument puts that text and those descriptors together with the raw content, the id and the
 * configured field infos. When parsing fails, the text falls back to the raw content and the
 * descriptors fall back to an empty list. The nested Builder collects XML filters, post-create
 * processors and an element descriptor processor, and hands them to the superclass constructor.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.document.AutoMLIeDocument;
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
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoMLIeDocumentParser extends AutoMLBaseDocumentParser {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    protected AutoMLIeDocumentParser() {
    }

    protected AutoMLIeDocumentParser(Builder builder) {
        super(builder.filters, builder.postCreateProcessors, builder.elementDescriptorProcessor);
    }

    @Override
    protected String readDocumentText(DocumentDefinition documentDefinition) {
        String text = "";
        // Any exception here falls back to the raw content, so plain-text documents still get
        // text. This includes the null that Gson returns for empty content, which then fails on
        // getTextParts.
        try {
            JsonDocument jsonDocument = GsonUtils.GSON.fromJson(documentDefinition.getDocumentContent(), JsonDocument.class);
            // The parts are concatenated with no separator, so ["Hello ", "world"] gives "Hello
            // world"; any spacing must already be inside the parts.
            text = StringUtils.join(jsonDocument.getTextParts(), "");
        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", documentDefinition.getDocumentId()));
            text = documentDefinition.getDocumentContent();
        }
        return text;
    }

    @Override
    protected List<Element.ElementDescriptor> readDocumentAttributeDescriptors(DocumentDefinition documentDefinition) {
        // This is an immutable empty list, and it is what callers receive when parsing fails, so
        // they must not add to the result.
        List<Element.ElementDescriptor> descriptors = Collections.emptyList();
        try {
            JsonDocument jsonDocument = GsonUtils.GSON.fromJson(documentDefinition.getDocumentContent(), JsonDocument.class);
            // Produces one descriptor per attribute entry, with the key as name and the value as
            // value, in the map's iteration order.
            descriptors = jsonDocument.getAttributes().entrySet().stream()
                    .map(e -> DocumentAttribute
                            .descriptor()
                            .setName(e.getKey())
                            .setValue(e.getValue()))
                    .collect(Collectors.toList());

        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", documentDefinition.getDocumentId()));
        }

        return descriptors;
    }

    @Override
    protected Document buildDocument(DocumentDefinition documentDefinition,
                                     DocumentParserConfigurationData configurationData,
                                     String text,
                                     List<Element.ElementDescriptor> descriptors) {
        // The field infos from the configuration travel with the document, so later processing
        // knows which fields are expected.
        return new AutoMLIeDocument.Builder()
                .text(text)
                .content(documentDefinition.getDocumentContent())
                .descriptors(descriptors)
                .id(documentDefinition.getDocumentId())
                .fieldsInfo(configurationData.getFieldInfos())
                .build();
    }

    public static class Builder {
        private List<Class<? extends XMLDocumentFilter>> filters = new ArrayList<>();
        protected List<AutoMLProcessor> postCreateProcessors = new ArrayList<>();
        /**
         * The default processor gets a pattern that matches either the empty string or a run made
         * only of control, punctuation, whitespace or horizontal-space characters.
         */
        protected ElementDescriptorProcessor elementDescriptorProcessor =
                new GoldFieldDescriptorProcessor("^$|[\\p{Cntrl}\\p{Punct}\\p{Space}\\h]+");

        /**
         * Replaces the whole filter list rather than appending to it.
         */
        public Builder filters(List<Class<? extends XMLDocumentFilter>> filters) {
            this.filters = filters;
            return this;
        }

        /**
         * Appends to the post-create processors, so calling this twice registers two gold
         * processors.
         */
        public Builder createGolds() {
            return addProcessor(new AutoMLGoldFieldToChunkProcessor());
        }

        public Builder addProcessor(AutoMLProcessor processor) {
            this.postCreateProcessors.add(processor);
            return this;
        }

        public Builder elementDescriptorProcessor(ElementDescriptorProcessor elementDescriptorProcessor) {
            this.elementDescriptorProcessor = elementDescriptorProcessor;
            return this;
        }

        /**
         * The declared return type is the general AutoMLDocumentParser, which lets subclass
         * builders override build with a narrower type.
         */
        public AutoMLDocumentParser build() {
            return new AutoMLIeDocumentParser(this);
        }
    }
}
