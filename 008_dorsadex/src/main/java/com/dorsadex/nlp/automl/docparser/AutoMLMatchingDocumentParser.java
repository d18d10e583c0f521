/*
 * Turns a matching-pair JSON document, with left and right attribute maps and a gold value, into a
 * classification document. readDocumentText joins the non-gold values, left side first, using " .
 * " through ReaderUtils and optionally lowercases them. readDocumentAttributeDescriptors emits one
 * MatchingElement span per non-gold attribute, in the same left-then-right order. Each span's
 * offset is found by adding up the value lengths plus the delimiter length. The Builder's
 * createGolds adds AutoMLMatchingGoldProcessor, which labels the whole document with the gold
 * value. Parse failures give empty text and an empty descriptor list.
 */
package com.dorsadex.nlp.automl.docparser;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.document.AutoMLClassificationDocument;
import com.dorsadex.nlp.uima.docparser.ReaderUtils;
import com.dorsadex.nlp.uima.docparser.json.MatchingJsonDocument;
import com.dorsadex.nlp.uima.docparser.json.MatchingType;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.MatchingElement;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoMLMatchingDocumentParser extends AutoMLBaseDocumentParser {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * The TypeToken gives Gson the full target type used by both reader methods.
     */
    private static final Type TYPE_MATCHING_JSON = new TypeToken<MatchingJsonDocument>() {
    }.getType();
    /**
     * This key is skipped both in the text and in the descriptors, so that the gold value never
     * becomes model input.
     */
    private static final String GOLD_COLUMN = "goldValue";

    /**
     * This flag only affects the text passed through ReaderUtils; descriptor offsets are computed
     * from the original value lengths.
     */
    private boolean lowerCase;

    private static final String DELIMETER = " . "; // descriptor offsets depend on the length of this delimiter

    private AutoMLMatchingDocumentParser() {
    }

    private AutoMLMatchingDocumentParser(Builder builder) {
        // No XML filters are passed, and no element descriptor processor is given either, unlike
        // the IE parser.
        super(new ArrayList<>(), builder.postCreateProcessors);
        lowerCase = builder.lowerCase;
    }

    @Override
    protected String readDocumentText(DocumentDefinition documentDefinition) {
        // On a parse failure the text stays empty rather than falling back to the raw content.
        String text = "";
        try {
            MatchingJsonDocument jsonDocument =
                    GsonUtils.GSON_WITHOUT_HTML_ESCAPING.fromJson(documentDefinition.getDocumentContent(), TYPE_MATCHING_JSON);
            List<String> valuesList = new ArrayList<>(collectNonGoldValues(jsonDocument.getLeftAttributes()));
            valuesList.addAll(collectNonGoldValues(jsonDocument.getRightAttributes()));
            text = ReaderUtils.getDocumentText(valuesList, DELIMETER, lowerCase);
        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", documentDefinition.getDocumentId()));
        }

        return text;
    }


    @Override
    protected List<Element.ElementDescriptor> readDocumentAttributeDescriptors(DocumentDefinition documentDefinition) {
        List<Element.ElementDescriptor> descriptors = new ArrayList<>();
        try {
            MatchingJsonDocument jsonDocument = GsonUtils.GSON_WITHOUT_HTML_ESCAPING.fromJson(documentDefinition.getDocumentContent(), TYPE_MATCHING_JSON);
            // The right side's offsets continue from where the left side ended. Left values "Acme"
            // and "Inc" give spans [0,4) and [7,10), and the right side then starts at 13.
            int startIndex = addDescriptors(descriptors, jsonDocument.getLeftAttributes(), MatchingType.LEFT, 0);
            addDescriptors(descriptors, jsonDocument.getRightAttributes(), MatchingType.RIGHT, startIndex);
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
        // No field infos are attached, unlike the IE parser's document.
        return new AutoMLClassificationDocument.Builder()
                .text(text)
                .content(documentDefinition.getDocumentContent())
                .descriptors(descriptors)
                .id(documentDefinition.getDocumentId())
                .build();
    }

    /**
     * Gathers the same values, in the same left-then-right order, that readDocumentText builds
     * inline.
     */
    private List<String> collectAttributeValues(MatchingJsonDocument jsonDocument) {
        List<String> valuesList = new ArrayList<>(collectNonGoldValues(jsonDocument.getLeftAttributes()));
        valuesList.addAll(collectNonGoldValues(jsonDocument.getRightAttributes()));
        return valuesList;
    }


    private List<String> collectNonGoldValues(Map<String, String> attributesMap) {
        return attributesMap.entrySet().stream()
                .filter(e -> isNotGoldKey(e.getKey()))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
    }

    private static boolean isNotGoldKey(String key) {
        return !GOLD_COLUMN.equals(key);
    }

    private int addDescriptors(List<Element.ElementDescriptor> descriptors,
                               Map<String, String> attributesMap,
                               MatchingType side,
                               int startIndex) {
        int currentIndex = startIndex;
        for (Map.Entry<String, String> attribute : attributesMap.entrySet()) {
            // the gold column is not in the text (collectNonGoldValues), so it gets no span either
            if (!isNotGoldKey(attribute.getKey())) {
                continue;
            }
            String value = attribute.getValue();
            // A fresh MatchingElement descriptor is created for each attribute, so no descriptor
            // is shared between spans.
            currentIndex = addDescriptor(descriptors, currentIndex, attribute.getKey(), value, MatchingElement.descriptor(), side);
        }

        return currentIndex;
    }


    /**
     * Records the value's span starting at currentIndex and returns where the next value starts.
     * For "Acme" at 0, that gives end 4 and a next index of 4 + 3 = 7.
     */
    private static int addDescriptor(List<Element.ElementDescriptor> descriptors, int currentIndex,
                                     String key,
                                     String attributeValue,
                                     MatchingElement.Descriptor matchingElementDescriptor,
                                     MatchingType side) {
        matchingElementDescriptor.setName(key);
        matchingElementDescriptor.setType(side.name());
        matchingElementDescriptor.setBegin(currentIndex);
        // An empty value gives a zero-length span, but the index still advances by the delimiter
        // length.
        matchingElementDescriptor.setEnd(currentIndex + attributeValue.length());
        descriptors.add(matchingElementDescriptor);

        return currentIndex + attributeValue.length() + DELIMETER.length();
    }

    public static class Builder {
        private boolean lowerCase = false;
        private List<AutoMLProcessor> postCreateProcessors = new ArrayList<>();

        public Builder lowerCase(boolean lowerCase) {
            this.lowerCase = lowerCase;
            return this;
        }

        /**
         * Each call appends another gold processor.
         */
        public Builder createGolds() {
            postCreateProcessors.add(new AutoMLMatchingGoldProcessor());
            return this;
        }

        public AutoMLDocumentParser build() {
            return new AutoMLMatchingDocumentParser(this);
        }
    }
}
