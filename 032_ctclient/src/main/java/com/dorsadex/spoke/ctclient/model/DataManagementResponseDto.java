/*
 * Carries one data-management entry as a Gson-mapped bean with sixteen nullable fields, each bound
 * to a JSON key by @SerializedName. It also has a transient JsonElement slot served by the
 * JsonElementAware getter and setter. Callers fill it through the fluent methods, which return
 * this for chaining, or the plain setters; when Gson maps the class it works on the fields
 * directly. Only dataManagementType is an enum: its own adapter decodes it, so unlisted strings
 * become UNKNOWN_VALUE_IN_JSON, while status is plain text kept as sent. equals, hashCode and
 * toString all cover the same sixteen fields and leave the JsonElement out.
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

public class DataManagementResponseDto implements JsonElementAware {

  /**
   * Each SERIALIZED_NAME constant is the JSON key bound to the field after it, so editing a
   * constant's text renames that key on the wire for both reading and writing.
   */
  public static final String SERIALIZED_NAME_ACTIVE =
      "active";
  @SerializedName(SERIALIZED_NAME_ACTIVE)
  private Boolean active;
  public static final String SERIALIZED_NAME_ARCHIVE_FILE =
      "archiveFile";
  @SerializedName(SERIALIZED_NAME_ARCHIVE_FILE)
  private String archiveFile;
  /**
   * This Long field and the other date and point fields are boxed and may be null. The class does
   * no conversion or range check, so whatever number the JSON holds is stored as is. Unboxing an
   * unset one to long throws NullPointerException.
   */
  public static final String SERIALIZED_NAME_CREATION_DATE =
      "creationDate";
  @SerializedName(SERIALIZED_NAME_CREATION_DATE)
  private Long creationDate;
  public static final String SERIALIZED_NAME_CRON_EXPRESSION =
      "cronExpression";
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;
  /**
   * Held as an opaque string that nothing in this class parses or checks. It is printed in full by
   * toString.
   */
  public static final String SERIALIZED_NAME_CUSTOM_SQL =
      "customSql";
  @SerializedName(SERIALIZED_NAME_CUSTOM_SQL)
  private String customSql;
  /**
   * Gets or Sets dataManagementType
   */
  @JsonAdapter(DataManagementTypeEnum.Adapter.class)
  public enum DataManagementTypeEnum {
    DATABASE("DATABASE"),

    S3("S3"),

    DATA_ARCHIVE("DATA_ARCHIVE"),

    DATA_RESTORATION("DATA_RESTORATION"),

    /**
     * Fallback that fromValue returns when no other constant's value matches. Serialising it
     * writes the constant's own name, not the text originally received.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    DataManagementTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Compares the input against each constant's value in declaration order, exactly and
     * case-sensitively. "S3" returns S3, but "s3" or "ARCHIVE" return UNKNOWN_VALUE_IN_JSON. So
     * does null, since no stored value equals null.
     */
    public static DataManagementTypeEnum fromValue(String value) {
      for (DataManagementTypeEnum b : DataManagementTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<DataManagementTypeEnum> {

      @Override
      public void write(final JsonWriter jsonWriter, final DataManagementTypeEnum enumeration)
          throws IOException {
        // Writes the constant's value string. For each constant listed above, the value equals the
        // constant's name, e.g. DATA_ARCHIVE is written as "DATA_ARCHIVE".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DataManagementTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and maps it with fromValue, so an unlisted string yields the
        // fallback constant instead of an error.
        final String value = jsonReader.nextString();
        return DataManagementTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_DATA_MANAGEMENT_TYPE =
      "dataManagementType";
  @SerializedName(SERIALIZED_NAME_DATA_MANAGEMENT_TYPE)
  private DataManagementTypeEnum dataManagementType;
  public static final String SERIALIZED_NAME_DESCRIPTION =
      "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;
  public static final String SERIALIZED_NAME_EXECUTION_ID =
      "executionId";
  @SerializedName(SERIALIZED_NAME_EXECUTION_ID)
  private Long executionId;
  public static final String SERIALIZED_NAME_LAST_EXECUTION_POINT =
      "lastExecutionPoint";
  @SerializedName(SERIALIZED_NAME_LAST_EXECUTION_POINT)
  private Long lastExecutionPoint;
  public static final String SERIALIZED_NAME_NAME =
      "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;
  public static final String SERIALIZED_NAME_NEXT_EXECUTION_POINT =
      "nextExecutionPoint";
  @SerializedName(SERIALIZED_NAME_NEXT_EXECUTION_POINT)
  private Long nextExecutionPoint;
  public static final String SERIALIZED_NAME_PARAMETERS =
      "parameters";
  /**
   * Starts as null, not as an empty list. A missing parameters key leaves it null, and
   * addParametersItem creates the list on its first call.
   */
  @SerializedName(SERIALIZED_NAME_PARAMETERS)
  private List<StoredProcedureParameterDto> parameters = null;
  public static final String SERIALIZED_NAME_STATUS =
      "status";
  /**
   * Unlike dataManagementType, status is a plain String, so any text in the JSON is kept unchanged
   * and no fallback value applies.
   */
  @SerializedName(SERIALIZED_NAME_STATUS)
  private String status;
  public static final String SERIALIZED_NAME_STORED_PROCEDURE_NAME =
      "storedProcedureName";
  @SerializedName(SERIALIZED_NAME_STORED_PROCEDURE_NAME)
  private String storedProcedureName;
  public static final String SERIALIZED_NAME_SUBMIT_PROCEDURE_DATE =
      "submitProcedureDate";
  @SerializedName(SERIALIZED_NAME_SUBMIT_PROCEDURE_DATE)
  private Long submitProcedureDate;
  public static final String SERIALIZED_NAME_UUID =
      "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;
  /**
   * The transient modifier keeps Gson's reflective mapping from reading or writing this field, so
   * only setJsonElement changes it. It is outside equals, hashCode and toString, so it never
   * affects equality or printed output.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    jsonElement = source;
  }

  /**
   * Sets the field and returns this, as each fluent method here does, so values chain, e.g. new
   * DataManagementResponseDto().name("n").active(true).executionId(5L).
   */
  public DataManagementResponseDto active(final Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Get active
   * @return active
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Boolean isActive() {
    return active;
  }

  /**
   * The value may be null here and from isActive. Code that unboxes it directly, as in if
   * (dto.isActive()), throws NullPointerException when the field was never set.
   */
  public void setActive(final Boolean active) {
    this.active = active;
  }

  public DataManagementResponseDto archiveFile(final String archiveFile) {
    this.archiveFile = archiveFile;
    return this;
  }

  /**
   * Get archiveFile
   * @return archiveFile
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getArchiveFile() {
    return archiveFile;
  }

  public void setArchiveFile(final String archiveFile) {
    this.archiveFile = archiveFile;
  }

  public DataManagementResponseDto creationDate(final Long creationDate) {
    this.creationDate = creationDate;
    return this;
  }

  /**
   * Get creationDate
   * @return creationDate
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(final Long creationDate) {
    this.creationDate = creationDate;
  }

  public DataManagementResponseDto cronExpression(final String cronExpression) {
    this.cronExpression = cronExpression;
    return this;
  }

  /**
   * Get cronExpression
   * @return cronExpression
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getCronExpression() {
    return cronExpression;
  }

  public void setCronExpression(final String cronExpression) {
    this.cronExpression = cronExpression;
  }

  public DataManagementResponseDto customSql(final String customSql) {
    this.customSql = customSql;
    return this;
  }

  /**
   * Get customSql
   * @return customSql
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getCustomSql() {
    return customSql;
  }

  public void setCustomSql(final String customSql) {
    this.customSql = customSql;
  }

  public DataManagementResponseDto dataManagementType(
      final DataManagementTypeEnum dataManagementType) {
    this.dataManagementType = dataManagementType;
    return this;
  }

  /**
   * Get dataManagementType
   * @return dataManagementType
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public DataManagementTypeEnum getDataManagementType() {
    return dataManagementType;
  }

  public void setDataManagementType(
      final DataManagementTypeEnum dataManagementType) {
    this.dataManagementType = dataManagementType;
  }

  public DataManagementResponseDto description(final String description) {
    this.description = description;
    return this;
  }

  /**
   * Get description
   * @return description
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public DataManagementResponseDto executionId(final Long executionId) {
    this.executionId = executionId;
    return this;
  }

  /**
   * Get executionId
   * @return executionId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getExecutionId() {
    return executionId;
  }

  public void setExecutionId(final Long executionId) {
    this.executionId = executionId;
  }

  public DataManagementResponseDto lastExecutionPoint(
      final Long lastExecutionPoint) {
    this.lastExecutionPoint = lastExecutionPoint;
    return this;
  }

  /**
   * Get lastExecutionPoint
   * @return lastExecutionPoint
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getLastExecutionPoint() {
    return lastExecutionPoint;
  }

  public void setLastExecutionPoint(final Long lastExecutionPoint) {
    this.lastExecutionPoint = lastExecutionPoint;
  }

  public DataManagementResponseDto name(final String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public DataManagementResponseDto nextExecutionPoint(
      final Long nextExecutionPoint) {
    this.nextExecutionPoint = nextExecutionPoint;
    return this;
  }

  /**
   * Get nextExecutionPoint
   * @return nextExecutionPoint
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getNextExecutionPoint() {
    return nextExecutionPoint;
  }

  public void setNextExecutionPoint(final Long nextExecutionPoint) {
    this.nextExecutionPoint = nextExecutionPoint;
  }

  public DataManagementResponseDto parameters(
      final List<StoredProcedureParameterDto> parameters) {
    this.parameters = parameters;
    return this;
  }

  /**
   * Creates an ArrayList when parameters is still null, then appends the item as given, null
   * included, and returns this. Repeated calls keep adding to the same list in call order.
   */
  public DataManagementResponseDto addParametersItem(
      final StoredProcedureParameterDto parametersItem) {
    if (this.parameters == null) {
      this.parameters = new ArrayList<StoredProcedureParameterDto>();
    }
    this.parameters.add(parametersItem);
    return this;
  }

  /**
   * Get parameters
   * @return parameters
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<StoredProcedureParameterDto> getParameters() {
    return parameters;
  }

  /**
   * Keeps the caller's list reference rather than a copy, so changes made through either reference
   * are visible to both. Later addParametersItem calls append into that same list.
   */
  public void setParameters(
      final List<StoredProcedureParameterDto> parameters) {
    this.parameters = parameters;
  }

  public DataManagementResponseDto status(final String status) {
    this.status = status;
    return this;
  }

  /**
   * Get status
   * @return status
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  public DataManagementResponseDto storedProcedureName(
      final String storedProcedureName) {
    this.storedProcedureName = storedProcedureName;
    return this;
  }

  /**
   * Get storedProcedureName
   * @return storedProcedureName
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getStoredProcedureName() {
    return storedProcedureName;
  }

  public void setStoredProcedureName(final String storedProcedureName) {
    this.storedProcedureName = storedProcedureName;
  }

  public DataManagementResponseDto submitProcedureDate(
      final Long submitProcedureDate) {
    this.submitProcedureDate = submitProcedureDate;
    return this;
  }

  /**
   * Get submitProcedureDate
   * @return submitProcedureDate
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getSubmitProcedureDate() {
    return submitProcedureDate;
  }

  public void setSubmitProcedureDate(final Long submitProcedureDate) {
    this.submitProcedureDate = submitProcedureDate;
  }

  public DataManagementResponseDto uuid(final String uuid) {
    this.uuid = uuid;
    return this;
  }

  /**
   * Get uuid
   * @return uuid
   **/
  @javax.annotation.Nullable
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
    // Requires the exact same runtime class via getClass, so a subclass instance is never equal to
    // a plain DataManagementResponseDto even with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final DataManagementResponseDto dataManagementResponseDto = (DataManagementResponseDto) o;
    // Compares all sixteen fields with Objects.equals, which counts two nulls as equal. parameters
    // compares element by element in order using StoredProcedureParameterDto's equals. The first
    // unequal field stops the chain of && checks.
    return Objects.equals(this.active, dataManagementResponseDto.active) &&
        Objects.equals(this.archiveFile, dataManagementResponseDto.archiveFile) &&
        Objects.equals(this.creationDate, dataManagementResponseDto.creationDate) &&
        Objects.equals(this.cronExpression, dataManagementResponseDto.cronExpression) &&
        Objects.equals(this.customSql, dataManagementResponseDto.customSql) &&
        Objects.equals(this.dataManagementType, dataManagementResponseDto.dataManagementType) &&
        Objects.equals(this.description, dataManagementResponseDto.description) &&
        Objects.equals(this.executionId, dataManagementResponseDto.executionId) &&
        Objects.equals(this.lastExecutionPoint, dataManagementResponseDto.lastExecutionPoint) &&
        Objects.equals(this.name, dataManagementResponseDto.name) &&
        Objects.equals(this.nextExecutionPoint, dataManagementResponseDto.nextExecutionPoint) &&
        Objects.equals(this.parameters, dataManagementResponseDto.parameters) &&
        Objects.equals(this.status, dataManagementResponseDto.status) &&
        Objects.equals(this.storedProcedureName, dataManagementResponseDto.storedProcedureName) &&
        Objects.equals(this.submitProcedureDate, dataManagementResponseDto.submitProcedureDate) &&
        Objects.equals(this.uuid, dataManagementResponseDto.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen fields that equals compares, keeping equal objects' hash codes
    // equal. A field added to or removed from one method must change in the other too.
    return Objects
        .hash(active, archiveFile, creationDate, cronExpression, customSql, dataManagementType,
            description,
            executionId, lastExecutionPoint, name, nextExecutionPoint, parameters, status,
            storedProcedureName,
            submitProcedureDate, uuid);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class DataManagementResponseDto {\n");
    // Builds one line per field in declaration order. Each value passes through toIndentedString,
    // so a multi-line nested value, such as a list whose elements print over several lines, stays
    // indented under this block.
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    archiveFile: ").append(toIndentedString(archiveFile)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    customSql: ").append(toIndentedString(customSql)).append("\n");
    sb.append("    dataManagementType: ").append(toIndentedString(dataManagementType)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    executionId: ").append(toIndentedString(executionId)).append("\n");
    sb.append("    lastExecutionPoint: ").append(toIndentedString(lastExecutionPoint))
        .append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nextExecutionPoint: ").append(toIndentedString(nextExecutionPoint)).append("\n");
    sb.append("    parameters: ").append(toIndentedString(parameters)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    storedProcedureName: ").append(toIndentedString(storedProcedureName))
        .append("\n");
    sb.append("    submitProcedureDate: ").append(toIndentedString(submitProcedureDate))
        .append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(final Object o) {
    if (o == null) {
      return "null";
    }
    // Replaces each newline with a newline plus four spaces, e.g. "p: 1\nq: 2" becomes "p: 1\n
    // q: 2". Only the lines after the first are shifted; the first continues after the field label
    // on its line.
    return o.toString().replace("\n", "\n    ");
  }
}
