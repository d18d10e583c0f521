/*
 * Adds nothing to AutoMLElement but the Content type. It is built straight from a begin and end
 * offset rather than from a descriptor, and its toString only wraps the parent's.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Content;

/**
 * The whole-text element every document holds from its construction.
 */
public class AutoMLContent extends AutoMLElement implements Content {

  public AutoMLContent(AutoMLDocument document, int begin, int end) {
    super(document, begin, end);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(AutoMLContent.class)
            .add("super", super.toString())
            .toString();
  }
}
