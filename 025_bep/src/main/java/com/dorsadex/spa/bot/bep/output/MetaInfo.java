/*
 * Mutable bean of document metadata: a page list, an OCR XML URL, a tags string, the original
 * document URL and a map of template extraction parameters. Every field starts null, and each
 * setter stores the reference it is given as is.
 */
package com.dorsadex.spa.bot.bep.output;

import java.util.List;
import java.util.Map;

public class MetaInfo {
    private List<PageMetaInfo> pages;
    private String ocrXmlUrl;
    private String tagsMetaInfo;
    private String originalDocumentUrl;
    /**
     * Values are typed Object, so readers must cast each entry to what they expect.
     */
    private Map<String, Object> templateExtractionParameters;

    public List<PageMetaInfo> getPages() {
        return pages;
    }

    public void setPages(List<PageMetaInfo> pages) {
        this.pages = pages;
    }

    public String getOcrXmlUrl() {
        return ocrXmlUrl;
    }

    public void setOcrXmlUrl(String ocrXmlUrl) {
        this.ocrXmlUrl = ocrXmlUrl;
    }

    public String getTagsMetaInfo() {
        return tagsMetaInfo;
    }

    public void setTagsMetaInfo(String tagsMetaInfo) {
        this.tagsMetaInfo = tagsMetaInfo;
    }

    public String getOriginalDocumentUrl() {
        return originalDocumentUrl;
    }

    public void setOriginalDocumentUrl(String originalDocumentUrl) {
        this.originalDocumentUrl = originalDocumentUrl;
    }

    public Map<String, Object> getTemplateExtractionParameters() {
        return templateExtractionParameters;
    }

    public void setTemplateExtractionParameters(Map<String, Object> templateExtractionParameters) {
        this.templateExtractionParameters = templateExtractionParameters;
    }
}
