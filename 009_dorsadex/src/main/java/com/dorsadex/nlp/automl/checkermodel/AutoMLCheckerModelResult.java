/*
 * Checker model result element holding a name and a value. Both are taken from the descriptor at
 * construction, and neither has a setter.
 */
package com.dorsadex.nlp.automl.checkermodel;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLCheckerModelResult extends AutoMLElement implements CheckerModelResult {

    private String name;
    private String value;

    public AutoMLCheckerModelResult(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.name = descriptor.getName();
        this.value = descriptor.getValue();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Adds name and value first, then the parent's own string under "super", so the inherited
        // element state appears nested in the output.
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("value", value)
                .add("super", super.toString())
                .toString();
    }
}
