/*
 * Declares a page element with its index and a fluent Descriptor from descriptor(). The index
 * defaults to 0 when setPageIndex is never called, so an unset descriptor reads as index 0.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A page of the document.
 */
public interface Page extends Element {

    int getPageIndex();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Page, Descriptor> {
        private int pageIndex;

        protected Descriptor() {
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public Descriptor setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }
    }
}
