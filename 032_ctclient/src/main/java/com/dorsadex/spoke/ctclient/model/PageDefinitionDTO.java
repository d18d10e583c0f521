/*
 * Carries a page of DefinitionDTO entries read from the "content" key, plus the raw JSON slot;
 * content has no setter in this class, so Gson's field reflection is what fills it.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A page of business process definitions.
 */
public class PageDefinitionDTO implements JsonElementAware {
  /**
   * Static, so Gson does not treat it as a field; it names the JSON key the annotation below uses.
   */
  public static final String SERIALIZED_NAME_CONTENT = "content";
  @SerializedName(SERIALIZED_NAME_CONTENT)
  private List<DefinitionDTO> content = null;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

   /**
   * Get content
   * @return content
  **/
  @Nullable
  @ApiModelProperty("")
  public List<DefinitionDTO> getContent() {
    // Returns null, not an empty list, when the response had no "content" key, because the field
    // starts as null.
    return content;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PageDefinitionDTO {\n");
    sb.append("    content: ").append(content).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
