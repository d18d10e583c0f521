/*
 * Declares a read-only checker model result, a name and a value. It is built from a descriptor
 * that can only be obtained through descriptor(), because the descriptor's constructor is private,
 * and the setters return the descriptor so both values can be set in one chain.
 */
package com.dorsadex.nlp.automl.checkermodel;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface CheckerModelResult extends Element {

    String getName();
    String getValue();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<CheckerModelResult, Descriptor> {

        private String name;
        private String value;

        private Descriptor() {}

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
