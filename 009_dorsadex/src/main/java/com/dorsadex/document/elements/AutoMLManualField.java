/*
 * Wraps a hand-entered field descriptor as a document element by passing the document and
 * descriptor unchanged to the AutoMLField constructor.
 */
package com.dorsadex.document.elements;

import com.dorsadex.document.AutoMLDocument;

/**
 * A field entered by hand: its descriptor has no position in the text (begin = end = 0).
 */
public class AutoMLManualField extends AutoMLField {

  public AutoMLManualField(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);
  }
}
