/*
 * Holds one S3 data management record that Gson reads from and writes to JSON. It carries bucket,
 * path and key aliases, a cron expression with creation and execution points, file selection
 * settings, a status and a uuid. Gson binds each private field to the JSON key held in the
 * SERIALIZED_NAME constant just above it. The nested StatusEnum brings its own adapter, so a
 * status string it does not know becomes UNKNOWN_VALUE_IN_JSON instead of failing the parse. Every
 * field is a nullable wrapper and none is validated. Fluent methods assign and return the same
 * instance for chaining, while the plain setters return nothing.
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
import java.util.Objects;

/**
 * S3DataManagementResponseDto
 */
public class S3DataManagementResponseDto implements JsonElementAware  {
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson uses for the field below it. Renaming the
   * Java field leaves the wire format alone. Editing the constant changes the key for both reading
   * and writing.
   */
  public static final String SERIALIZED_NAME_ACCESS_KEY_ALIAS = "accessKeyAlias";
  @SerializedName(SERIALIZED_NAME_ACCESS_KEY_ALIAS)
  private String accessKeyAlias;

  /**
   * This is Boolean, not boolean, so JSON without this key leaves it null instead of false. A
   * caller that unboxes isActive() directly then gets a NullPointerException.
   */
  public static final String SERIALIZED_NAME_ACTIVE = "active";
  @SerializedName(SERIALIZED_NAME_ACTIVE)
  private Boolean active;

  public static final String SERIALIZED_NAME_BUCKET = "bucket";
  @SerializedName(SERIALIZED_NAME_BUCKET)
  private String bucket;

  public static final String SERIALIZED_NAME_CREATION_DATE = "creationDate";
  /**
   * The number is stored exactly as the JSON gives it, with no unit conversion. A value outside
   * the long range makes Gson's parse fail instead of wrapping around.
   */
  @SerializedName(SERIALIZED_NAME_CREATION_DATE)
  private Long creationDate;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_EXECUTION_ID = "executionId";
  @SerializedName(SERIALIZED_NAME_EXECUTION_ID)
  private Long executionId;

  public static final String SERIALIZED_NAME_FILE_NAME_PATTERN = "fileNamePattern";
  @SerializedName(SERIALIZED_NAME_FILE_NAME_PATTERN)
  private String fileNamePattern;

  public static final String SERIALIZED_NAME_LAST_EXECUTION_POINT = "lastExecutionPoint";
  @SerializedName(SERIALIZED_NAME_LAST_EXECUTION_POINT)
  private Long lastExecutionPoint;

  /**
   * maxFileAge, like sessionDuration further down, is kept as plain text. Nothing in this class
   * checks its format, so any string the JSON carries is stored.
   */
  public static final String SERIALIZED_NAME_MAX_FILE_AGE = "maxFileAge";
  @SerializedName(SERIALIZED_NAME_MAX_FILE_AGE)
  private String maxFileAge;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_NEXT_EXECUTION_POINT = "nextExecutionPoint";
  @SerializedName(SERIALIZED_NAME_NEXT_EXECUTION_POINT)
  private Long nextExecutionPoint;

  public static final String SERIALIZED_NAME_PATH = "path";
  @SerializedName(SERIALIZED_NAME_PATH)
  private String path;

  public static final String SERIALIZED_NAME_RECURSIVE = "recursive";
  @SerializedName(SERIALIZED_NAME_RECURSIVE)
  private Boolean recursive;

  public static final String SERIALIZED_NAME_SECRET_KEY_ALIAS = "secretKeyAlias";
  @SerializedName(SERIALIZED_NAME_SECRET_KEY_ALIAS)
  private String secretKeyAlias;

  public static final String SERIALIZED_NAME_SESSION_DURATION = "sessionDuration";
  @SerializedName(SERIALIZED_NAME_SESSION_DURATION)
  private String sessionDuration;

  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * The string passed to each constant is what goes over the wire. Here it equals the constant
     * name, but fromValue and the adapter compare against this string and never against name().
     */
    PROCESSING("PROCESSING"),
    
    DONE("DONE"),
    
    QUEUED("QUEUED"),
    
    TIMEOUT("TIMEOUT"),
    
    PARTIAL_SUCCESS("PARTIAL_SUCCESS"),
    
    FAILED("FAILED"),
    
    /**
     * fromValue returns this constant for any string it cannot match, so an unexpected status
     * still parses. Writing the object back emits the literal UNKNOWN_VALUE_IN_JSON, not the text
     * that was received.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StatusEnum(String value) {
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
     * Convert the given value to an instance of StatusEnum
     *
     * @param value String value to be converted
     * @return StatusEnum corresponding to the value
     */
    public static StatusEnum fromValue(String value) {
      // This is a linear, case-sensitive scan over all seven constants. "DONE" gives DONE, while
      // "done", "" or null match nothing and fall through to UNKNOWN_VALUE_IN_JSON. The method
      // therefore never returns null.
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Writes the stored wire string, so DONE becomes "DONE" and UNKNOWN_VALUE_IN_JSON becomes
        // "UNKNOWN_VALUE_IN_JSON".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        // nextString accepts a string token, and also a number token, which it returns as text. A
        // number matches no constant and so maps to UNKNOWN_VALUE_IN_JSON. An object or array
        // token makes nextString throw IllegalStateException.
        String value = jsonReader.nextString();
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * The field is transient, so Gson's default field handling skips it on both read and write. It
   * is also left out of equals, hashCode and toString, so two instances holding different elements
   * still compare equal.
   */
  private transient JsonElement jsonElement;

  /**
   * {@inheritDoc}
   */
  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setJsonElement(final JsonElement source) {
    // Stores the given reference without copying, so later changes to that element are visible
    // through getJsonElement.
    jsonElement = source;
  }

  /**
   * Fluent form of the setter: it assigns the field and returns this, so calls chain, e.g. new
   * S3DataManagementResponseDto().bucket("b").active(true). Every field below has the same pair of
   * fluent method and void setter.
   */
  public S3DataManagementResponseDto accessKeyAlias(String accessKeyAlias) {
    this.accessKeyAlias = accessKeyAlias;
    return this;
  }

   /**
   * Get accessKeyAlias
   * @return accessKeyAlias
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAccessKeyAlias() {
    return accessKeyAlias;
  }

  public void setAccessKeyAlias(String accessKeyAlias) {
    this.accessKeyAlias = accessKeyAlias;
  }

  public S3DataManagementResponseDto active(Boolean active) {
    this.active = active;
    return this;
  }

   /**
   * Get active
   * @return active
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isActive() {
    // Gson binds through the field, not through this accessor, so the is-prefix has no effect on
    // the JSON key.
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public S3DataManagementResponseDto bucket(String bucket) {
    this.bucket = bucket;
    return this;
  }

   /**
   * Get bucket
   * @return bucket
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getBucket() {
    return bucket;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public S3DataManagementResponseDto creationDate(Long creationDate) {
    this.creationDate = creationDate;
    return this;
  }

   /**
   * Get creationDate
   * @return creationDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Long creationDate) {
    this.creationDate = creationDate;
  }

  public S3DataManagementResponseDto cronExpression(String cronExpression) {
    this.cronExpression = cronExpression;
    return this;
  }

   /**
   * Get cronExpression
   * @return cronExpression
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getCronExpression() {
    return cronExpression;
  }

  public void setCronExpression(String cronExpression) {
    this.cronExpression = cronExpression;
  }

  public S3DataManagementResponseDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public S3DataManagementResponseDto executionId(Long executionId) {
    this.executionId = executionId;
    return this;
  }

   /**
   * Get executionId
   * @return executionId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getExecutionId() {
    return executionId;
  }

  public void setExecutionId(Long executionId) {
    this.executionId = executionId;
  }

  public S3DataManagementResponseDto fileNamePattern(String fileNamePattern) {
    this.fileNamePattern = fileNamePattern;
    return this;
  }

   /**
   * Get fileNamePattern
   * @return fileNamePattern
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getFileNamePattern() {
    return fileNamePattern;
  }

  public void setFileNamePattern(String fileNamePattern) {
    this.fileNamePattern = fileNamePattern;
  }

  public S3DataManagementResponseDto lastExecutionPoint(Long lastExecutionPoint) {
    this.lastExecutionPoint = lastExecutionPoint;
    return this;
  }

   /**
   * Get lastExecutionPoint
   * @return lastExecutionPoint
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getLastExecutionPoint() {
    return lastExecutionPoint;
  }

  public void setLastExecutionPoint(Long lastExecutionPoint) {
    this.lastExecutionPoint = lastExecutionPoint;
  }

  public S3DataManagementResponseDto maxFileAge(String maxFileAge) {
    this.maxFileAge = maxFileAge;
    return this;
  }

   /**
   * Get maxFileAge
   * @return maxFileAge
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getMaxFileAge() {
    return maxFileAge;
  }

  public void setMaxFileAge(String maxFileAge) {
    this.maxFileAge = maxFileAge;
  }

  public S3DataManagementResponseDto name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public S3DataManagementResponseDto nextExecutionPoint(Long nextExecutionPoint) {
    this.nextExecutionPoint = nextExecutionPoint;
    return this;
  }

   /**
   * Get nextExecutionPoint
   * @return nextExecutionPoint
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getNextExecutionPoint() {
    return nextExecutionPoint;
  }

  public void setNextExecutionPoint(Long nextExecutionPoint) {
    this.nextExecutionPoint = nextExecutionPoint;
  }

  public S3DataManagementResponseDto path(String path) {
    this.path = path;
    return this;
  }

   /**
   * Get path
   * @return path
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public S3DataManagementResponseDto recursive(Boolean recursive) {
    this.recursive = recursive;
    return this;
  }

   /**
   * Get recursive
   * @return recursive
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isRecursive() {
    return recursive;
  }

  public void setRecursive(Boolean recursive) {
    this.recursive = recursive;
  }

  public S3DataManagementResponseDto secretKeyAlias(String secretKeyAlias) {
    this.secretKeyAlias = secretKeyAlias;
    return this;
  }

   /**
   * Get secretKeyAlias
   * @return secretKeyAlias
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getSecretKeyAlias() {
    return secretKeyAlias;
  }

  public void setSecretKeyAlias(String secretKeyAlias) {
    this.secretKeyAlias = secretKeyAlias;
  }

  public S3DataManagementResponseDto sessionDuration(String sessionDuration) {
    this.sessionDuration = sessionDuration;
    return this;
  }

   /**
   * Get sessionDuration
   * @return sessionDuration
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getSessionDuration() {
    return sessionDuration;
  }

  public void setSessionDuration(String sessionDuration) {
    this.sessionDuration = sessionDuration;
  }

  public S3DataManagementResponseDto status(StatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public StatusEnum getStatus() {
    // Returns null when no status key was present. An unrecognized status string gives
    // UNKNOWN_VALUE_IN_JSON instead, so the two cases stay distinct.
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public S3DataManagementResponseDto uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that skips the eighteen field comparisons.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
    // this class. This keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    S3DataManagementResponseDto s3DataManagementResponseDto = (S3DataManagementResponseDto) o;
    // Compares all eighteen serialized fields with null-safe Objects.equals, where two nulls count
    // as equal. status compares enum identity, so two objects built from different unknown status
    // strings both hold UNKNOWN_VALUE_IN_JSON and are equal.
    return Objects.equals(this.accessKeyAlias, s3DataManagementResponseDto.accessKeyAlias) &&
        Objects.equals(this.active, s3DataManagementResponseDto.active) &&
        Objects.equals(this.bucket, s3DataManagementResponseDto.bucket) &&
        Objects.equals(this.creationDate, s3DataManagementResponseDto.creationDate) &&
        Objects.equals(this.cronExpression, s3DataManagementResponseDto.cronExpression) &&
        Objects.equals(this.description, s3DataManagementResponseDto.description) &&
        Objects.equals(this.executionId, s3DataManagementResponseDto.executionId) &&
        Objects.equals(this.fileNamePattern, s3DataManagementResponseDto.fileNamePattern) &&
        Objects.equals(this.lastExecutionPoint, s3DataManagementResponseDto.lastExecutionPoint) &&
        Objects.equals(this.maxFileAge, s3DataManagementResponseDto.maxFileAge) &&
        Objects.equals(this.name, s3DataManagementResponseDto.name) &&
        Objects.equals(this.nextExecutionPoint, s3DataManagementResponseDto.nextExecutionPoint) &&
        Objects.equals(this.path, s3DataManagementResponseDto.path) &&
        Objects.equals(this.recursive, s3DataManagementResponseDto.recursive) &&
        Objects.equals(this.secretKeyAlias, s3DataManagementResponseDto.secretKeyAlias) &&
        Objects.equals(this.sessionDuration, s3DataManagementResponseDto.sessionDuration) &&
        Objects.equals(this.status, s3DataManagementResponseDto.status) &&
        Objects.equals(this.uuid, s3DataManagementResponseDto.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same eighteen fields that equals compares, so equal objects get equal hashes. A
    // field added to one method but not the other breaks HashMap and HashSet lookups.
    return Objects.hash(accessKeyAlias, active, bucket, creationDate, cronExpression, description, executionId, fileNamePattern, lastExecutionPoint, maxFileAge, name, nextExecutionPoint, path, recursive, secretKeyAlias, sessionDuration, status, uuid);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one labelled field per line, four spaces in, in declaration
    // order, closed by a lone brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class S3DataManagementResponseDto {\n");
    sb.append("    accessKeyAlias: ").append(toIndentedString(accessKeyAlias)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    executionId: ").append(toIndentedString(executionId)).append("\n");
    sb.append("    fileNamePattern: ").append(toIndentedString(fileNamePattern)).append("\n");
    sb.append("    lastExecutionPoint: ").append(toIndentedString(lastExecutionPoint)).append("\n");
    sb.append("    maxFileAge: ").append(toIndentedString(maxFileAge)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nextExecutionPoint: ").append(toIndentedString(nextExecutionPoint)).append("\n");
    sb.append("    path: ").append(toIndentedString(path)).append("\n");
    sb.append("    recursive: ").append(toIndentedString(recursive)).append("\n");
    sb.append("    secretKeyAlias: ").append(toIndentedString(secretKeyAlias)).append("\n");
    sb.append("    sessionDuration: ").append(toIndentedString(sessionDuration)).append("\n");
    // status prints through StatusEnum.toString, which gives its wire string, not the constant
    // name.
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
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
    // Indents every line after the first, so a nested multi-line value lines up under its label:
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
