/*
 * A tag element: the base span plus a name and a map of string attributes, both taken from a Tag
 * descriptor.
 */
package com.dorsadex.document.elements;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Tag;

import java.util.Map;

public class AutoMLTag extends AutoMLElement implements Tag {

  private String name;
  private Map<String, String> attributes;

  public AutoMLTag(AutoMLDocument document, Descriptor descriptor) {
    super(document, descriptor);

    this.name = descriptor.getName();
    // Stores the map reference the descriptor returns. getAttributes hands out that same
    // reference, so callers and this element share one map.
    this.attributes = descriptor.getAttributes();
  }

  public String getName() {
    return name;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  @Override
  public String toString() {
    // The attributes are printed through the getter, so a null map prints as null.
    return MoreObjects.toStringHelper(AutoMLTag.class)
            .add("name", name)
            .add("attributes", getAttributes())
            .add("super", super.toString())
            .toString();
  }
}
