/*
 * Carries three string values, a model id, a use-case code and a use-case version, as a
 * Gson-mapped bean. Each value is set by a chaining method or a void setter and read by a getter.
 * Equality, hashing and the labelled toString cover just these three fields, leaving out the
 * transient JsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ApplyModelDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_MODEL_ID = "modelId";
  @SerializedName(SERIALIZED_NAME_MODEL_ID)
  private String modelId;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION = "useCaseVersion";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION)
  private String useCaseVersion;
/**
 * Transient, so Gson's default settings skip it. It is null until setJsonElement is called.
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


  public ApplyModelDto modelId(String modelId) {
    this.modelId = modelId;
    return this;
  }

  /**
   * Model id
   *
   * @return modelId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getModelId() {
    return modelId;
  }


  public void setModelId(String modelId) {
    this.modelId = modelId;
  }


  public ApplyModelDto useCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
    return this;
  }

  /**
   * Use case code
   *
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


  /**
   * The version is plain text, so equals compares it exactly: "1.0" and "1.00" are different
   * values.
   */
  public ApplyModelDto useCaseVersion(String useCaseVersion) {
    this.useCaseVersion = useCaseVersion;
    return this;
  }

  /**
   * Use case version
   *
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
    // Comparing getClass rather than using instanceof keeps equals symmetric if a subclass ever
    // adds fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApplyModelDto applyModelDto = (ApplyModelDto) o;
    return Objects.equals(this.modelId, applyModelDto.modelId) &&
        Objects.equals(this.useCaseCode, applyModelDto.useCaseCode) &&
        Objects.equals(this.useCaseVersion, applyModelDto.useCaseVersion);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal instances hash alike even when fields are
    // null.
    return Objects.hash(modelId, useCaseCode, useCaseVersion);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApplyModelDto {\n");
    sb.append("    modelId: ").append(toIndentedString(modelId)).append("\n");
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
    // Indents every line after the first by four spaces, so a nested multi-line value lines up
    // under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
