/*
 * Base for all document elements: a half-open character span [begin, end) in the owning document
 * plus a numeric id taken from that document. Subclasses add their own fields from a descriptor.
 * Identity depends only on runtime class and id, never on span or text.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import org.apache.commons.lang3.StringUtils;

public class AutoMLElement implements Element {
  protected int begin;
  protected int end;

  protected AutoMLDocument document;

  protected int id;

  /**
   * Each constructor pulls the id from document.getElementIndex(), so the document must already be
   * usable when an element is built.
   */
  protected AutoMLElement(AutoMLDocument document, ElementDescriptor descriptor) {
    begin = descriptor.getBegin();
    end = descriptor.getEnd();
    this.document = document;
    id = document.getElementIndex();
  }

  protected AutoMLElement(AutoMLDocument document, int begin, int end) {
    this.begin = begin;
    this.end = end;
    this.document = document;
    this.id = document.getElementIndex();
  }

  @Override
  public int getBegin() {
    return begin;
  }

  @Override
  public int getEnd() {
    return end;
  }

  public Document getDocument() {
    return document;
  }

  /**
   * For example, with text "Hello world", begin 6 and end 11 give "world". Offsets outside the
   * text or begin greater than end make substring throw.
   */
  public String getText() {
    return document.getText().substring(begin, end);
  }

  @Override
  public String getId() {
    return String.valueOf(id);
  }

  public int getIntId() {
    return id;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(this.id);
  }

  /**
   * Two elements are equal only if they have the same runtime class and the same id. This keeps
   * equals consistent with hashCode, which also uses only the id.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }

    if (this.getClass() != o.getClass()) {
      return false;
    }

    AutoMLElement element = AutoMLElement.class.cast(o);

    return Objects.equal(this.id, element.id);
  }

  /**
   * StringUtils.abbreviate caps the text at this many characters, ellipsis included. toString
   * calls getText, so bad offsets make toString throw too.
   */
  private static final int TOSTRING_STRING_LIMIT = 100;

  public String toString() {
    return MoreObjects.toStringHelper(AutoMLElement.class)
            .add("id", id)
            .add("begin", begin)
            .add("end", end)
            .add("text (first " + TOSTRING_STRING_LIMIT + " symbols)", StringUtils.abbreviate(getText(), TOSTRING_STRING_LIMIT))
            .toString();
  }

}
