/*
 * Holds five values for a version entry as a Gson-mapped object: two uuid strings, a version
 * string, a lastInChain flag and a lastModified number, with JSON keys taken from the
 * SERIALIZED_NAME_ constants. Every field starts null and is filled by chained fluent methods,
 * setters or Gson. equals, hashCode and toString cover the five fields and leave out the transient
 * jsonElement reached through JsonElementAware.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ChainVersionDTO   implements JsonElementAware {
  public static final String SERIALIZED_NAME_COMPONENT_UUID = "componentUuid";
  @SerializedName(SERIALIZED_NAME_COMPONENT_UUID)
  private String componentUuid;

  /**
   * The version is a String, so equals compares it as text: "1.0" and "1.00" are different values,
   * and any ordering of versions has to be done by the caller.
   */
  public static final String SERIALIZED_NAME_INCREMENTAL_VERSION = "incrementalVersion";
  @SerializedName(SERIALIZED_NAME_INCREMENTAL_VERSION)
  private String incrementalVersion;

  /**
   * Boxed so that an absent key stays null; isLastInChain can therefore return null, and unboxing
   * it in a condition throws a NullPointerException.
   */
  public static final String SERIALIZED_NAME_LAST_IN_CHAIN = "lastInChain";
  @SerializedName(SERIALIZED_NAME_LAST_IN_CHAIN)
  private Boolean lastInChain;

  /**
   * Boxed Long, so it is null when no value was set rather than 0.
   */
  public static final String SERIALIZED_NAME_LAST_MODIFIED = "lastModified";
  @SerializedName(SERIALIZED_NAME_LAST_MODIFIED)
  private Long lastModified;

  public static final String SERIALIZED_NAME_VERSION_UUID = "versionUuid";
  @SerializedName(SERIALIZED_NAME_VERSION_UUID)
  private String versionUuid;

  /**
   * Transient, so Gson leaves it out of the JSON, and it plays no part in equals or hashCode.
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


  public ChainVersionDTO componentUuid(String componentUuid) {
    
    this.componentUuid = componentUuid;
    return this;
  }

   /**
   * Get componentUuid
   * @return componentUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getComponentUuid() {
    return componentUuid;
  }

  public void setComponentUuid(String componentUuid) {
    this.componentUuid = componentUuid;
  }


  public ChainVersionDTO incrementalVersion(String incrementalVersion) {
    
    this.incrementalVersion = incrementalVersion;
    return this;
  }

   /**
   * Get incrementalVersion
   * @return incrementalVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getIncrementalVersion() {
    return incrementalVersion;
  }

  public void setIncrementalVersion(String incrementalVersion) {
    this.incrementalVersion = incrementalVersion;
  }


  /**
   * Fluent form of setLastInChain; it returns this so it can be chained with the other fluent
   * methods, as in .versionUuid(v).lastInChain(true).
   */
  public ChainVersionDTO lastInChain(Boolean lastInChain) {
    
    this.lastInChain = lastInChain;
    return this;
  }

   /**
   * Get lastInChain
   * @return lastInChain
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isLastInChain() {
    return lastInChain;
  }

  public void setLastInChain(Boolean lastInChain) {
    this.lastInChain = lastInChain;
  }


  public ChainVersionDTO lastModified(Long lastModified) {
    
    this.lastModified = lastModified;
    return this;
  }

   /**
   * Get lastModified
   * @return lastModified
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getLastModified() {
    return lastModified;
  }

  public void setLastModified(Long lastModified) {
    this.lastModified = lastModified;
  }


  public ChainVersionDTO versionUuid(String versionUuid) {
    
    this.versionUuid = versionUuid;
    return this;
  }

   /**
   * Get versionUuid
   * @return versionUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getVersionUuid() {
    return versionUuid;
  }

  public void setVersionUuid(String versionUuid) {
    this.versionUuid = versionUuid;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass check, a subclass instance never equals a ChainVersionDTO, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChainVersionDTO chainVersionDTO = (ChainVersionDTO) o;
    // All five fields must match under null-safe Objects.equals. A lastModified of 5 equals
    // another 5 through Long.equals, not by reference, so boxed values outside the small-value
    // cache still compare correctly.
    return Objects.equals(this.componentUuid, chainVersionDTO.componentUuid) &&
        Objects.equals(this.incrementalVersion, chainVersionDTO.incrementalVersion) &&
        Objects.equals(this.lastInChain, chainVersionDTO.lastInChain) &&
        Objects.equals(this.lastModified, chainVersionDTO.lastModified) &&
        Objects.equals(this.versionUuid, chainVersionDTO.versionUuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields as equals; with every field null the result is 31 to the fifth
    // power, 28629151.
    return Objects.hash(componentUuid, incrementalVersion, lastInChain, lastModified, versionUuid);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChainVersionDTO {\n");
    sb.append("    componentUuid: ").append(toIndentedString(componentUuid)).append("\n");
    sb.append("    incrementalVersion: ").append(toIndentedString(incrementalVersion)).append("\n");
    sb.append("    lastInChain: ").append(toIndentedString(lastInChain)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("    versionUuid: ").append(toIndentedString(versionUuid)).append("\n");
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
    // Example: "x\ny" becomes "x\n    y", so continuation lines line up under the field entries;
    // null becomes the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
