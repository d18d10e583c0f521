/*
 * Extends the IE parser so that each built document also carries the predictions of external
 * sub-models. buildDocument first builds the base document and groups the configured field codes
 * by field type. It then parses each sub-model's JSON result, keeps the tags whose type is
 * configured, and adds one SubModelIeResult span per tag through addResultElement. When several
 * codes share a type, pickClosestValue chooses the code whose string is most similar to the tag
 * name.
 */
package com.dorsadex.nlp.automl.docparser;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dorsadex.nlp.automl.chunking.SubModelIeResult;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.component.ExtractionTag;
import com.dorsadex.vds.nlp.component.IeModelResult;
import com.dorsadex.vds.nlp.similarity.StringSimilarityUtils;
import com.dorsadex.vds.nlp.util.IeModelResultUtils;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoMLIeEnsembleDocumentParser extends AutoMLIeDocumentParser {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private AutoMLIeEnsembleDocumentParser(Builder builder) {
        super(builder);
    }

    private AutoMLIeEnsembleDocumentParser() {
    }

    @Override
    protected Document buildDocument(DocumentDefinition documentDefinition,
                                     DocumentParserConfigurationData configurationData,
                                     String text,
                                     List<Element.ElementDescriptor> descriptors) {
        Document document = super.buildDocument(documentDefinition, configurationData, text, descriptors);
        // A multimap is used because several fields can share one type; ArrayListMultimap keeps
        // insertion order, so the first configured code of a type is the fallback choice.
        Multimap<FieldType, String> fieldTypeToFieldCodes = ArrayListMultimap.create();
        configurationData.getFieldInfos().forEach(fi -> fieldTypeToFieldCodes.put(fi.getType(), fi.getCode()));

        Map<String, String> subModelResults = documentDefinition.getSubModelResults();
        // A missing map is an error. An empty map is not: it yields the base document with no
        // sub-model spans.
        if (subModelResults == null) {
            throw new SdkException("Sub-model results are not provided");
        }
        for (Map.Entry<String, String> modelToResult : subModelResults.entrySet()) {

            try {
                // A result that fails with UncheckedIOException is logged and skipped, so one
                // unreadable sub-model does not stop the others; other exception types propagate.
                IeModelResult subModelIeResult = IeModelResultUtils.fromJson(modelToResult.getValue());
                List<ExtractionTag> containedTags = subModelIeResult.getTags()
                        .stream()
                        .filter(t -> fieldTypeToFieldCodes.containsKey(t.getFieldType()))
                        .collect(Collectors.toList());

                // This is only a warning, and the document is still returned.
                if (containedTags.isEmpty()) {
                    logger.warn("Sub model results that contain expected types not found.");
                }

                // The map key names the sub-model and becomes the prefix of each span's model
                // code.
                containedTags.forEach(st -> addResultElement(document, st, modelToResult.getKey(), fieldTypeToFieldCodes));
            } catch (UncheckedIOException e) {
                logger.error("Can't parse results from submodel {} for document {}", modelToResult.getKey(), document.getId());
            }
        }

        return document;
    }


    /**
     * Adds the same SubModelIeResult spans as buildDocument, with addResultElement's logic written
     * inline in the loop.
     */
    private void addSubModelResults(Document document, DocumentDefinition documentDefinition, DocumentParserConfigurationData configData) {
        Multimap<FieldType, String> fieldTypeToFieldCodes = ArrayListMultimap.create();
        configData.getFieldInfos().forEach(fi -> fieldTypeToFieldCodes.put(fi.getType(), fi.getCode()));

        Map<String, String> subModelResults = documentDefinition.getSubModelResults();
        if (subModelResults == null) {
            throw new SdkException("Sub-model results are not provided");
        }

        for (Map.Entry<String, String> modelToResult : subModelResults.entrySet()) {
            try {
                IeModelResult subModelIeResult = IeModelResultUtils.fromJson(modelToResult.getValue());
                List<ExtractionTag> containedTags = subModelIeResult.getTags()
                        .stream()
                        .filter(t -> fieldTypeToFieldCodes.containsKey(t.getFieldType()))
                        .collect(Collectors.toList());

                if (containedTags.isEmpty()) {
                    logger.warn("Sub model results that contain expected types not found.");
                }

                containedTags.forEach(st -> {
                    String subModelKey = modelToResult.getKey();
                    Collection<String> codes = fieldTypeToFieldCodes.get(st.getFieldType());
                    // Returns early when no code is configured for the tag's type, whether the
                    // collection is null or empty.
                    if (!CollectionUtils.isNotEmpty(codes)) {
                        return;
                    }

                    String code = (codes.size() > 1) ? pickClosestValue(st, codes) : codes.iterator().next();
                    document.add(SubModelIeResult.descriptor()
                            .setBegin(st.getBegin())
                            .setEnd(st.getEnd())
                            .setField(code)
                            .setModelCode(String.join("-", subModelKey, st.getTag()))
                            .setScore(st.getScore()));
                });
            } catch (UncheckedIOException e) {
                logger.error("Can't parse results from submodel {} for document {}", modelToResult.getKey(), document.getId());
            }
        }
    }

    /**
     * Resolves the tag's type to one field code and adds a span over the tag's begin and end
     * offsets, carrying the tag's score. For key "m1" and tag "amount", the model code is
     * "m1-amount".
     */
    private void addResultElement(Document document, ExtractionTag tag, String subModelKey, Multimap<FieldType, String> fieldTypeToFieldCodes) {
        Collection<String> codes = fieldTypeToFieldCodes.get(tag.getFieldType());
        // The filter in buildDocument already keeps only configured types, so this guard only
        // matters for other callers.
        if (!CollectionUtils.isNotEmpty(codes)) {
            return;
        }

        String code = (codes.size() > 1) ?
                pickClosestValue(tag, codes) :
                codes.iterator().next();
        document.add(SubModelIeResult.descriptor()
                .setBegin(tag.getBegin())
                .setEnd(tag.getEnd())
                .setField(code)
                .setModelCode(String.join("-", subModelKey, tag.getTag()))
                .setScore(tag.getScore()));
    }

    /**
     * Scans the codes and keeps the first one with the strictly highest normalized Levenshtein
     * similarity to the tag text; on a tie the earlier code wins.
     */
    private static String pickClosestValue(ExtractionTag tag, Collection<String> typeCodes) {
        double maxSimilarity = 0;
        String closestCode = "";
        String tagText = tag.getTag();
        for (String code : typeCodes) {
            double codeSimilarity = StringSimilarityUtils.normalizedLevenshtein(code, tagText);
            // Since maxSimilarity starts at 0, a code scoring 0 is never picked in this loop.
            if (codeSimilarity > maxSimilarity) {
                maxSimilarity = codeSimilarity;
                closestCode = code;
            }
        }
        // If no code scored above 0, closestCode is still empty and the first code in the
        // collection is used.
        if (maxSimilarity < 0 || StringUtils.isEmpty(closestCode)) {
            closestCode = typeCodes.iterator().next();
        }

        return closestCode;
    }

    /**
     * The inherited setter methods return the parent Builder type, but a chained build() still
     * dispatches to this override at runtime.
     */
    public static class Builder extends AutoMLIeDocumentParser.Builder {
        @Override
        public AutoMLIeEnsembleDocumentParser build() {
            return new AutoMLIeEnsembleDocumentParser(this);
        }
    }
}
