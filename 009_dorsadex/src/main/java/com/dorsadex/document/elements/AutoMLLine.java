/*
 * A line element: the base span plus the line index copied from a Line descriptor.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Line;

public class AutoMLLine extends AutoMLElement implements Line {
  /**
   * Holds the descriptor's line index. It is returned by getLineIndex and labelled "lineNumber" in
   * toString.
   */
  private int lineNumber;

  public AutoMLLine(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.lineNumber = descriptor.getLineIndex();
  }

  public int getLineIndex() {
    return lineNumber;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(AutoMLLine.class)
            .add("lineNumber", lineNumber)
            .add("super", super.toString())
            .toString();
  }
}
