/*
 * Holds the request body for updating an AutoML configuration as six Gson-mapped properties: two
 * identifiers, a model code and version, and nested recommendation and training-config objects.
 * Callers fill it through the chaining methods, which assign and return this, or through the plain
 * setters. Gson reads and writes each field under the key held in the matching SERIALIZED_NAME
 * constant. A transient JsonElement slot sits beside the properties for the JsonElementAware
 * contract and is left out of serialization, equality, hashing and toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AutomlUpdateConfigDTO implements JsonElementAware {
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson uses for the field below it, so renaming a
   * Java field leaves the wire format unchanged, while editing a constant changes it.
   */
  public static final String SERIALIZED_NAME_DEFINITION_UUID = "definitionUuid";
  @SerializedName(SERIALIZED_NAME_DEFINITION_UUID)
  private String definitionUuid;

  public static final String SERIALIZED_NAME_MODEL_CODE = "modelCode";
  @SerializedName(SERIALIZED_NAME_MODEL_CODE)
  private String modelCode;

  public static final String SERIALIZED_NAME_MODEL_VERSION = "modelVersion";
  @SerializedName(SERIALIZED_NAME_MODEL_VERSION)
  private String modelVersion;

  public static final String SERIALIZED_NAME_RECOMMENDATION = "recommendation";
  @SerializedName(SERIALIZED_NAME_RECOMMENDATION)
  private AutomlRecommendationDto recommendation;

  public static final String SERIALIZED_NAME_TRAINING_CONFIG = "trainingConfig";
  @SerializedName(SERIALIZED_NAME_TRAINING_CONFIG)
  private AutomlTrainingConfigDTO trainingConfig;

  public static final String SERIALIZED_NAME_USE_CASE_UUID = "useCaseUuid";
  @SerializedName(SERIALIZED_NAME_USE_CASE_UUID)
  private String useCaseUuid;

  /**
   * Marked transient, so Gson skips it both when writing and when reading this object; it holds
   * only what a caller stores through setJsonElement.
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
   * Chaining form of setDefinitionUuid: it assigns and returns this, so a request can be built in
   * one expression, e.g. new
   * AutomlUpdateConfigDTO().definitionUuid(a).modelCode(b).useCaseUuid(c).
   */
  public AutomlUpdateConfigDTO definitionUuid(String definitionUuid) {
    this.definitionUuid = definitionUuid;
    return this;
  }

   /**
   * UUID of a definition
   * @return definitionUuid
  **/
  @ApiModelProperty(required = true, value = "UUID of a definition")
  public String getDefinitionUuid() {
    // The required flag above is API documentation metadata only; nothing in this class rejects a
    // null value, so this getter can return null like the others.
    return definitionUuid;
  }

  public void setDefinitionUuid(String definitionUuid) {
    this.definitionUuid = definitionUuid;
  }

  public AutomlUpdateConfigDTO modelCode(String modelCode) {
    this.modelCode = modelCode;
    return this;
  }

   /**
   * Code of a model
   * @return modelCode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("Code of a model")
  public String getModelCode() {
    return modelCode;
  }

  public void setModelCode(String modelCode) {
    this.modelCode = modelCode;
  }

  public AutomlUpdateConfigDTO modelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
    return this;
  }

   /**
   * Version of a model
   * @return modelVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("Version of a model")
  public String getModelVersion() {
    return modelVersion;
  }

  public void setModelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
  }

  /**
   * The nested recommendation and training-config objects are stored by reference, so later
   * changes to them through other references show up here.
   */
  public AutomlUpdateConfigDTO recommendation(AutomlRecommendationDto recommendation) {
    this.recommendation = recommendation;
    return this;
  }

   /**
   * Get recommendation
   * @return recommendation
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public AutomlRecommendationDto getRecommendation() {
    return recommendation;
  }

  public void setRecommendation(AutomlRecommendationDto recommendation) {
    this.recommendation = recommendation;
  }

  public AutomlUpdateConfigDTO trainingConfig(AutomlTrainingConfigDTO trainingConfig) {
    this.trainingConfig = trainingConfig;
    return this;
  }

   /**
   * Get trainingConfig
   * @return trainingConfig
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public AutomlTrainingConfigDTO getTrainingConfig() {
    return trainingConfig;
  }

  public void setTrainingConfig(AutomlTrainingConfigDTO trainingConfig) {
    this.trainingConfig = trainingConfig;
  }

  public AutomlUpdateConfigDTO useCaseUuid(String useCaseUuid) {
    this.useCaseUuid = useCaseUuid;
    return this;
  }

   /**
   * UUID of use case
   * @return useCaseUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("UUID of use case")
  public String getUseCaseUuid() {
    return useCaseUuid;
  }

  public void setUseCaseUuid(String useCaseUuid) {
    this.useCaseUuid = useCaseUuid;
  }


  /**
   * Compares all six properties with Objects.equals, so a null field matches only another null.
   * Using getClass instead of instanceof means a subclass instance never equals this class. The
   * jsonElement slot is ignored, so two objects parsed from differently formatted JSON with the
   * same values are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlUpdateConfigDTO automlUpdateConfigDTO = (AutomlUpdateConfigDTO) o;
    return Objects.equals(this.definitionUuid, automlUpdateConfigDTO.definitionUuid) &&
        Objects.equals(this.modelCode, automlUpdateConfigDTO.modelCode) &&
        Objects.equals(this.modelVersion, automlUpdateConfigDTO.modelVersion) &&
        Objects.equals(this.recommendation, automlUpdateConfigDTO.recommendation) &&
        Objects.equals(this.trainingConfig, automlUpdateConfigDTO.trainingConfig) &&
        Objects.equals(this.useCaseUuid, automlUpdateConfigDTO.useCaseUuid);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the six fields that equals compares, which keeps the two consistent; a new
    // property must be added to both together.
    return Objects.hash(definitionUuid, modelCode, modelVersion, recommendation, trainingConfig, useCaseUuid);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one indented line per property; each value goes through
    // toIndentedString so nested DTO output stays aligned under its key.
    StringBuilder sb = new StringBuilder();
    sb.append("class AutomlUpdateConfigDTO {\n");
    
    sb.append("    definitionUuid: ").append(toIndentedString(definitionUuid)).append("\n");
    sb.append("    modelCode: ").append(toIndentedString(modelCode)).append("\n");
    sb.append("    modelVersion: ").append(toIndentedString(modelVersion)).append("\n");
    sb.append("    recommendation: ").append(toIndentedString(recommendation)).append("\n");
    sb.append("    trainingConfig: ").append(toIndentedString(trainingConfig)).append("\n");
    sb.append("    useCaseUuid: ").append(toIndentedString(useCaseUuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null property prints as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, e.g. a nested "class X {\n    a: 1\n}" becomes a line
    // indented by eight spaces and a closing brace indented by four, one level deeper than its
    // parent.
    return o.toString().replace("\n", "\n    ");
  }

}
