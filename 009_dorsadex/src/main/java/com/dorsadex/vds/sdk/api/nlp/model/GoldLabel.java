/*
 * Element naming the expected class, built by chaining descriptor().setName(...) with the
 * inherited span setters; the name is its only field beyond the span.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * The expected class of a classification document.
 */
public interface GoldLabel extends Element {

    String getName();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<GoldLabel, Descriptor> {
        /**
         * Null until setName is called.
         */
        private String name;

        protected Descriptor() {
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
