package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.document.AutoMLClassificationDocument;
import com.dorsadex.document.AutoMLIeDocument;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.model.ClassificationDocument;
import com.dorsadex.vds.sdk.api.nlp.model.IeDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Factory for {@link AutoMLClassificationDocument} and {@link AutoMLIeDocument} document.
 */
public class AutoMLDocumentFactory {

    private AutoMLDocumentFactory() {
    }

    /**
     * Creates an information extraction document.
     *
     * @param content Content of the document
     * @param text    Text of the document
     * @return the document
     */
    public static IeDocument createIeDocument(final String content, final String text) {
        // Starts with an empty mutable field list.
        return createIeDocument(content, text, new ArrayList<>());
    }

    /**
     * Creates an information extraction document.
     *
     * @param content    Content of the document
     * @param text       Text of the document
     * @param fieldInfos Information of fields which should be extracted
     * @return the document
     */
    public static IeDocument createIeDocument(final String content, final String text, final List<FieldInfo> fieldInfos) {
        // Each call gets a random UUID as its id, so two documents from identical input still
        // differ by id.
        return buildIeDocument(content, text, fieldInfos, UUID.randomUUID().toString());
    }

    /**
     * Creates an information extraction document.
     *
     * @param content    Content of the document
     * @param text       Text of the document
     * @param fieldInfos Information of fields which should be extracted
     * @param id         Id of the document
     * @return the document
     */
    public static IeDocument createIeDocument(final String content, final String text, final List<FieldInfo> fieldInfos, final String id) {
        return buildIeDocument(content, text, fieldInfos, id);
    }

    /**
     * Creates a Classification document.
     *
     * @param content the document content
     * @param text    the document text
     * @return the document
     */
    public static ClassificationDocument createClassificationDocument(final String content, final String text) {
        return buildClassificationDocument(content, text, UUID.randomUUID().toString());
    }

    /**
     * Creates a Classification document.
     *
     * @param content the document content
     * @param text    the document text
     * @param id      identifier of the document
     * @return the document
     */
    public static ClassificationDocument createClassificationDocument(final String content, final String text, final String id) {
        return buildClassificationDocument(content, text, id);
    }

    private static AutoMLIeDocument buildIeDocument(final String content, final String text, final List<FieldInfo> fieldInfos, final String id) {
        try {
            // The casts bring the chain back to AutoMLIeDocument.Builder so that id and fieldsInfo
            // can be called. The descriptors start as an empty mutable list. Any build failure is
            // wrapped in SdkException.
            return ((AutoMLIeDocument.Builder) ((AutoMLIeDocument.Builder) new AutoMLIeDocument.Builder()
                    .text(text)
                    .content(content))
                    .descriptors(new ArrayList<>())
                    .id(id))
                    .fieldsInfo(fieldInfos)
                    .build();
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    private static AutoMLClassificationDocument buildClassificationDocument(final String content, final String text, final String id) {
        try {
            // Same as the IE build, without field info.
            return ((AutoMLClassificationDocument.Builder) new AutoMLClassificationDocument.Builder()
                    .text(text)
                    .content(content))
                    .descriptors(new ArrayList<>())
                    .id(id)
                    .build();
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }
}
