/*
 * Holds a reply object with eighteen nullable fields, each bound to a JSON key by Gson
 * annotations. It repeats the five fields of S3DataPurgeParametersDto and adds identity, schedule,
 * credential-alias, timing and status fields. The nested StatusEnum carries its own Gson adapter,
 * which looks up an incoming status string by exact text. Any string that matches none of the
 * constants becomes UNKNOWN_VALUE_IN_JSON instead of failing deserialization. Chainable methods
 * and setters fill the fields, and a transient field may keep the raw JSON element. equals,
 * hashCode and toString cover the eighteen mapped fields but not that element.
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

public class S3DataPurgeResponseDto implements JsonElementAware {

    /**
     * The annotation makes Gson read and write every StatusEnum through the nested Adapter, so
     * conversion goes through each constant's stored text rather than Gson's default enum
     * handling.
     */
    @JsonAdapter(StatusEnum.Adapter.class)
    public enum StatusEnum {

        PROCESSING("PROCESSING"),

        DONE("DONE"),

        QUEUED("QUEUED"),

        TIMEOUT("TIMEOUT"),

        PARTIAL_SUCCESS("PARTIAL_SUCCESS"),

        FAILED("FAILED"),

        /**
         * Fallback returned by fromValue when incoming text matches none of the other constants,
         * so a status this client does not list still deserializes; written back out, it appears
         * as its own text.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        /**
         * The JSON text for the constant; lookup and output both use this string, not name(), so
         * it may differ from the constant name without breaking either direction.
         */
        private String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints the stored JSON text, so logs and toString of the owning object show the same
            // string that travels on the wire.
            return String.valueOf(value);
        }

        /**
         * Linear scan with a case-sensitive equals on the stored text. "DONE" returns DONE, while
         * "done", an unlisted status or null (equals(null) is false) all return
         * UNKNOWN_VALUE_IN_JSON. The method never returns null.
         */
        public static StatusEnum fromValue(String input) {
            for (StatusEnum b : StatusEnum.values()) {
                if (b.value.equals(input)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<StatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
                // Writes the constant's stored text as a JSON string value.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public StatusEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the next token as a string and passes it to fromValue, so unrecognised
                // text maps to UNKNOWN_VALUE_IN_JSON instead of raising an error.
                String value = jsonReader.nextString();
                return StatusEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_ACCESS_KEY_ALIAS = "accessKeyAlias";
    @SerializedName(SERIALIZED_NAME_ACCESS_KEY_ALIAS)
    private String accessKeyAlias;

    public static final String SERIALIZED_NAME_ACTIVE = "active";
    @SerializedName(SERIALIZED_NAME_ACTIVE)
    private Boolean active;

    public static final String SERIALIZED_NAME_BUCKET = "bucket";
    @SerializedName(SERIALIZED_NAME_BUCKET)
    private String bucket;

    public static final String SERIALIZED_NAME_CREATION_DATE = "creationDate";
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

    public static final String SERIALIZED_NAME_STATUS = "status";
    @SerializedName(SERIALIZED_NAME_STATUS)
    private StatusEnum status;

    public static final String SERIALIZED_NAME_UUID = "uuid";
    @SerializedName(SERIALIZED_NAME_UUID)
    private String uuid;

    /**
     * Transient, so Gson skips it in both directions; it is set only through setJsonElement and is
     * ignored by equals, hashCode and toString.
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
     * Assigns and returns this so several fields can be set in one chained expression; the plain
     * setter below does the same assignment without a return value.
     */
    public S3DataPurgeResponseDto accessKeyAlias(String accessKeyAlias) {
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

    public S3DataPurgeResponseDto active(Boolean active) {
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
        // Boxed, so it stays null when the JSON lacks the key; callers unboxing it directly into a
        // boolean would get a NullPointerException.
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public S3DataPurgeResponseDto bucket(String bucket) {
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

    /**
     * Takes a boxed Long so an absent value stays null rather than becoming 0.
     */
    public S3DataPurgeResponseDto creationDate(Long creationDate) {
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

    public S3DataPurgeResponseDto cronExpression(String cronExpression) {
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

    public S3DataPurgeResponseDto description(String description) {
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

    public S3DataPurgeResponseDto executionId(Long executionId) {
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

    public S3DataPurgeResponseDto fileNamePattern(String fileNamePattern) {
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

    public S3DataPurgeResponseDto lastExecutionPoint(Long lastExecutionPoint) {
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

    public S3DataPurgeResponseDto maxFileAge(String maxFileAge) {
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

    public S3DataPurgeResponseDto name(String name) {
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

    public S3DataPurgeResponseDto nextExecutionPoint(Long nextExecutionPoint) {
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

    public S3DataPurgeResponseDto path(String path) {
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

    public S3DataPurgeResponseDto recursive(Boolean recursive) {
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
        // Returns the boxed value unchanged, so null means the key was missing or never set, which
        // is distinct from false.
        return recursive;
    }

    public void setRecursive(Boolean recursive) {
        this.recursive = recursive;
    }

    public S3DataPurgeResponseDto secretKeyAlias(String secretKeyAlias) {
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

    public S3DataPurgeResponseDto sessionDuration(String sessionDuration) {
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

    /**
     * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, which the adapter will then write out
     * as its own text.
     */
    public S3DataPurgeResponseDto status(StatusEnum status) {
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
        // Null when the JSON had no status key. When the key held a string not listed in
        // StatusEnum, it is UNKNOWN_VALUE_IN_JSON, which lets callers tell a missing status from
        // an unrecognised one.
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public S3DataPurgeResponseDto uuid(String uuid) {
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass instead of instanceof means only objects of exactly this class can be
        // equal; null and other types return false early.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        S3DataPurgeResponseDto s3DataPurgeResponseDto = (S3DataPurgeResponseDto) o;
        // Null-safe comparison of all eighteen mapped fields, with status compared by enum
        // identity; the stored JSON element is not compared, so objects parsed from differently
        // formatted JSON with the same values are equal.
        return Objects.equals(this.accessKeyAlias, s3DataPurgeResponseDto.accessKeyAlias) &&
                Objects.equals(this.active, s3DataPurgeResponseDto.active) &&
                Objects.equals(this.bucket, s3DataPurgeResponseDto.bucket) &&
                Objects.equals(this.creationDate, s3DataPurgeResponseDto.creationDate) &&
                Objects.equals(this.cronExpression, s3DataPurgeResponseDto.cronExpression) &&
                Objects.equals(this.description, s3DataPurgeResponseDto.description) &&
                Objects.equals(this.executionId, s3DataPurgeResponseDto.executionId) &&
                Objects.equals(this.fileNamePattern, s3DataPurgeResponseDto.fileNamePattern) &&
                Objects.equals(this.lastExecutionPoint, s3DataPurgeResponseDto.lastExecutionPoint) &&
                Objects.equals(this.maxFileAge, s3DataPurgeResponseDto.maxFileAge) &&
                Objects.equals(this.name, s3DataPurgeResponseDto.name) &&
                Objects.equals(this.nextExecutionPoint, s3DataPurgeResponseDto.nextExecutionPoint) &&
                Objects.equals(this.path, s3DataPurgeResponseDto.path) &&
                Objects.equals(this.recursive, s3DataPurgeResponseDto.recursive) &&
                Objects.equals(this.secretKeyAlias, s3DataPurgeResponseDto.secretKeyAlias) &&
                Objects.equals(this.sessionDuration, s3DataPurgeResponseDto.sessionDuration) &&
                Objects.equals(this.status, s3DataPurgeResponseDto.status) &&
                Objects.equals(this.uuid, s3DataPurgeResponseDto.uuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields that equals compares, so equal objects always share a
        // hash code.
        return Objects.hash(accessKeyAlias, active, bucket, creationDate, cronExpression, description, executionId, fileNamePattern, lastExecutionPoint, maxFileAge, name, nextExecutionPoint, path, recursive, secretKeyAlias, sessionDuration, status, uuid);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Builds a multi-line dump: a class header line, then one indented "name: value" line per
        // mapped field in declaration order, then a closing brace.
        sb.append("class S3DataPurgeResponseDto {\n");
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
        // The status prints through StatusEnum.toString, so the output shows the JSON text, or
        // null when unset.
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Shifts every line after the first right by four spaces so nested multi-line values stay
        // aligned; for example "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
