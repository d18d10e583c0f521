/*
 * Holds one JSON object describing an evaluation over records and a training set, which Gson maps
 * to and from the fields by their @SerializedName keys. Each property has a public key constant, a
 * fluent setter that returns this for chaining, a getter and a plain setter. Every field is a
 * boxed or reference type, so a key missing from the JSON leaves its field null rather than zero
 * or false. The raw parsed JSON can be kept through the JsonElementAware accessors, but it plays
 * no part in equals, hashCode or toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class EvaluateAutomationDTO implements JsonElementAware {
  /**
   * The key constants are public so code that builds or inspects raw JSON can use the same names
   * Gson uses for the annotated fields.
   */
  public static final String SERIALIZED_NAME_COUNT_EVALUATED_RECORDS = "countEvaluatedRecords";

  @SerializedName(SERIALIZED_NAME_COUNT_EVALUATED_RECORDS)
  private Integer countEvaluatedRecords;

  public static final String SERIALIZED_NAME_COUNT_RECORDS = "countRecords";

  @SerializedName(SERIALIZED_NAME_COUNT_RECORDS)
  private Integer countRecords;

  public static final String SERIALIZED_NAME_COUNT_RECORDS_TO_EVALUATE = "countRecordsToEvaluate";

  /**
   * Declared Long while the other counts are Integer; narrowing it to Integer would shrink the
   * range of numbers Gson can read into this key.
   */
  @SerializedName(SERIALIZED_NAME_COUNT_RECORDS_TO_EVALUATE)
  private Long countRecordsToEvaluate;

  public static final String SERIALIZED_NAME_COUNT_UNIQUE_RECORDS = "countUniqueRecords";

  @SerializedName(SERIALIZED_NAME_COUNT_UNIQUE_RECORDS)
  private Integer countUniqueRecords;

  public static final String SERIALIZED_NAME_MIN_DELTA = "minDelta";

  @SerializedName(SERIALIZED_NAME_MIN_DELTA)
  private Integer minDelta;

  public static final String SERIALIZED_NAME_MIN_DOCS = "minDocs";

  @SerializedName(SERIALIZED_NAME_MIN_DOCS)
  private Integer minDocs;

  public static final String SERIALIZED_NAME_ONCE_EVALUATED = "onceEvaluated";

  /**
   * Boxed Boolean, so it has three states: true, false, or null when the key was absent.
   */
  @SerializedName(SERIALIZED_NAME_ONCE_EVALUATED)
  private Boolean onceEvaluated;

  public static final String SERIALIZED_NAME_TRAINING_SET_ID = "trainingSetId";

  @SerializedName(SERIALIZED_NAME_TRAINING_SET_ID)
  private Long trainingSetId;

  public static final String SERIALIZED_NAME_TRAINING_SET_NAME = "trainingSetName";

  @SerializedName(SERIALIZED_NAME_TRAINING_SET_NAME)
  private String trainingSetName;

  /**
   * Marked transient, so Gson's default settings neither write it nor fill it from the JSON keys;
   * it is set only through setJsonElement.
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
   * Fluent setters assign and return this, so a caller can chain them, for example new
   * EvaluateAutomationDTO().minDocs(5).minDelta(2) sets both fields on one instance.
   */
  public EvaluateAutomationDTO countEvaluatedRecords(Integer countEvaluatedRecords) {
    this.countEvaluatedRecords = countEvaluatedRecords;
    return this;
  }

   /**
  * Get countEvaluatedRecords
  * @return countEvaluatedRecords
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getCountEvaluatedRecords() {
    return countEvaluatedRecords;
  }

  public void setCountEvaluatedRecords(Integer countEvaluatedRecords) {
    this.countEvaluatedRecords = countEvaluatedRecords;
  }

  public EvaluateAutomationDTO countRecords(Integer countRecords) {
    this.countRecords = countRecords;
    return this;
  }

   /**
  * Get countRecords
  * @return countRecords
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getCountRecords() {
    return countRecords;
  }

  public void setCountRecords(Integer countRecords) {
    this.countRecords = countRecords;
  }

  public EvaluateAutomationDTO countRecordsToEvaluate(Long countRecordsToEvaluate) {
    this.countRecordsToEvaluate = countRecordsToEvaluate;
    return this;
  }

   /**
  * Get countRecordsToEvaluate
  * @return countRecordsToEvaluate
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getCountRecordsToEvaluate() {
    return countRecordsToEvaluate;
  }

  public void setCountRecordsToEvaluate(Long countRecordsToEvaluate) {
    this.countRecordsToEvaluate = countRecordsToEvaluate;
  }

  public EvaluateAutomationDTO countUniqueRecords(Integer countUniqueRecords) {
    this.countUniqueRecords = countUniqueRecords;
    return this;
  }

   /**
  * Get countUniqueRecords
  * @return countUniqueRecords
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getCountUniqueRecords() {
    return countUniqueRecords;
  }

  public void setCountUniqueRecords(Integer countUniqueRecords) {
    this.countUniqueRecords = countUniqueRecords;
  }

  public EvaluateAutomationDTO minDelta(Integer minDelta) {
    this.minDelta = minDelta;
    return this;
  }

   /**
  * Get minDelta
  * @return minDelta
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getMinDelta() {
    return minDelta;
  }

  public void setMinDelta(Integer minDelta) {
    this.minDelta = minDelta;
  }

  public EvaluateAutomationDTO minDocs(Integer minDocs) {
    this.minDocs = minDocs;
    return this;
  }

   /**
  * Get minDocs
  * @return minDocs
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getMinDocs() {
    return minDocs;
  }

  public void setMinDocs(Integer minDocs) {
    this.minDocs = minDocs;
  }

  public EvaluateAutomationDTO onceEvaluated(Boolean onceEvaluated) {
    this.onceEvaluated = onceEvaluated;
    return this;
  }

   /**
  * Get onceEvaluated
  * @return onceEvaluated
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Boolean isOnceEvaluated() {
    // Returns the boxed value, so unboxing it directly, as in an if condition, throws
    // NullPointerException when the key was missing.
    return onceEvaluated;
  }

  public void setOnceEvaluated(Boolean onceEvaluated) {
    this.onceEvaluated = onceEvaluated;
  }

  public EvaluateAutomationDTO trainingSetId(Long trainingSetId) {
    this.trainingSetId = trainingSetId;
    return this;
  }

   /**
  * Get trainingSetId
  * @return trainingSetId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getTrainingSetId() {
    return trainingSetId;
  }

  public void setTrainingSetId(Long trainingSetId) {
    this.trainingSetId = trainingSetId;
  }

  public EvaluateAutomationDTO trainingSetName(String trainingSetName) {
    this.trainingSetName = trainingSetName;
    return this;
  }

   /**
  * Get trainingSetName
  * @return trainingSetName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTrainingSetName() {
    return trainingSetName;
  }

  public void setTrainingSetName(String trainingSetName) {
    this.trainingSetName = trainingSetName;
  }

  /**
   * Two instances are equal only when they are of exactly the same class and all nine mapped
   * fields match, with nulls matching nulls; jsonElement is ignored.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means a subclass instance never equals an instance of this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EvaluateAutomationDTO evaluateAutomationDTO = (EvaluateAutomationDTO) o;
    return Objects.equals(this.countEvaluatedRecords, evaluateAutomationDTO.countEvaluatedRecords) &&
        Objects.equals(this.countRecords, evaluateAutomationDTO.countRecords) &&
        Objects.equals(this.countRecordsToEvaluate, evaluateAutomationDTO.countRecordsToEvaluate) &&
        Objects.equals(this.countUniqueRecords, evaluateAutomationDTO.countUniqueRecords) &&
        Objects.equals(this.minDelta, evaluateAutomationDTO.minDelta) &&
        Objects.equals(this.minDocs, evaluateAutomationDTO.minDocs) &&
        Objects.equals(this.onceEvaluated, evaluateAutomationDTO.onceEvaluated) &&
        Objects.equals(this.trainingSetId, evaluateAutomationDTO.trainingSetId) &&
        Objects.equals(this.trainingSetName, evaluateAutomationDTO.trainingSetName);
  }

  /**
   * Hashes the same nine fields that equals compares, so equal objects always get equal hash
   * codes; Objects.hash accepts null elements.
   */
  @Override
  public int hashCode() {
    return Objects.hash(countEvaluatedRecords, countRecords, countRecordsToEvaluate, countUniqueRecords, minDelta, minDocs, onceEvaluated, trainingSetId, trainingSetName);
  }


  /**
   * Builds a multi-line debug text with one field per line, each indented four spaces, passing
   * every value through toIndentedString.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EvaluateAutomationDTO {\n");
    
    sb.append("    countEvaluatedRecords: ").append(toIndentedString(countEvaluatedRecords)).append("\n");
    sb.append("    countRecords: ").append(toIndentedString(countRecords)).append("\n");
    sb.append("    countRecordsToEvaluate: ").append(toIndentedString(countRecordsToEvaluate)).append("\n");
    sb.append("    countUniqueRecords: ").append(toIndentedString(countUniqueRecords)).append("\n");
    sb.append("    minDelta: ").append(toIndentedString(minDelta)).append("\n");
    sb.append("    minDocs: ").append(toIndentedString(minDocs)).append("\n");
    sb.append("    onceEvaluated: ").append(toIndentedString(onceEvaluated)).append("\n");
    sb.append("    trainingSetId: ").append(toIndentedString(trainingSetId)).append("\n");
    sb.append("    trainingSetName: ").append(toIndentedString(trainingSetName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents any embedded line breaks to line up with the field block, for example a value "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
