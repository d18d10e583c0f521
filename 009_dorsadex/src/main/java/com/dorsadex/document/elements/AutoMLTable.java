/*
 * A table element built from a Table descriptor, with no state beyond the base span and id.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Table;

public class AutoMLTable extends AutoMLElement implements Table {

  public AutoMLTable(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);
  }

  @Override public String toString() {
    // Wraps the base description under this class name.
    return MoreObjects.toStringHelper(AutoMLTable.class)
            .add("super", super.toString())
            .toString();
  }
}
