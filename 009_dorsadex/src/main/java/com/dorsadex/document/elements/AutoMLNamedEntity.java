/*
 * A named entity element: the base span plus a mention type and a double score, both copied from a
 * NamedEntity descriptor.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

public class AutoMLNamedEntity extends AutoMLElement implements NamedEntity {

  /**
   * Filled from descriptor.getType() and returned by getType(). Only toString uses the name
   * mentionType.
   */
  private String mentionType;
  private double score;

  public AutoMLNamedEntity(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.mentionType = descriptor.getType();
    this.score = descriptor.getScore();
  }

  @Override
  public String getType() {
    return mentionType;
  }

  /**
   * A primitive double, unlike the BigDecimal score on AutoMLLabel.
   */
  public double getScore() {
    return score;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(AutoMLNamedEntity.class)
            .add("mentionType", mentionType)
            .add("score", score)
            .add("super", super.toString())
            .toString();
  }
}
