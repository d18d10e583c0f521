/*
 * An element type for entity boundaries, built from an EntityBoundary descriptor, that adds
 * nothing to the base span and id.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.EntityBoundary;

public class AutoMLEntityBoundary extends AutoMLElement implements EntityBoundary {

  public AutoMLEntityBoundary(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);
  }

  @Override
  public String toString() {
    // Wraps the base description under this class name.
    return MoreObjects.toStringHelper(AutoMLEntityBoundary.class)
        .add("super", super.toString())
        .toString();
  }

}
