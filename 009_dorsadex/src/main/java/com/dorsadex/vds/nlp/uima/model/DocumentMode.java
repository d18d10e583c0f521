package com.dorsadex.vds.nlp.uima.model;

/**
 * {@link DocumentMode} is used to specify the mode of a document.
 */
public class DocumentMode {

    /**
     * Both flags start false, so a new DocumentMode is writable and hides gold elements until the
     * fluent setters change them.
     */
    private boolean readOnly;
    private boolean showGoldElements;

    /**
     * Sets whether the document should be read only document or not
     *
     * @param readOnly whether the document is read only
     * @return self object
     */
    public DocumentMode readOnly(final boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }


    /**
     * Sets whether the document should show gold elements or not
     *
     * @param showGoldElements whether gold elements are shown
     * @return self object
     */
    public DocumentMode showGoldElements(final boolean showGoldElements) {
        this.showGoldElements = showGoldElements;
        return this;
    }


    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isShowGoldElements() {
        return showGoldElements;
    }

}
