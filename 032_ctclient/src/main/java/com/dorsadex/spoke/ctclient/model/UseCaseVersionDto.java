/*
 * Maps six scalar keys that describe one use case version; all are read-only except flavor, which
 * setFlavor can overwrite after deserialization. Each getter returns null for a key the JSON
 * lacked.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * A use case version (digital worker variation).
 */
public class UseCaseVersionDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID = "contextEmbeddedVariationId";
  /**
   * Boxed Long, so an absent id is null rather than 0; unboxing a missing value throws
   * NullPointerException.
   */
  @SerializedName(SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID)
  private Long contextEmbeddedVariationId;

  public static final String SERIALIZED_NAME_FLAVOR = "flavor";
  @SerializedName(SERIALIZED_NAME_FLAVOR)
  private String flavor;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_NAME = "useCaseName";
  @SerializedName(SERIALIZED_NAME_USE_CASE_NAME)
  private String useCaseName;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  /**
   * Kept as text, like the uuid in UploadDataDTO; nothing here parses or checks it.
   */
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_VERSION = "version";
  /**
   * Kept as a String, so ordering versions needs parsing: compared as text, "10" sorts before "9".
   */
  @SerializedName(SERIALIZED_NAME_VERSION)
  private String version;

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
   * Get contextEmbeddedVariationId
   * @return contextEmbeddedVariationId
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getContextEmbeddedVariationId() {
    return contextEmbeddedVariationId;
  }

   /**
   * Get flavor
   * @return flavor
  **/
  @Nullable
  @ApiModelProperty("")
  public String getFlavor() {
    return flavor;
  }

  /**
   * The only mutator in this class; it accepts null and replaces whatever Gson read.
   */
  public void setFlavor(final String flavor) {
    this.flavor = flavor;
  }

   /**
   * Get useCaseCode
   * @return useCaseCode
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUseCaseCode() {
    return useCaseCode;
  }

   /**
   * Get useCaseName
   * @return useCaseName
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUseCaseName() {
    return useCaseName;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUuid() {
    return uuid;
  }

   /**
   * Get version
   * @return version
  **/
  @Nullable
  @ApiModelProperty("")
  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UseCaseVersionDto {\n");
    // Fields print in declaration order, one per line, with null shown as the text null, e.g. "
    // flavor: null" when unset.
    sb.append("    contextEmbeddedVariationId: ").append(contextEmbeddedVariationId).append("\n");
    sb.append("    flavor: ").append(flavor).append("\n");
    sb.append("    useCaseCode: ").append(useCaseCode).append("\n");
    sb.append("    useCaseName: ").append(useCaseName).append("\n");
    sb.append("    uuid: ").append(uuid).append("\n");
    sb.append("    version: ").append(version).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
