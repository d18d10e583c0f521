/*
 * Gold outcome element whose name and value are read once from the descriptor in the constructor.
 * With no setters, both stay as they were at construction, even if the descriptor's setters are
 * called later.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLGoldOutcome extends AutoMLElement implements GoldOutcome {

    private String value;
    private String name;

    public AutoMLGoldOutcome(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.value = descriptor.getValue();
        this.name = descriptor.getName();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Lists name before value, then the parent's string under "super".
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("value", value)
                .add("super", super.toString())
                .toString();
    }
}
