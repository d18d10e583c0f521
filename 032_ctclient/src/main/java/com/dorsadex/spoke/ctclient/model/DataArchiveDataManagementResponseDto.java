/*
 * Holds one data-management job record that Gson maps to and from JSON: eighteen nullable fields,
 * each under the key given by a SERIALIZED_NAME_* constant. Each field has a chaining setter that
 * returns this, a getter and a void setter, so a record can be built as new
 * DataArchiveDataManagementResponseDto().name("n").active(true). The nested enum has its own Gson
 * adapter, which turns any unrecognized dataManagementType string into UNKNOWN_VALUE_IN_JSON
 * instead of failing the parse. The raw JsonElement slot is transient, so it is kept out of
 * serialization, equals, hashCode and toString.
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
 * The JsonElementAware contract is met by the jsonElement slot and its getter and setter further
 * down.
 */
public class DataArchiveDataManagementResponseDto implements JsonElementAware {

    /**
     * The key constant is declared further down the class; an annotation may name it before its
     * declaration because it is a compile-time constant.
     */
    @SerializedName(SERIALIZED_NAME_ACTIVE)
    private Boolean active;

    @SerializedName(SERIALIZED_NAME_ARCHIVE_FILE)
    private String archiveFile;

    @SerializedName(SERIALIZED_NAME_BUCKET)
    private String bucket;

    /**
     * Date and point values are plain Longs that this class stores and compares without reading;
     * it applies no unit, range or order check among creationDate, lastExecutionPoint,
     * nextExecutionPoint, submitProcedureDate and timestamp.
     */
    @SerializedName(SERIALIZED_NAME_CREATION_DATE)
    private Long creationDate;

    @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
    private String cronExpression;

    @SerializedName(SERIALIZED_NAME_CUSTOM_SQL)
    private String customSql;

    /**
     * Gets or Sets dataManagementType
     */
    @JsonAdapter(DataManagementTypeEnum.Adapter.class)
    public enum DataManagementTypeEnum {
        /**
         * Each constant carries its exact JSON string, and fromValue matches on that string rather
         * than on the Java name.
         */
        DATABASE("DATABASE"),

        S3("S3"),

        DATA_ARCHIVE("DATA_ARCHIVE"),

        DATA_RESTORATION("DATA_RESTORATION"),

        /**
         * UNKNOWN_VALUE_IN_JSON is the fallback fromValue returns for any string no other constant
         * matches; the literal string "UNKNOWN_VALUE_IN_JSON" also maps to it.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        /**
         * The wire string for the constant, set once by the constructor and returned by getValue
         * and toString.
         */
        private String value;

        DataManagementTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the wire value, so a constant prints as its JSON form; for example, S3
            // prints "S3".
            return String.valueOf(value);
        }

        /**
         * Linear, case-sensitive scan over values(): "S3" returns S3, but "s3" returns
         * UNKNOWN_VALUE_IN_JSON. A null argument also falls through to UNKNOWN_VALUE_IN_JSON,
         * because String.equals(null) is false for every constant.
         */
        public static DataManagementTypeEnum fromValue(String value) {
            for (DataManagementTypeEnum b : DataManagementTypeEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            // Unmatched input never throws here, so newer server values still deserialize; callers
            // must check for UNKNOWN_VALUE_IN_JSON rather than expect an exception.
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<DataManagementTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final DataManagementTypeEnum enumeration) throws IOException {
                // Writes the wire string from getValue, so serialization and fromValue work from
                // the same string.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public DataManagementTypeEnum read(final JsonReader jsonReader) throws IOException {
                // Gson's nextString also accepts a JSON number token and returns its text, which
                // then reaches fromValue and maps to UNKNOWN_VALUE_IN_JSON.
                String value = jsonReader.nextString();
                return DataManagementTypeEnum.fromValue(value);
            }
        }
    }

    /**
     * The SERIALIZED_NAME_* constants are the JSON keys; changing one changes the wire format for
     * that field.
     */
    public static final String SERIALIZED_NAME_DATA_MANAGEMENT_TYPE = "dataManagementType";

    @SerializedName(SERIALIZED_NAME_DATA_MANAGEMENT_TYPE)
    private DataManagementTypeEnum dataManagementType;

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
     * Starts as null rather than an empty list, so a response without the key keeps
     * getParameters() null, and addParametersItem creates the list on first use.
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

    public static final String SERIALIZED_NAME_TIMESTAMP = "timestamp";

    @SerializedName(SERIALIZED_NAME_TIMESTAMP)
    private Long timestamp;

    public static final String SERIALIZED_NAME_UUID = "uuid";

    @SerializedName(SERIALIZED_NAME_UUID)
    private String uuid;
    /**
     * The key for active, used by the annotation near the top of the class.
     */
    public static final String SERIALIZED_NAME_ACTIVE = "active";


    /**
     * Chaining setter: it assigns the field and returns this, so calls can be strung together on
     * one instance.
     */
    public DataArchiveDataManagementResponseDto active(Boolean active) {

        this.active = active;
        return this;
    }

    /**
     * Get active
     *
     * @return active
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public Boolean isActive() {
        // Returns the boxed Boolean, which is null when the JSON had no active key; unboxing it
        // into a boolean without a null check would throw.
        return active;
    }

    /**
     * Void bean-style setter with the same effect as the chaining active(Boolean).
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public static final String SERIALIZED_NAME_ARCHIVE_FILE = "archiveFile";
    /**
     * Gson skips transient fields by default, so this slot is never written to or read from JSON;
     * it holds only what setJsonElement stores.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        // Returns whatever setJsonElement last stored, or null if it was never called.
        return this.jsonElement;
    }

    @Override
    public void setJsonElement(final JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    /**
     * Like the other chaining setters, it stores the value as given, with no validation.
     */
    public DataArchiveDataManagementResponseDto archiveFile(String archiveFile) {

        this.archiveFile = archiveFile;
        return this;
    }

    /**
     * Get archiveFile
     *
     * @return archiveFile
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public String getArchiveFile() {
        return archiveFile;
    }

    public void setArchiveFile(String archiveFile) {
        this.archiveFile = archiveFile;
    }

    public static final String SERIALIZED_NAME_BUCKET = "bucket";

    public DataArchiveDataManagementResponseDto bucket(String bucket) {

        this.bucket = bucket;
        return this;
    }

    /**
     * Get bucket
     *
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

    public static final String SERIALIZED_NAME_CREATION_DATE = "creationDate";

    /**
     * creationDate is stored exactly as passed, and null is allowed.
     */
    public DataArchiveDataManagementResponseDto creationDate(Long creationDate) {

        this.creationDate = creationDate;
        return this;
    }

    /**
     * Get creationDate
     *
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

    public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";

    /**
     * The cron text is kept as an opaque string, and this class does not parse it.
     */
    public DataArchiveDataManagementResponseDto cronExpression(String cronExpression) {

        this.cronExpression = cronExpression;
        return this;
    }

    /**
     * Get cronExpression
     *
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

    public static final String SERIALIZED_NAME_CUSTOM_SQL = "customSql";

    /**
     * The SQL text is held and returned unchanged, and this class never runs it.
     */
    public DataArchiveDataManagementResponseDto customSql(String customSql) {

        this.customSql = customSql;
        return this;
    }

    /**
     * Get customSql
     *
     * @return customSql
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public String getCustomSql() {
        return customSql;
    }

    public void setCustomSql(String customSql) {
        this.customSql = customSql;
    }

    /**
     * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, and null.
     */
    public DataArchiveDataManagementResponseDto dataManagementType(DataManagementTypeEnum dataManagementType) {

        this.dataManagementType = dataManagementType;
        return this;
    }

    /**
     * Get dataManagementType
     *
     * @return dataManagementType
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public DataManagementTypeEnum getDataManagementType() {
        // After deserialization this may be UNKNOWN_VALUE_IN_JSON when the server sent a string
        // the enum does not list, or null when the key was absent.
        return dataManagementType;
    }

    public void setDataManagementType(DataManagementTypeEnum dataManagementType) {
        this.dataManagementType = dataManagementType;
    }

    public DataArchiveDataManagementResponseDto description(String description) {

        this.description = description;
        return this;
    }

    /**
     * Get description
     *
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

    public DataArchiveDataManagementResponseDto executionId(Long executionId) {

        this.executionId = executionId;
        return this;
    }

    /**
     * Get executionId
     *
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

    public DataArchiveDataManagementResponseDto lastExecutionPoint(Long lastExecutionPoint) {

        this.lastExecutionPoint = lastExecutionPoint;
        return this;
    }

    /**
     * Get lastExecutionPoint
     *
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

    public DataArchiveDataManagementResponseDto name(String name) {

        this.name = name;
        return this;
    }

    /**
     * Get name
     *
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

    public DataArchiveDataManagementResponseDto nextExecutionPoint(Long nextExecutionPoint) {

        this.nextExecutionPoint = nextExecutionPoint;
        return this;
    }

    /**
     * Get nextExecutionPoint
     *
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

    /**
     * Stores the caller's list reference itself, so later addParametersItem calls and changes made
     * by the caller both go into that same list.
     */
    public DataArchiveDataManagementResponseDto parameters(List<StoredProcedureParameterDto> parameters) {

        this.parameters = parameters;
        return this;
    }

    /**
     * Lazy start: the first call on a null list creates an ArrayList, then appends. For example,
     * two calls on a fresh object give a list of size 2, and null items are appended as given.
     */
    public DataArchiveDataManagementResponseDto addParametersItem(StoredProcedureParameterDto parametersItem) {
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
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public List<StoredProcedureParameterDto> getParameters() {
        // Returns the held list itself, so changes made through it change this object's state and
        // its equals and hashCode results.
        return parameters;
    }

    public void setParameters(List<StoredProcedureParameterDto> parameters) {
        this.parameters = parameters;
    }

    public DataArchiveDataManagementResponseDto status(String status) {

        this.status = status;
        return this;
    }

    /**
     * Get status
     *
     * @return status
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataArchiveDataManagementResponseDto storedProcedureName(String storedProcedureName) {

        this.storedProcedureName = storedProcedureName;
        return this;
    }

    /**
     * Get storedProcedureName
     *
     * @return storedProcedureName
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public String getStoredProcedureName() {
        return storedProcedureName;
    }

    public void setStoredProcedureName(String storedProcedureName) {
        this.storedProcedureName = storedProcedureName;
    }

    /**
     * submitProcedureDate, like the other Long values, is boxed, so null means the key was absent.
     */
    public DataArchiveDataManagementResponseDto submitProcedureDate(Long submitProcedureDate) {

        this.submitProcedureDate = submitProcedureDate;
        return this;
    }

    /**
     * Get submitProcedureDate
     *
     * @return submitProcedureDate
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public Long getSubmitProcedureDate() {
        return submitProcedureDate;
    }

    public void setSubmitProcedureDate(Long submitProcedureDate) {
        this.submitProcedureDate = submitProcedureDate;
    }

    public DataArchiveDataManagementResponseDto timestamp(Long timestamp) {

        this.timestamp = timestamp;
        return this;
    }

    /**
     * Get timestamp
     *
     * @return timestamp
     **/
    @javax.annotation.Nullable
    @ApiModelProperty("")
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The uuid is kept as a plain String, and its format is not checked.
     */
    public DataArchiveDataManagementResponseDto uuid(String uuid) {

        this.uuid = uuid;
        return this;
    }

    /**
     * Get uuid
     *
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
        // Identity shortcut: the same instance is equal without comparing eighteen fields.
        if (this == o) {
            return true;
        }
        // Compares by exact runtime class rather than instanceof, so an instance of a subclass is
        // never equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataArchiveDataManagementResponseDto dataArchiveDataManagementResponseDto = (DataArchiveDataManagementResponseDto) o;
        // Field-by-field with Objects.equals, so two nulls match; parameters uses List.equals,
        // which depends on element order. jsonElement is left out, so two records parsed from
        // differently formatted JSON can still be equal.
        return Objects.equals(this.active, dataArchiveDataManagementResponseDto.active) &&
                Objects.equals(this.archiveFile, dataArchiveDataManagementResponseDto.archiveFile) &&
                Objects.equals(this.bucket, dataArchiveDataManagementResponseDto.bucket) &&
                Objects.equals(this.creationDate, dataArchiveDataManagementResponseDto.creationDate) &&
                Objects.equals(this.cronExpression, dataArchiveDataManagementResponseDto.cronExpression) &&
                Objects.equals(this.customSql, dataArchiveDataManagementResponseDto.customSql) &&
                Objects.equals(this.dataManagementType, dataArchiveDataManagementResponseDto.dataManagementType) &&
                Objects.equals(this.description, dataArchiveDataManagementResponseDto.description) &&
                Objects.equals(this.executionId, dataArchiveDataManagementResponseDto.executionId) &&
                Objects.equals(this.lastExecutionPoint, dataArchiveDataManagementResponseDto.lastExecutionPoint) &&
                Objects.equals(this.name, dataArchiveDataManagementResponseDto.name) &&
                Objects.equals(this.nextExecutionPoint, dataArchiveDataManagementResponseDto.nextExecutionPoint) &&
                Objects.equals(this.parameters, dataArchiveDataManagementResponseDto.parameters) &&
                Objects.equals(this.status, dataArchiveDataManagementResponseDto.status) &&
                Objects.equals(this.storedProcedureName, dataArchiveDataManagementResponseDto.storedProcedureName) &&
                Objects.equals(this.submitProcedureDate, dataArchiveDataManagementResponseDto.submitProcedureDate) &&
                Objects.equals(this.timestamp, dataArchiveDataManagementResponseDto.timestamp) &&
                Objects.equals(this.uuid, dataArchiveDataManagementResponseDto.uuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields that equals compares, which keeps the two consistent;
        // changing a field after the object is put in a HashSet or used as a HashMap key changes
        // its hash.
        return Objects.hash(active, archiveFile, bucket, creationDate, cronExpression, customSql, dataManagementType, description, executionId, lastExecutionPoint, name, nextExecutionPoint, parameters, status, storedProcedureName, submitProcedureDate, timestamp, uuid);
    }


    @Override
    public String toString() {
        // Builds one line per field, in declaration order, wrapped in "class
        // DataArchiveDataManagementResponseDto { ... }".
        StringBuilder sb = new StringBuilder();
        sb.append("class DataArchiveDataManagementResponseDto {\n");
        sb.append("    active: ").append(toIndentedString(active)).append("\n");
        sb.append("    archiveFile: ").append(toIndentedString(archiveFile)).append("\n");
        sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
        sb.append("    customSql: ").append(toIndentedString(customSql)).append("\n");
        sb.append("    dataManagementType: ").append(toIndentedString(dataManagementType)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    executionId: ").append(toIndentedString(executionId)).append("\n");
        sb.append("    lastExecutionPoint: ").append(toIndentedString(lastExecutionPoint)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    nextExecutionPoint: ").append(toIndentedString(nextExecutionPoint)).append("\n");
        // The list's own toString output goes through toIndentedString, so multi-line element text
        // stays indented under the parameters label.
        sb.append("    parameters: ").append(toIndentedString(parameters)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    storedProcedureName: ").append(toIndentedString(storedProcedureName)).append("\n");
        sb.append("    submitProcedureDate: ").append(toIndentedString(submitProcedureDate)).append("\n");
        sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
        sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null becomes the literal text "null". Any other value has each newline followed by four
     * spaces, so "a\nb" becomes "a\n    b" and nested multi-line output stays aligned under its
     * field.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
