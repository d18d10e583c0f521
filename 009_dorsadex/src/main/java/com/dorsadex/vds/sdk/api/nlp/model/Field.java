/*
 * Field element built through its Descriptor, which carries a name, value, score and a map of
 * attributes on top of the span. Attributes are added one at a time with setAttribute. The map
 * starts empty and is never reassigned, so the descriptor never hands out a null map.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * A field value found in a document, with its score and the attributes of its source tag.
 */
public interface Field extends Element {

    String getName();

    String getValue();

    BigDecimal getScore();

    Map<String, String> getAttributes();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Field, Descriptor> {
        private String name;
        private String value;
        /**
         * Has no default, so the score stays null unless setScore is called; BigDecimal keeps
         * exactly the decimal it is given.
         */
        private BigDecimal score;
        private Map<String, String> attributes = new HashMap<>();

        protected Descriptor() {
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

        public BigDecimal getScore() {
            return score;
        }

        public Descriptor setScore(BigDecimal score) {
            this.score = score;
            return this;
        }

        public Map<String, String> getAttributes() {
            // Returns the live map, so entries put into it directly also go into the descriptor.
            return attributes;
        }

        public Descriptor setAttribute(String name, String value) {
            // A repeated name overwrites the earlier value, e.g.
            // setAttribute("a","1").setAttribute("a","2") leaves a=2.
            this.attributes.put(name, value);
            return this;
        }
    }
}
