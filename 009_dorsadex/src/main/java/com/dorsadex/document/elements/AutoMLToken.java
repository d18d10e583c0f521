/*
 * A token element built from a Token descriptor, with no state beyond the base span and id.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

public class AutoMLToken extends AutoMLElement implements Token {

  public AutoMLToken(AutoMLDocument autoMLDocument, Descriptor descriptor) {
    super(autoMLDocument, descriptor);
  }

  @Override
  public String toString() {
    // Wraps the base description, which includes the text shortened to a set limit.
    return MoreObjects.toStringHelper(AutoMLToken.class)
            .add("super", super.toString())
            .toString();
  }

}
