/*
 * Extracted field element. Name, value, score and attributes are read from the descriptor once, at
 * construction, and the attribute map is kept as given rather than copied.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Field;

import java.math.BigDecimal;
import java.util.Map;

public class AutoMLField extends AutoMLElement implements Field {

  private String name;
  private String value;
  private BigDecimal score;
  private Map<String, String> attributes;

  public AutoMLField(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.name = descriptor.getName();
    this.value = descriptor.getValue();
    this.score = descriptor.getScore();
    this.attributes = descriptor.getAttributes();
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public BigDecimal getScore() {
    return score;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  @Override
  public String toString() {
    // toStringHelper(this) uses the runtime class name, unlike the class literals in the sibling
    // elements, and attributes are left out of the text.
    return MoreObjects.toStringHelper(this)
            .add("name", name)
            .add("value", value)
            .add("score", score)
            .add("super", super.toString())
            .toString();
  }
}
