/*
 * Declares the candidate element type and its descriptor, which the factory maps to
 * AutoMLCandidate.
 */
package com.dorsadex.document.elements;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface Candidate extends Element {

  static Descriptor descriptor() {
    return new Descriptor();
  }

  /**
   * Nested here so that the factory's getDeclaringClass lookup gives Candidate. The private
   * constructor leaves descriptor() as the way to create one.
   */
  class Descriptor extends ElementDescriptor<Candidate, Descriptor> {

    private Descriptor() {
    }

  }

}
