/*
 * Maps a use case's "versions" array into UseCaseVersionDto objects; the list is read-only here
 * and filled by Gson.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A use case (digital worker) with its versions.
 */
public class UseCaseDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_VERSIONS = "versions";
  @SerializedName(SERIALIZED_NAME_VERSIONS)
  private List<UseCaseVersionDto> versions = null;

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
   * Get versions
   * @return versions
  **/
  @Nullable
  @ApiModelProperty("")
  public List<UseCaseVersionDto> getVersions() {
    // Null when the key is absent, and each entry's own fields are nullable too, so check both
    // levels.
    return versions;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UseCaseDTO {\n");
    // Prints the list with each version's own multi-line toString block nested inside it.
    sb.append("    versions: ").append(versions).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
