/*
 * A sentence element built from a Sentence descriptor, with no state beyond the base span and id.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Sentence;

public class AutoMLSentence extends AutoMLElement implements Sentence {

  public AutoMLSentence(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);
  }

  @Override
  public String toString() {
    // Wraps the base description, which includes the text shortened to a set limit.
    return MoreObjects.toStringHelper(AutoMLSentence.class)
        .add("super", super.toString())
        .toString();
  }

}
