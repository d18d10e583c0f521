/*
 * Document attribute element. Name and value are copied out of the descriptor at construction, the
 * rest of the element state goes to AutoMLElement, and toString nests the parent's text under
 * "super".
 */
package com.dorsadex.document.attribute;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;

public class AutoMlDocumentAttribute extends AutoMLElement implements DocumentAttribute {

  private String name;
  private String value;

  /**
   * Later changes to the descriptor do not reach name or value.
   */
  public AutoMlDocumentAttribute(AutoMLDocument document, Descriptor descriptor) {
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
    return MoreObjects.toStringHelper(AutoMlDocumentAttribute.class)
            .add("name", name)
            .add("value", value)
            .add("super", super.toString())
            .toString();
  }
}
