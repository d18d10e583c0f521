/*
 * Holds a use-case code and version as two Strings, mapped by @SerializedName to the JSON keys in
 * its SERIALIZED_NAME_ constants. They are set through chained fluent methods or setters and are
 * null until then. equals, hashCode and toString use only those two fields and skip the transient
 * jsonElement kept for JsonElementAware.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class CreateRetrainingDto   implements JsonElementAware {
  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION = "useCaseVersion";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION)
  private String useCaseVersion;

  /**
   * Transient, so Gson neither writes nor reads it.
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
   * Returns this, so both values can be set in one expression: new
   * CreateRetrainingDto().useCaseCode(c).useCaseVersion(v).
   */
  public CreateRetrainingDto useCaseCode(String useCaseCode) {
    
    this.useCaseCode = useCaseCode;
    return this;
  }

   /**
   * Get useCaseCode
   * @return useCaseCode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getUseCaseCode() {
    return useCaseCode;
  }

  public void setUseCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
  }


  public CreateRetrainingDto useCaseVersion(String useCaseVersion) {
    
    this.useCaseVersion = useCaseVersion;
    return this;
  }

   /**
   * Get useCaseVersion
   * @return useCaseVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getUseCaseVersion() {
    return useCaseVersion;
  }

  public void setUseCaseVersion(String useCaseVersion) {
    this.useCaseVersion = useCaseVersion;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateRetrainingDto createRetrainingDto = (CreateRetrainingDto) o;
    // Both fields must match, and two nulls count as equal.
    return Objects.equals(this.useCaseCode, createRetrainingDto.useCaseCode) &&
        Objects.equals(this.useCaseVersion, createRetrainingDto.useCaseVersion);
  }

  @Override
  public int hashCode() {
    // Objects.hash(null, null) is 961. With useCaseCode "a", whose hashCode is 97, and
    // useCaseVersion null, the result is 31 * (31 + 97) = 3968.
    return Objects.hash(useCaseCode, useCaseVersion);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateRetrainingDto {\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
    sb.append("    useCaseVersion: ").append(toIndentedString(useCaseVersion)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A multi-line value gets four spaces after each line break; null prints as null.
    return o.toString().replace("\n", "\n    ");
  }

}
