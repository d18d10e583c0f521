/*
 * Holds three optional strings, newIdentifier, originalIdentifier and type, that Gson maps to and
 * from the JSON keys named by the SERIALIZED_NAME constants. Each value has a chaining method that
 * returns this, a plain setter, and a getter that may return null. equals, hashCode and toString
 * cover exactly these three values and ignore the transient jsonElement, so two instances built
 * from different raw JSON still compare equal when the three values match.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/** Describes origination of the asset */
public class AssetOriginationDto implements JsonElementAware {
  /**
   * The constant also serves as the annotation value below, so renaming the JSON key means
   * changing only this string.
   */
  public static final String SERIALIZED_NAME_NEW_IDENTIFIER = "newIdentifier";

  @SerializedName(SERIALIZED_NAME_NEW_IDENTIFIER)
  private String newIdentifier;

  public static final String SERIALIZED_NAME_ORIGINAL_IDENTIFIER = "originalIdentifier";

  @SerializedName(SERIALIZED_NAME_ORIGINAL_IDENTIFIER)
  private String originalIdentifier;

  public static final String SERIALIZED_NAME_TYPE = "type";

  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  /**
   * Raw JSON slot filled only through setJsonElement; being transient, Gson neither writes nor
   * reads it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Returns this so calls can be chained, as in new
   * AssetOriginationDto().newIdentifier("a").type("b"); a null argument is stored as given.
   */
  public AssetOriginationDto newIdentifier(String newIdentifier) {
    this.newIdentifier = newIdentifier;
    return this;
  }

  /**
   * Get newIdentifier
   *
   * @return newIdentifier
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getNewIdentifier() {
    return newIdentifier;
  }

  public void setNewIdentifier(String newIdentifier) {
    this.newIdentifier = newIdentifier;
  }

  public AssetOriginationDto originalIdentifier(String originalIdentifier) {
    this.originalIdentifier = originalIdentifier;
    return this;
  }

  /**
   * Get originalIdentifier
   *
   * @return originalIdentifier
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getOriginalIdentifier() {
    return originalIdentifier;
  }

  public void setOriginalIdentifier(String originalIdentifier) {
    this.originalIdentifier = originalIdentifier;
  }

  public AssetOriginationDto type(String type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   *
   * @return type
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssetOriginationDto assetOriginationDto = (AssetOriginationDto) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
    // equal.
    return Objects.equals(this.newIdentifier, assetOriginationDto.newIdentifier)
        && Objects.equals(this.originalIdentifier, assetOriginationDto.originalIdentifier)
        && Objects.equals(this.type, assetOriginationDto.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(newIdentifier, originalIdentifier, type);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssetOriginationDto {\n");
    sb.append("    newIdentifier: ").append(toIndentedString(newIdentifier)).append("\n");
    sb.append("    originalIdentifier: ").append(toIndentedString(originalIdentifier)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested object's multi-line toString
    // lines up under its field label; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
