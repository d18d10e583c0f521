/*
 * Maps a page of EventEntityDto entries and the "last" flag from JSON; content is read-only here,
 * while last(Boolean) can also set the flag and returns the same instance for chaining.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A page of events.
 */
public class PageEventEntityDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_CONTENT = "content";
  @SerializedName(SERIALIZED_NAME_CONTENT)
  private List<EventEntityDto> content = null;

  public static final String SERIALIZED_NAME_LAST = "last";
  /**
   * A boxed Boolean has three states: true, false, and null when the key is absent.
   */
  @SerializedName(SERIALIZED_NAME_LAST)
  private Boolean last;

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
  public List<EventEntityDto> getContent() {
    return content;
  }

  /**
   * Overwrites the flag and returns this, e.g. new PageEventEntityDto().last(true).isLast() gives
   * true.
   */
  public PageEventEntityDto last(final Boolean last) {
    this.last = last;
    return this;
  }

   /**
   * Get last
   * @return last
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isLast() {
    // May return null; unboxing it straight into a boolean condition throws NullPointerException,
    // so check for null first.
    return last;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PageEventEntityDto {\n");
    sb.append("    content: ").append(content).append("\n");
    sb.append("    last: ").append(last).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
