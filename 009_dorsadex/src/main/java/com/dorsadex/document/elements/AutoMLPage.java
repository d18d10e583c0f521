/*
 * A page element: the base span plus the page index copied from a Page descriptor when the element
 * is built.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Page;

public class AutoMLPage extends AutoMLElement implements Page {
  private int pageIndex;

  public AutoMLPage(AutoMLDocument document, Page.Descriptor descriptor) {
    super(document, descriptor);

    // Read once at construction, so later changes to the descriptor do not reach this element.
    this.pageIndex = descriptor.getPageIndex();
  }

  public int getPageIndex() {
    return pageIndex;
  }

  @Override public String toString() {
    return MoreObjects.toStringHelper(AutoMLPage.class)
            .add("pageIndex", pageIndex)
            .add("super", super.toString())
            .toString();
  }
}
