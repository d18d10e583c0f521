/*
 * Image document with no behaviour of its own beyond the base element store. Its builder
 * validates, constructs, then replays queued descriptors through add.
 */
package com.dorsadex.document;

/**
 * Image document implementation
 */
public class AutoMLImageDocument extends AutoMLDocument {

    private AutoMLImageDocument(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AutoMLDocument.Builder<Builder> {

        @Override
        public final AutoMLImageDocument build() {
            validate();
            AutoMLImageDocument result = new AutoMLImageDocument(this);
            addDescriptors(result);
            return result;
        }
    }

}
