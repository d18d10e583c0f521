/*
 * An element type for candidates, built from a Candidate descriptor, with no state of its own
 * beyond the shared span and id.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;

public class AutoMLCandidate extends AutoMLElement implements Candidate {

  public AutoMLCandidate(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);
  }

  @Override
  public String toString() {
    // The text wraps the base description, so the id, span and shortened text all appear under
    // this class name.
    return MoreObjects.toStringHelper(AutoMLCandidate.class)
        .add("super", super.toString())
        .toString();
  }

}
