/*
 * Element holding a name/value pair. It is built through the nested Descriptor, whose setters
 * return the descriptor so that calls can be chained.
 */
package com.dorsadex.vds.nlp.document.attribute;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

/**
 * A named value that belongs to the whole document, such as a metadata entry of its JSON input.
 */
public interface DocumentAttribute extends Element {

    String getName();

    String getValue();

    /**
     * The only way to get a Descriptor, because its constructor is private.
     */
    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<DocumentAttribute, Descriptor> {

        private String name;
        private String value;

        /**
         * Private, so descriptor() is the single way to create one, and the class cannot be
         * subclassed outside this interface.
         */
        private Descriptor() {
        }

        public String getName() {
            return name;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public String getValue() {
            return value;
        }

        public Descriptor setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
