/*
 * Gold field element. Name, value and an attribute map of arbitrary values are read from the
 * descriptor once, at construction, and the map is kept as given.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;

import java.util.Map;

public class AutoMLGoldField extends AutoMLElement implements GoldField {

  private String name;
  private String value;
  private Map<String, Object> attributes;

  public AutoMLGoldField(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.name = descriptor.getName();
    this.value = descriptor.getValue();
    this.attributes = descriptor.getAttributes();
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  @Override
  public String toString() {
    // Attributes are left out of the text, which shows only name, value and the parent's output.
    return MoreObjects.toStringHelper(AutoMLGoldField.class)
            .add("name", name)
            .add("value", value)
            .add("super", super.toString())
            .toString();
  }
}
