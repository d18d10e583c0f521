/*
 * A layout block element: the base character span plus four box edges (left, right, top, bottom)
 * copied from a LayoutBlock descriptor.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;

public class AutoMLLayoutBlock extends AutoMLElement implements LayoutBlock {
  /**
   * These box edges are stored separately from begin and end, which remain character offsets into
   * the document text. The getters expose them as get*Position.
   */
  private int left;
  private int right;
  private int top;
  private int bottom;

  public AutoMLLayoutBlock(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.left = descriptor.getLeft();
    this.right = descriptor.getRight();
    this.top = descriptor.getTop();
    this.bottom = descriptor.getBottom();
  }

  public int getRightPosition() {
    return right;
  }

  public int getLeftPosition() {
    return left;
  }

  public int getTopPosition() {
    return top;
  }

  public int getBottomPosition() {
    return bottom;
  }

  /**
   * Lists the four edges before the base description.
   */
  @Override public String toString() {
    return MoreObjects.toStringHelper(AutoMLLayoutBlock.class)
            .add("left", this.left)
            .add("right", this.right)
            .add("top", this.top)
            .add("bottom", this.bottom)
            .add("super", super.toString())
            .toString();
  }
}
