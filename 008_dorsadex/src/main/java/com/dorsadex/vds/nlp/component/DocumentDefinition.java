/*
 * Holds one document's id, text and sub-model results in final fields. The map is kept as given,
 * not copied, so later changes by its owner show through getSubModelResults.
 */
package com.dorsadex.vds.nlp.component;

import java.util.Map;

/**
 * One input document: its id, its raw content, and the results of sub-models on it (model id to
 * result JSON), which ensemble parsers read.
 */
public class DocumentDefinition {

    private final String documentId;
    private final String documentContent;
    private final Map<String, String> subModelResults;

    public DocumentDefinition(String documentId, String documentContent, Map<String, String> subModelResults) {
        this.documentId = documentId;
        this.documentContent = documentContent;
        this.subModelResults = subModelResults;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentContent() {
        return documentContent;
    }

    public Map<String, String> getSubModelResults() {
        return subModelResults;
    }
}
