/*
 * Builds an image document from a document definition in one of two ways. First it reads the
 * content as JSON into an ImageJsonDocument and turns its attributes and gold bounding boxes into
 * element descriptors. If any step of that path throws, the whole content is taken to be the image
 * itself and a document with no descriptors is built. An SdkException is raised only when both
 * paths fail.
 */
package com.dorsadex.automl.image.docparser.json;

import com.google.common.collect.Lists;
import com.dorsadex.document.AutoMLImageDocument;
import com.dorsadex.document.result.GoldImage;
import com.dorsadex.nlp.automl.docparser.AutoMLDocumentParser;
import com.dorsadex.nlp.automl.docparser.DocumentParserConfigurationData;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.invoke.MethodHandles;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Json document parser for images
 */
public class AutoMLImageDocumentParser implements AutoMLDocumentParser {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    @Override
    public Document process(DocumentDefinition documentDefinition, DocumentParserConfigurationData componentConfiguration) {
        String content = documentDefinition.getDocumentContent();
        String id = documentDefinition.getDocumentId();
        // The try covers descriptor building and the document build as well as JSON parsing, so a
        // failure in any of them sends the input to the raw-image fallback.
        try {
            ImageJsonDocument imageJsonDocument = parseDocument(content);
            List<Element.ElementDescriptor> descriptors = Lists.newArrayList();
            descriptors.addAll(getAttributeDescriptors(imageJsonDocument));
            descriptors.addAll(getGoldDescriptors(imageJsonDocument));

            return buildDocument(content, imageJsonDocument.getImage(), id, descriptors);
        } catch (Exception ex) {
            //If we can't parse as json then probably image is in the input
            logger.debug("Can't parse image document as json. Probably image is in the input");
            // In the fallback the raw content is used both as the image text and as the document
            // content.
            try {
                return buildDocument(content, new ImageJsonDocument(content).getImage(), id, Collections.emptyList());
            } catch (Exception badImage) {
                //Can't read image as well
                throw new SdkException(String.format("Cannot process file %s", documentDefinition.getDocumentId()), badImage);
            }
        }
    }

    private static ImageJsonDocument parseDocument(String content) {
        return GsonUtils.GSON.fromJson(content, ImageJsonDocument.class);
    }

    private static List<Element.ElementDescriptor> getAttributeDescriptors(ImageJsonDocument imageJsonDocument) {
        // A null map yields an empty list, for example when the JSON explicitly sets attributes to
        // null. Otherwise each entry becomes one attribute descriptor, so a map of three entries
        // gives three descriptors.
        return imageJsonDocument.getAttributes() == null ? Collections.emptyList() : imageJsonDocument.getAttributes().entrySet().stream()
                .map(entry -> DocumentAttribute.descriptor().setName(entry.getKey()).setValue(entry.getValue()))
                .collect(Collectors.toList());
    }

    private static List<Element.ElementDescriptor> getGoldDescriptors(ImageJsonDocument imageJsonDocument) {
        // A null or empty golds collection yields no descriptors. Otherwise each bounding box
        // becomes one gold descriptor.
        return imageJsonDocument.getGolds() == null || imageJsonDocument.getGolds().isEmpty()
                ? Collections.emptyList() : imageJsonDocument.getGolds().stream()
                .map(gold -> GoldImage.descriptor().setBoundingBox(gold))
                .collect(Collectors.toList());
    }

    /**
     * The image string becomes the document text, while the untouched input is kept as the
     * content.
     */
    private static Document buildDocument(String documentContent, String image, String documentId, List<Element.ElementDescriptor> descriptors) {
        return new AutoMLImageDocument.Builder().text(image)
                .content(documentContent)
                .descriptors(descriptors)
                .id(documentId)
                .build();
    }
}
