/*
 * Declares a read-only gold outcome element, a name and value pair with getters but no setters on
 * the element itself.
 */
package com.dorsadex.document.result;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface GoldOutcome extends Element {

    String getValue();
    String getName();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<GoldOutcome, Descriptor> {

        private String value;
        private String name;

        /**
         * Because the constructor is private, code outside this type can only get a descriptor
         * through descriptor().
         */
        private Descriptor() {}

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public Descriptor setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
