/*
 * Matching element that carries a type string and a name on top of its span. Both are set through
 * the chained Descriptor setters and are null until set. The type is a plain String, not a Class
 * like those passed to Document queries.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A value of one side of a matching document.
 */
public interface MatchingElement extends Element {

    String getType();

    String getName();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<MatchingElement, Descriptor> {
        private String type;
        private String name;

        protected Descriptor() {
        }

        public String getType() {
            return type;
        }

        public Descriptor setType(String type) {
            this.type = type;
            return this;
        }

        public String getName() {
            return name;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }
    }
}
