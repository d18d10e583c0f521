/*
 * Holds one data purge record as read from or written to JSON with Gson, with fifteen nullable
 * fields each bound to a JSON key by @SerializedName. Each field has a chaining setter that
 * returns the same object, a plain getter and a plain setter, so a record can be built in one
 * expression or filled in step by step. The nested enum turns the purge type string into a
 * constant through its own Gson adapter, and any string it does not know becomes
 * UNKNOWN_VALUE_IN_JSON instead of failing the parse. The raw JSON tree can be stored next to the
 * typed fields through JsonElementAware, but it is left out of serialization, equality, hashing
 * and toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Every field starts as null, and Gson leaves a field null when its key is absent from the input,
 * so callers must treat each getter result as possibly null.
 */
public class DataPurgeResponseDto implements JsonElementAware {
  /**
   * The SERIALIZED_NAME constants are the JSON keys on the wire; renaming a Java field keeps the
   * JSON unchanged, while editing a constant changes both what is read and what is written.
   */
  public static final String SERIALIZED_NAME_ACTIVE = "active";

  @SerializedName(SERIALIZED_NAME_ACTIVE)
  private Boolean active;

  public static final String SERIALIZED_NAME_CREATION_DATE = "creationDate";

  @SerializedName(SERIALIZED_NAME_CREATION_DATE)
  private Long creationDate;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";

  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  public static final String SERIALIZED_NAME_CUSTOM_SQL = "customSql";

  @SerializedName(SERIALIZED_NAME_CUSTOM_SQL)
  private String customSql;

  /**
   * Gets or Sets dataPurgeType
   */
  @JsonAdapter(DataPurgeTypeEnum.Adapter.class)
  public enum DataPurgeTypeEnum {
    /**
     * The string passed to each constant is what the adapter writes and what fromValue matches
     * against, not the Java constant name.
     */
    DATABASE("DATABASE"),
    S3("S3"),
    /**
     * This fallback lets a purge type the client does not know still parse, instead of aborting
     * the whole response.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    DataPurgeTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // String.valueOf keeps toString from throwing even if value were null.
      return String.valueOf(value);
    }

    /**
     * Scans the constants in order and needs an exact, case-sensitive match, so "S3" gives S3 but
     * "s3" gives UNKNOWN_VALUE_IN_JSON; a null argument also falls through to
     * UNKNOWN_VALUE_IN_JSON, because equals(null) is false for every constant.
     */
    public static DataPurgeTypeEnum fromValue(String value) {
      for (DataPurgeTypeEnum b : DataPurgeTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<DataPurgeTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DataPurgeTypeEnum enumeration)
          throws IOException {
        // Writes the mapped string rather than name(); Gson wraps adapters named by @JsonAdapter
        // as null-safe by default, so a null field is written as JSON null before this method is
        // reached.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DataPurgeTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a JSON number and returns its text, which then becomes
        // UNKNOWN_VALUE_IN_JSON; an object or array here makes the reader throw.
        String value = jsonReader.nextString();
        return DataPurgeTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_DATA_PURGE_TYPE = "dataPurgeType";

  @SerializedName(SERIALIZED_NAME_DATA_PURGE_TYPE)
  private DataPurgeTypeEnum dataPurgeType;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";

  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_EXECUTION_ID = "executionId";

  @SerializedName(SERIALIZED_NAME_EXECUTION_ID)
  private Long executionId;

  public static final String SERIALIZED_NAME_LAST_EXECUTION_POINT = "lastExecutionPoint";

  @SerializedName(SERIALIZED_NAME_LAST_EXECUTION_POINT)
  private Long lastExecutionPoint;

  public static final String SERIALIZED_NAME_NAME = "name";

  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_NEXT_EXECUTION_POINT = "nextExecutionPoint";

  @SerializedName(SERIALIZED_NAME_NEXT_EXECUTION_POINT)
  private Long nextExecutionPoint;

  public static final String SERIALIZED_NAME_PARAMETERS = "parameters";

  /**
   * Starts as null rather than an empty list, so a missing "parameters" key stays distinguishable
   * from an empty array; addParametersItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_PARAMETERS)
  private List<StoredProcedureParameterDto> parameters = null;

  public static final String SERIALIZED_NAME_STATUS = "status";

  @SerializedName(SERIALIZED_NAME_STATUS)
  private String status;

  public static final String SERIALIZED_NAME_STORED_PROCEDURE_NAME = "storedProcedureName";

  @SerializedName(SERIALIZED_NAME_STORED_PROCEDURE_NAME)
  private String storedProcedureName;

  public static final String SERIALIZED_NAME_SUBMIT_PROCEDURE_DATE = "submitProcedureDate";

  @SerializedName(SERIALIZED_NAME_SUBMIT_PROCEDURE_DATE)
  private Long submitProcedureDate;

  public static final String SERIALIZED_NAME_UUID = "uuid";

  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * Being transient, this field is skipped by Gson when writing, and it is also absent from
   * equals, hashCode and toString, so two records with different raw JSON but equal fields compare
   * equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    // Stores the given tree by reference, so later changes to that JsonElement are visible through
    // getJsonElement.
    this.jsonElement = source;
  }

  /**
   * Chaining setters like this one return this, so new
   * DataPurgeResponseDto().active(true).name("nightly") sets two fields in one expression.
   */
  public DataPurgeResponseDto active(Boolean active) {

    this.active = active;
    return this;
  }

  /**
   * Get active
   *
   * @return active
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Boolean isActive() {
    // Returns a Boolean that may be null, so unboxing it directly in a condition throws
    // NullPointerException when the key was absent.
    return active;
  }

  public void setActive(final Boolean active) {
    this.active = active;
  }

  public DataPurgeResponseDto creationDate(Long creationDate) {

    this.creationDate = creationDate;
    return this;
  }

  /**
   * Get creationDate
   *
   * @return creationDate
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(final Long creationDate) {
    this.creationDate = creationDate;
  }

  public DataPurgeResponseDto cronExpression(String cronExpression) {

    this.cronExpression = cronExpression;
    return this;
  }

  /**
   * Get cronExpression
   *
   * @return cronExpression
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getCronExpression() {
    return cronExpression;
  }

  public void setCronExpression(final String cronExpression) {
    this.cronExpression = cronExpression;
  }

  public DataPurgeResponseDto customSql(String customSql) {

    this.customSql = customSql;
    return this;
  }

  /**
   * Get customSql
   *
   * @return customSql
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getCustomSql() {
    return customSql;
  }

  public void setCustomSql(final String customSql) {
    this.customSql = customSql;
  }

  public DataPurgeResponseDto dataPurgeType(DataPurgeTypeEnum dataPurgeType) {

    this.dataPurgeType = dataPurgeType;
    return this;
  }

  /**
   * Get dataPurgeType
   *
   * @return dataPurgeType
   */
  @Nullable
  @ApiModelProperty(value = "")
  public DataPurgeTypeEnum getDataPurgeType() {
    return dataPurgeType;
  }

  public void setDataPurgeType(final DataPurgeTypeEnum dataPurgeType) {
    this.dataPurgeType = dataPurgeType;
  }

  public DataPurgeResponseDto description(String description) {

    this.description = description;
    return this;
  }

  /**
   * Get description
   *
   * @return description
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public DataPurgeResponseDto executionId(Long executionId) {

    this.executionId = executionId;
    return this;
  }

  /**
   * Get executionId
   *
   * @return executionId
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Long getExecutionId() {
    return executionId;
  }

  public void setExecutionId(final Long executionId) {
    this.executionId = executionId;
  }

  public DataPurgeResponseDto lastExecutionPoint(Long lastExecutionPoint) {

    this.lastExecutionPoint = lastExecutionPoint;
    return this;
  }

  /**
   * Get lastExecutionPoint
   *
   * @return lastExecutionPoint
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Long getLastExecutionPoint() {
    return lastExecutionPoint;
  }

  public void setLastExecutionPoint(final Long lastExecutionPoint) {
    this.lastExecutionPoint = lastExecutionPoint;
  }

  public DataPurgeResponseDto name(String name) {

    this.name = name;
    return this;
  }

  /**
   * Get name
   *
   * @return name
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public DataPurgeResponseDto nextExecutionPoint(Long nextExecutionPoint) {

    this.nextExecutionPoint = nextExecutionPoint;
    return this;
  }

  /**
   * Get nextExecutionPoint
   *
   * @return nextExecutionPoint
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Long getNextExecutionPoint() {
    return nextExecutionPoint;
  }

  public void setNextExecutionPoint(final Long nextExecutionPoint) {
    this.nextExecutionPoint = nextExecutionPoint;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show up in this object, and an
   * unmodifiable list passed here makes addParametersItem throw.
   */
  public DataPurgeResponseDto parameters(List<StoredProcedureParameterDto> parameters) {

    this.parameters = parameters;
    return this;
  }

  public DataPurgeResponseDto addParametersItem(StoredProcedureParameterDto parametersItem) {
    // Creates a mutable list only when none exists, so the first add on a fresh object gives a
    // list of one item and later adds append in call order.
    if (this.parameters == null) {
      this.parameters = new ArrayList<>();
    }
    this.parameters.add(parametersItem);
    return this;
  }

  /**
   * Get parameters
   *
   * @return parameters
   */
  @Nullable
  @ApiModelProperty(value = "")
  public List<StoredProcedureParameterDto> getParameters() {
    // Returns the stored list itself, or null if none was ever set or parsed; changing the
    // returned list changes this object.
    return parameters;
  }

  public void setParameters(final List<StoredProcedureParameterDto> parameters) {
    this.parameters = parameters;
  }

  public DataPurgeResponseDto status(String status) {

    this.status = status;
    return this;
  }

  /**
   * Get status
   *
   * @return status
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  public DataPurgeResponseDto storedProcedureName(String storedProcedureName) {

    this.storedProcedureName = storedProcedureName;
    return this;
  }

  /**
   * Get storedProcedureName
   *
   * @return storedProcedureName
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getStoredProcedureName() {
    return storedProcedureName;
  }

  public void setStoredProcedureName(final String storedProcedureName) {
    this.storedProcedureName = storedProcedureName;
  }

  public DataPurgeResponseDto submitProcedureDate(Long submitProcedureDate) {

    this.submitProcedureDate = submitProcedureDate;
    return this;
  }

  /**
   * Get submitProcedureDate
   *
   * @return submitProcedureDate
   */
  @Nullable
  @ApiModelProperty(value = "")
  public Long getSubmitProcedureDate() {
    return submitProcedureDate;
  }

  public void setSubmitProcedureDate(final Long submitProcedureDate) {
    this.submitProcedureDate = submitProcedureDate;
  }

  public DataPurgeResponseDto uuid(String uuid) {

    this.uuid = uuid;
    return this;
  }

  /**
   * Get uuid
   *
   * @return uuid
   */
  @Nullable
  @ApiModelProperty(value = "")
  public String getUuid() {
    return uuid;
  }

  public void setUuid(final String uuid) {
    this.uuid = uuid;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of a subclass never equals
    // an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DataPurgeResponseDto dataPurgeResponseDto = (DataPurgeResponseDto) o;
    // Objects.equals counts two nulls as equal, and parameters compare through List.equals, so the
    // same items in a different order make the records unequal.
    return Objects.equals(this.active, dataPurgeResponseDto.active)
        && Objects.equals(this.creationDate, dataPurgeResponseDto.creationDate)
        && Objects.equals(this.cronExpression, dataPurgeResponseDto.cronExpression)
        && Objects.equals(this.customSql, dataPurgeResponseDto.customSql)
        && Objects.equals(this.dataPurgeType, dataPurgeResponseDto.dataPurgeType)
        && Objects.equals(this.description, dataPurgeResponseDto.description)
        && Objects.equals(this.executionId, dataPurgeResponseDto.executionId)
        && Objects.equals(this.lastExecutionPoint, dataPurgeResponseDto.lastExecutionPoint)
        && Objects.equals(this.name, dataPurgeResponseDto.name)
        && Objects.equals(this.nextExecutionPoint, dataPurgeResponseDto.nextExecutionPoint)
        && Objects.equals(this.parameters, dataPurgeResponseDto.parameters)
        && Objects.equals(this.status, dataPurgeResponseDto.status)
        && Objects.equals(this.storedProcedureName, dataPurgeResponseDto.storedProcedureName)
        && Objects.equals(this.submitProcedureDate, dataPurgeResponseDto.submitProcedureDate)
        && Objects.equals(this.uuid, dataPurgeResponseDto.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal records always give equal hash
    // codes; changing a field after putting the object in a HashSet or HashMap key leaves it in
    // the wrong bucket.
    return Objects.hash(
        active,
        creationDate,
        cronExpression,
        customSql,
        dataPurgeType,
        description,
        executionId,
        lastExecutionPoint,
        name,
        nextExecutionPoint,
        parameters,
        status,
        storedProcedureName,
        submitProcedureDate,
        uuid);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    // Produces one "name: value" line per field inside braces, with absent fields shown as the
    // word null.
    sb.append("class DataPurgeResponseDto {\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    customSql: ").append(toIndentedString(customSql)).append("\n");
    sb.append("    dataPurgeType: ").append(toIndentedString(dataPurgeType)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    executionId: ").append(toIndentedString(executionId)).append("\n");
    sb.append("    lastExecutionPoint: ").append(toIndentedString(lastExecutionPoint)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nextExecutionPoint: ").append(toIndentedString(nextExecutionPoint)).append("\n");
    sb.append("    parameters: ").append(toIndentedString(parameters)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    storedProcedureName: ")
        .append(toIndentedString(storedProcedureName))
        .append("\n");
    sb.append("    submitProcedureDate: ")
        .append(toIndentedString(submitProcedureDate))
        .append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Without this check, calling toString on an absent field would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces, so a nested value whose toString
    // spans several lines, such as a parameter record inside the list, stays visually inside its
    // field; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
