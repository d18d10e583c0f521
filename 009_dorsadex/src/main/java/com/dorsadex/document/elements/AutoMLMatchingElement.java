/*
 * A matching element: the base span plus a type string and a name string, both copied from a
 * MatchingElement descriptor when the element is built.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.MatchingElement;

public class AutoMLMatchingElement extends AutoMLElement implements MatchingElement {
  private String type;
  private String name;

  public AutoMLMatchingElement(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    // Both values are read once here, so later changes to the descriptor do not reach this
    // element.
    type = descriptor.getType();
    name = descriptor.getName();
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(AutoMLMatchingElement.class)
            .add("name", name)
            .add("type", type)
            .add("super", super.toString())
            .toString();
  }
}
