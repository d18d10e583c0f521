/*
 * A row element: the base span plus the row index copied from a Row descriptor when the element is
 * built.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Row;

public class AutoMLRow extends AutoMLElement implements Row {
  private int rowIndex;

  public AutoMLRow(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    // Read once at construction, so later changes to the descriptor do not reach this element.
    this.rowIndex = descriptor.getRowIndex();
  }

  public int getRowIndex() {
    return rowIndex;
  }

  @Override public String toString() {
    return MoreObjects.toStringHelper(AutoMLRow.class)
            .add("rowIndex", rowIndex)
            .add("super", super.toString())
            .toString();
  }
}
