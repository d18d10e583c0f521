/*
 * Stores nothing but a transient JsonElement, which Gson leaves out by default; a serialized
 * instance is {} and toString shows the class name with an empty body.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;

/**
 * Model known to this client by name only: no member of it is read, its JSON stays in getJsonElement().
 */
public class SlaRequirementDTO implements JsonElementAware {
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SlaRequirementDTO {\n");
    sb.append("}");
    return sb.toString();
  }
}
