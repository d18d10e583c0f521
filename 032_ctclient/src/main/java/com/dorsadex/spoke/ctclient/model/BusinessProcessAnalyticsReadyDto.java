/*
 * Carries a business process's name, uuid and version as three Strings, mapped to JSON keys
 * through the SERIALIZED_NAME_ constants and @SerializedName. Fields start as null and are set
 * through chained fluent methods or plain setters. equals, hashCode and toString all use the three
 * fields and ignore the transient jsonElement held for JsonElementAware.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Model represents business process which has runs with analytics ready
 */
@ApiModel(description = "Model represents business process which has runs with analytics ready")
public class BusinessProcessAnalyticsReadyDto   implements JsonElementAware {
  public static final String SERIALIZED_NAME_BP_NAME = "bpName";
  @SerializedName(SERIALIZED_NAME_BP_NAME)
  private String bpName;

  /**
   * Held as a plain String, so nothing here checks that the value is well-formed; comparisons on
   * it are exact and case-sensitive.
   */
  public static final String SERIALIZED_NAME_BP_UUID = "bpUuid";
  @SerializedName(SERIALIZED_NAME_BP_UUID)
  private String bpUuid;

  public static final String SERIALIZED_NAME_VERSION = "version";
  @SerializedName(SERIALIZED_NAME_VERSION)
  private String version;

  /**
   * Transient, so Gson skips it during serialization and deserialization, and it stays null until
   * setJsonElement stores a reference.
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
   * Assigns and returns this, so calls chain as new
   * BusinessProcessAnalyticsReadyDto().bpName(n).bpUuid(u).version(v).
   */
  public BusinessProcessAnalyticsReadyDto bpName(String bpName) {
    
    this.bpName = bpName;
    return this;
  }

   /**
   * Business process name
   * @return bpName
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("Business process name")
  public String getBpName() {
    return bpName;
  }

  public void setBpName(String bpName) {
    this.bpName = bpName;
  }


  public BusinessProcessAnalyticsReadyDto bpUuid(String bpUuid) {
    
    this.bpUuid = bpUuid;
    return this;
  }

   /**
   * Business process uuid
   * @return bpUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("Business process uuid")
  public String getBpUuid() {
    return bpUuid;
  }

  public void setBpUuid(String bpUuid) {
    this.bpUuid = bpUuid;
  }


  public BusinessProcessAnalyticsReadyDto version(String version) {
    
    this.version = version;
    return this;
  }

   /**
   * Digital worker version of which the business process belongs
   * @return version
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("Digital worker version of which the business process belongs")
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so subclass instances are never equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BusinessProcessAnalyticsReadyDto businessProcessAnalyticsReadyDto = (BusinessProcessAnalyticsReadyDto) o;
    return Objects.equals(this.bpName, businessProcessAnalyticsReadyDto.bpName) &&
        Objects.equals(this.bpUuid, businessProcessAnalyticsReadyDto.bpUuid) &&
        Objects.equals(this.version, businessProcessAnalyticsReadyDto.version);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields as equals. Objects.hash counts null as 0, so an instance with
    // all three fields null hashes to 29791, which is 31 cubed.
    return Objects.hash(bpName, bpUuid, version);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BusinessProcessAnalyticsReadyDto {\n");
    sb.append("    bpName: ").append(toIndentedString(bpName)).append("\n");
    sb.append("    bpUuid: ").append(toIndentedString(bpUuid)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
    // A null field becomes the text null, and each line break in a value is followed by four
    // spaces so the dump keeps its indentation.
    return o.toString().replace("\n", "\n    ");
  }

}
