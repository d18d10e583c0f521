/*
 * Gathers the settings of an AutoML configuration: ids and names for the definition, use case and
 * data store, a model code and version, a flag for making a new training set, and two nested
 * objects, an AutomlRecommendationDto and an AutomlTrainingConfigDTO. Gson maps each field to the
 * JSON key given in its SERIALIZED_NAME constant and serializes the nested objects in turn. Each
 * value has a chaining method that returns this, a getter and a setter, and none of them checks
 * its argument. equals, hashCode and toString walk all nine values in the same order, deferring to
 * the nested classes' own methods, and leave out the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * No field has an initializer, so a new instance holds null everywhere until filled, for example
 * with new AutomlConfigDTO().definitionUuid(d).useCaseUuid(u).
 */
public class AutomlConfigDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_CREATE_NEW_TRAINING_SET = "createNewTrainingSet";

  /**
   * Boolean wrapper gives three states: true, false, and null when the value was never set or
   * read.
   */
  @SerializedName(SERIALIZED_NAME_CREATE_NEW_TRAINING_SET)
  private Boolean createNewTrainingSet;

  public static final String SERIALIZED_NAME_DATA_STORE_NAME = "dataStoreName";

  @SerializedName(SERIALIZED_NAME_DATA_STORE_NAME)
  private String dataStoreName;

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

  /**
   * Both nested objects are held by reference, so changes made to them after recommendation(...)
   * or trainingConfig(...) show up through this instance and in its equals and hashCode.
   */
  @SerializedName(SERIALIZED_NAME_RECOMMENDATION)
  private AutomlRecommendationDto recommendation;

  public static final String SERIALIZED_NAME_TRAINING_CONFIG = "trainingConfig";

  @SerializedName(SERIALIZED_NAME_TRAINING_CONFIG)
  private AutomlTrainingConfigDTO trainingConfig;

  public static final String SERIALIZED_NAME_USE_CASE_NAME = "useCaseName";

  @SerializedName(SERIALIZED_NAME_USE_CASE_NAME)
  private String useCaseName;

  public static final String SERIALIZED_NAME_USE_CASE_UUID = "useCaseUuid";

  @SerializedName(SERIALIZED_NAME_USE_CASE_UUID)
  private String useCaseUuid;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public AutomlConfigDTO createNewTrainingSet(Boolean createNewTrainingSet) {
    this.createNewTrainingSet = createNewTrainingSet;
    return this;
  }

  /**
   * Should create new training set
   *
   * @return createNewTrainingSet
   */
  @ApiModelProperty(value = "Should create new training set")
  @Nullable
  public Boolean isCreateNewTrainingSet() {
    // Returns the wrapper, which can be null; writing boolean b = cfg.isCreateNewTrainingSet();
    // throws NullPointerException on unboxing when the flag was never set.
    return createNewTrainingSet;
  }

  public void setCreateNewTrainingSet(Boolean createNewTrainingSet) {
    this.createNewTrainingSet = createNewTrainingSet;
  }

  public AutomlConfigDTO dataStoreName(String dataStoreName) {
    this.dataStoreName = dataStoreName;
    return this;
  }

  /**
   * Training set name
   *
   * @return dataStoreName
   */
  @ApiModelProperty(value = "Training set name")
  @Nullable
  public String getDataStoreName() {
    return dataStoreName;
  }

  public void setDataStoreName(String dataStoreName) {
    this.dataStoreName = dataStoreName;
  }

  public AutomlConfigDTO definitionUuid(String definitionUuid) {
    this.definitionUuid = definitionUuid;
    return this;
  }

  /**
   * UUID of a definition
   *
   * @return definitionUuid
   */
  @ApiModelProperty(required = true, value = "UUID of a definition")
  public String getDefinitionUuid() {
    return definitionUuid;
  }

  public void setDefinitionUuid(String definitionUuid) {
    this.definitionUuid = definitionUuid;
  }

  public AutomlConfigDTO modelCode(String modelCode) {
    this.modelCode = modelCode;
    return this;
  }

  /**
   * Code of AutoML model
   *
   * @return modelCode
   */
  @ApiModelProperty(value = "Code of AutoML model")
  @Nullable
  public String getModelCode() {
    return modelCode;
  }

  public void setModelCode(String modelCode) {
    this.modelCode = modelCode;
  }

  public AutomlConfigDTO modelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
    return this;
  }

  /**
   * Version of AutoML model
   *
   * @return modelVersion
   */
  @ApiModelProperty(value = "Version of AutoML model")
  @Nullable
  public String getModelVersion() {
    return modelVersion;
  }

  public void setModelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
  }

  public AutomlConfigDTO recommendation(AutomlRecommendationDto recommendation) {
    this.recommendation = recommendation;
    return this;
  }

  /**
   * Get recommendation
   *
   * @return recommendation
   */
  @ApiModelProperty(value = "")
  @Nullable
  public AutomlRecommendationDto getRecommendation() {
    return recommendation;
  }

  public void setRecommendation(AutomlRecommendationDto recommendation) {
    this.recommendation = recommendation;
  }

  public AutomlConfigDTO trainingConfig(AutomlTrainingConfigDTO trainingConfig) {
    this.trainingConfig = trainingConfig;
    return this;
  }

  /**
   * Get trainingConfig
   *
   * @return trainingConfig
   */
  @ApiModelProperty(value = "")
  @Nullable
  public AutomlTrainingConfigDTO getTrainingConfig() {
    return trainingConfig;
  }

  public void setTrainingConfig(AutomlTrainingConfigDTO trainingConfig) {
    this.trainingConfig = trainingConfig;
  }

  public AutomlConfigDTO useCaseName(String useCaseName) {
    this.useCaseName = useCaseName;
    return this;
  }

  /**
   * Name of use case
   *
   * @return useCaseName
   */
  @ApiModelProperty(value = "Name of use case")
  @Nullable
  public String getUseCaseName() {
    return useCaseName;
  }

  public void setUseCaseName(String useCaseName) {
    this.useCaseName = useCaseName;
  }

  public AutomlConfigDTO useCaseUuid(String useCaseUuid) {
    this.useCaseUuid = useCaseUuid;
    return this;
  }

  /**
   * UUID of use case
   *
   * @return useCaseUuid
   */
  @ApiModelProperty(value = "UUID of use case")
  @Nullable
  public String getUseCaseUuid() {
    return useCaseUuid;
  }

  public void setUseCaseUuid(String useCaseUuid) {
    this.useCaseUuid = useCaseUuid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlConfigDTO automlConfigDTO = (AutomlConfigDTO) o;
    // Nested values compare through AutomlRecommendationDto's and AutomlTrainingConfigDTO's own
    // equals, so two configs holding separately built nested objects count as equal only as far as
    // those classes define equality.
    return Objects.equals(this.createNewTrainingSet, automlConfigDTO.createNewTrainingSet)
        && Objects.equals(this.dataStoreName, automlConfigDTO.dataStoreName)
        && Objects.equals(this.definitionUuid, automlConfigDTO.definitionUuid)
        && Objects.equals(this.modelCode, automlConfigDTO.modelCode)
        && Objects.equals(this.modelVersion, automlConfigDTO.modelVersion)
        && Objects.equals(this.recommendation, automlConfigDTO.recommendation)
        && Objects.equals(this.trainingConfig, automlConfigDTO.trainingConfig)
        && Objects.equals(this.useCaseName, automlConfigDTO.useCaseName)
        && Objects.equals(this.useCaseUuid, automlConfigDTO.useCaseUuid);
  }

  @Override
  public int hashCode() {
    // Lists the same nine fields as equals so that equal configs hash equally; a field added to
    // one must also be added to the other and to toString.
    return Objects.hash(
        createNewTrainingSet,
        dataStoreName,
        definitionUuid,
        modelCode,
        modelVersion,
        recommendation,
        trainingConfig,
        useCaseName,
        useCaseUuid);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AutomlConfigDTO {\n");
    sb.append("    createNewTrainingSet: ")
        .append(toIndentedString(createNewTrainingSet))
        .append("\n");
    sb.append("    dataStoreName: ").append(toIndentedString(dataStoreName)).append("\n");
    sb.append("    definitionUuid: ").append(toIndentedString(definitionUuid)).append("\n");
    sb.append("    modelCode: ").append(toIndentedString(modelCode)).append("\n");
    sb.append("    modelVersion: ").append(toIndentedString(modelVersion)).append("\n");
    // A nested object's multi-line toString passes through toIndentedString, so a child printing
    // "class X {\n    a: 1\n}" has its inner lines shifted four more spaces and nests under its
    // label.
    sb.append("    recommendation: ").append(toIndentedString(recommendation)).append("\n");
    sb.append("    trainingConfig: ").append(toIndentedString(trainingConfig)).append("\n");
    sb.append("    useCaseName: ").append(toIndentedString(useCaseName)).append("\n");
    sb.append("    useCaseUuid: ").append(toIndentedString(useCaseUuid)).append("\n");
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
    // Replaces every newline, not only the first, so each deeper level of nesting adds another
    // four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
