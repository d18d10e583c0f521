/*
 * Maps a page of ResultDataRecordDTO entries together with a totalElements count; both are filled
 * through Gson reflection, since this class has getters but no setters for them.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A page of result data records.
 */
public class PageResultDataRecordDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_CONTENT = "content";
  @SerializedName(SERIALIZED_NAME_CONTENT)
  private List<ResultDataRecordDTO> content = null;

  public static final String SERIALIZED_NAME_TOTAL_ELEMENTS = "totalElements";
  /**
   * Boxed Long, so a missing "totalElements" key stays null instead of 0; nothing in this class
   * ties it to the size of content.
   */
  @SerializedName(SERIALIZED_NAME_TOTAL_ELEMENTS)
  private Long totalElements;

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
  public List<ResultDataRecordDTO> getContent() {
    return content;
  }

   /**
   * Get totalElements
   * @return totalElements
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getTotalElements() {
    // Returns null when the key was absent; unboxing that to long throws NullPointerException.
    return totalElements;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PageResultDataRecordDTO {\n");
    // A null list prints as the text null, e.g. "    content: null".
    sb.append("    content: ").append(content).append("\n");
    sb.append("    totalElements: ").append(totalElements).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
