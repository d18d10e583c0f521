/*
 * Turns a document definition into a Document through a fixed pipeline. Subclasses supply the raw
 * text, the attribute descriptors and the final build step. This class applies the configured text
 * preprocessors, parses the text with fresh filter instances and a gold-field element handler, and
 * merges the descriptors. It then runs post-processors on the built document. The handler collects
 * the plain text and the element descriptors during parsing, so both are read only after parse
 * returns.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.nlp.uima.annotator.ie.IeParser;
import com.dorsadex.nlp.uima.api.preprocessor.IPreprocessor;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.xni.parser.XMLDocumentFilter;

/**
 * Base implementation of Auto ML DocumentParser.
 * Provides base functionality of building Document.
 */
public abstract class AutoMLBaseDocumentParser implements AutoMLDocumentParser {

    /**
     * Filter classes rather than instances are stored, so every process call works with its own
     * new filter objects.
     */
    protected List<Class<? extends XMLDocumentFilter>> filters;
    protected List<AutoMLProcessor> postCreateProcessors;
    protected ElementDescriptorProcessor elementDescriptorProcessor;

    /**
     * Leaves every field null, so a subclass using this constructor must set filters and
     * postCreateProcessors before process is called.
     */
    protected AutoMLBaseDocumentParser() {
    }

    protected AutoMLBaseDocumentParser(List<Class<? extends XMLDocumentFilter>> filters,
                                       List<AutoMLProcessor> postCreateProcessors) {
        // Both lists are copied, so later changes to the caller's lists do not affect this parser.
        this.filters = new ArrayList<>(filters);
        this.postCreateProcessors = new ArrayList<>(postCreateProcessors);
    }

    protected AutoMLBaseDocumentParser(List<Class<? extends XMLDocumentFilter>> filters,
                                       List<AutoMLProcessor> postCreateProcessors,
                                       ElementDescriptorProcessor elementDescriptorProcessor) {
        this(filters, postCreateProcessors);
        this.elementDescriptorProcessor = elementDescriptorProcessor;
    }

    /**
     * Read document text.
     * @param documentDefinition - current document definition
     * @return text.
     */
    protected abstract String readDocumentText(DocumentDefinition documentDefinition);

    /**
     * In case of usage document attribute it must return specific descriptors (for instance GoldFieldDescriptor)
     * @param documentDefinition - current document definition.
     * @return list of element descriptors.
     */
    protected abstract List<Element.ElementDescriptor> readDocumentAttributeDescriptors(DocumentDefinition documentDefinition);

    /**
     * Build appropriate document (ex: AutoMLDocument).
     *
     * @param documentDefinition - current document definition.
     * @param parserConfigData - configuration of parser.
     * @param preprocessedText - document text.
     * @param descriptors - descriptors of elements, which will be added to the future document.
     * @return built document.
     */
    protected abstract Document buildDocument(DocumentDefinition documentDefinition, DocumentParserConfigurationData parserConfigData,
                                                String preprocessedText, List<Element.ElementDescriptor> descriptors);

    @Override
    public Document process(DocumentDefinition documentDefinition, DocumentParserConfigurationData parserConfigData) {

        String text = readDocumentText(documentDefinition);
        // Preprocessing runs outside the try block, so its exceptions reach the caller unwrapped,
        // unlike every later step.
        String preprocessedText = applyPreProcessors(text, parserConfigData);

        try {

            List<XMLDocumentFilter> filters = createFilters(this.filters);

            BaseAutoMLElementHandler elementHandler = new AutoMLElementHandler(parserConfigData.getGoldFields());

            String docText = parseDocumentText(preprocessedText, filters, elementHandler);

            // Descriptors from the subclass come first and parsed descriptors are appended after
            // them. They go into a new list so the subclass's returned list is never modified.
            List<Element.ElementDescriptor> attributeDescriptors = new ArrayList<>(readDocumentAttributeDescriptors(documentDefinition));
            attributeDescriptors.addAll(elementHandler.getDescriptors());
            if (elementDescriptorProcessor != null) {
                // The optional processor sees the merged descriptors and the parsed text before
                // the document is built.
                elementDescriptorProcessor.process(attributeDescriptors, docText);
            }
            Document doc = buildDocument(documentDefinition, parserConfigData, docText, attributeDescriptors);

            runPostProcessors(doc, parserConfigData);
            return doc;
        } catch (Exception e) {
            // Any failure in parsing, building or post-processing is wrapped with the document id.
            throw new SdkException(String.format("Cannot process file %s", documentDefinition.getDocumentId()), e);
        }
    }

    /**
     * The element handler is stateful: parse fills it, and its text is read afterwards. The same
     * handler's descriptors are then read by process.
     */
    protected String parseDocumentText(String text, List<XMLDocumentFilter> filters, BaseAutoMLElementHandler elementHandler) {
        IeParser.newIdentityInstance()
                .addFilters(filters)
                .parse(text, elementHandler);
        return elementHandler.getText();
    }

    private static List<XMLDocumentFilter> createFilters(List<Class<? extends XMLDocumentFilter>> filterClasses)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        List<XMLDocumentFilter> filters = new ArrayList<>();
        for (Class<? extends XMLDocumentFilter> filterClass : filterClasses) {
            // Each class is looked up again by name and instantiated reflectively, so every filter
            // class needs an accessible no-argument constructor.
            filters.add((XMLDocumentFilter) Class.forName(filterClass.getName()).newInstance());
        }
        return filters;
    }

    private static String applyPreProcessors(String text, DocumentParserConfigurationData parserConfigurationData) {
        for (IPreprocessor preprocessor : parserConfigurationData.getPreProcessors()) {
            text = preprocessor.process(text);
        }
        return text;
    }

    private void runPostProcessors(Document doc, DocumentParserConfigurationData parserConfigurationData) {
        // The parser's own post-create processors always run before the processors from the
        // configuration.
        postCreateProcessors.forEach(p -> p.process(doc));
        parserConfigurationData.getPostProcessors().forEach(p -> p.process(doc));
    }

}
