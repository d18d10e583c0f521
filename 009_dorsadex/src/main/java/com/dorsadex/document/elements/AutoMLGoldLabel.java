/*
 * A gold label element: the base span and id plus a name copied from a GoldLabel descriptor when
 * the element is built.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.GoldLabel;

public class AutoMLGoldLabel extends AutoMLElement implements GoldLabel {

  private String name;

  /**
   * The parameter is typed as GoldLabel.Descriptor, which is the exact type the factory's
   * reflective constructor lookup needs.
   */
  public AutoMLGoldLabel(AutoMLDocument document, GoldLabel.Descriptor descriptor) {
    super(document, descriptor);

    this.name = descriptor.getName();
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(AutoMLGoldLabel.class)
            .add("name", name)
            .add("super", super.toString())
            .toString();
  }
}
