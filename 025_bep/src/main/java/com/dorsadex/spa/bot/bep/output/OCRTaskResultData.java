/*
 * Holds the outcome of an OCR task: the task id, the original document, a map of processed
 * documents, page details and an optional list of languages. The constructor is private, so the
 * ocrProcessingResult overloads are the only way to create one. The four-argument form leaves
 * languages null. There are no setters.
 */
package com.dorsadex.spa.bot.bep.output;

import java.util.List;
import java.util.Map;

public class OCRTaskResultData extends AbstractBotTaskResultData {
    private String taskId;
    private String originalDocument;
    private Map<String, String> processedDocuments;
    private String pageDetails;
    private List<String> languages;

    private OCRTaskResultData() {
    }

    public static OCRTaskResultData ocrProcessingResult(String taskId, String originalDocument, Map<String, String> processedDocuments, String pageDetails) {
        OCRTaskResultData result = new OCRTaskResultData();
        result.taskId = taskId;
        result.originalDocument = originalDocument;
        result.processedDocuments = processedDocuments;
        result.pageDetails = pageDetails;

        return result;
    }

    /**
     * Same as the four-argument form plus languages; the list and the map are kept as the caller's
     * own references, so later changes to them show through the getters.
     */
    public static OCRTaskResultData ocrProcessingResult(String taskId, String originalDocument, Map<String, String> processedDocuments, String pageDetails, List<String> languages) {
        OCRTaskResultData result = new OCRTaskResultData();
        result.taskId = taskId;
        result.originalDocument = originalDocument;
        result.processedDocuments = processedDocuments;
        result.pageDetails = pageDetails;
        result.languages = languages;

        return result;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getOriginalDocument() {
        return originalDocument;
    }

    public Map<String, String> getProcessedDocuments() {
        return processedDocuments;
    }

    public String getPageDetails() {
        return pageDetails;
    }

    public List<String> getLanguages() {
        return languages;
    }
}
