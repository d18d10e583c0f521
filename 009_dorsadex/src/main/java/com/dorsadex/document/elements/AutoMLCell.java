/*
 * Table cell element that takes its row and column index from the descriptor once, at
 * construction, and the rest of its element state from AutoMLElement; toString prints both indices
 * and nests the parent's text under "super".
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;

public class AutoMLCell extends AutoMLElement implements Cell {
  private int rowIndex;
  private int columnIndex;

  public AutoMLCell(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.rowIndex = descriptor.getRowIndex();
    this.columnIndex = descriptor.getColumnIndex();
  }

  public int getRowIndex() {
    return rowIndex;
  }

  public int getColumnIndex() {
    return columnIndex;
  }

  @Override public String toString() {
    return MoreObjects.toStringHelper(AutoMLCell.class)
            .add("rowIndex", rowIndex)
            .add("columnIndex", columnIndex)
            .add("super", super.toString())
            .toString();
  }
}
