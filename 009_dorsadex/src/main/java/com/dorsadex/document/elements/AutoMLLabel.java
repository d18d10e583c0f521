/*
 * A label element holding a name and a BigDecimal score, both copied from a Label descriptor. It
 * also holds an estimated accuracy that is set afterwards rather than taken from the descriptor.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Label;

import java.math.BigDecimal;

public class AutoMLLabel extends AutoMLElement implements Label {
  private String name;
  private BigDecimal score;

  /**
   * Stays 0.0 until setEstimatedAccuracy is called. It is left out of toString.
   */
  private double estimatedAccuracy;

  public AutoMLLabel(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.name = descriptor.getName();
    this.score = descriptor.getScore();
  }

  public String getName() {
    return name;
  }

  public BigDecimal getScore() {
    return score;
  }

  public void setEstimatedAccuracy(double estimatedAccuracy) {
    this.estimatedAccuracy = estimatedAccuracy;
  }

  public double getEstimatedAccuracy() {
    return estimatedAccuracy;
  }

  @Override
  public String toString() {
    // Unlike its sibling classes, this uses toStringHelper(this), so a subclass shows its own
    // simple name.
    return MoreObjects.toStringHelper(this)
            .add("name", name)
            .add("score", this.score)
            .add("super", super.toString())
            .toString();
  }

}
