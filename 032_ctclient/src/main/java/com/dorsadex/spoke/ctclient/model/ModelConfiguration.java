/*
 * Holds one configuration record exchanged as JSON through Gson: an audit type, a numeric id,
 * three string contents and a skip-audit flag, each mapped to a JSON key by @SerializedName.
 * Fields are set with the chainable builder methods, which return this, or with plain setters, and
 * every field stays null until something sets it. The nested AuditTypeEnum carries its own Gson
 * adapter, so reading maps any unrecognised audit-type string to UNKNOWN_VALUE_IN_JSON rather than
 * to null. equals, hashCode and toString all cover the same six fields and leave out the transient
 * jsonElement.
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

import javax.annotation.Nullable;

public class ModelConfiguration implements JsonElementAware {
  public static final String SERIALIZED_NAME_AUDIT_TYPE = "auditType";
  @SerializedName("auditType")
  private AuditTypeEnum auditType = null;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName("id")
  private Long id = null;

  public static final String SERIALIZED_NAME_JSON_CONTENT = "jsonContent";
  @SerializedName("jsonContent")
  private String jsonContent = null;

  public static final String SERIALIZED_NAME_SCHEMA_CONTENT = "schemaContent";
  @SerializedName("schemaContent")
  private String schemaContent = null;

  public static final String SERIALIZED_NAME_SKIP_AUDIT = "skipAudit";
  @SerializedName("skipAudit")
  private Boolean skipAudit = null;

  public static final String SERIALIZED_NAME_SUBMISSION_CONTENT = "submissionContent";
  @SerializedName("submissionContent")
  private String submissionContent = null;

  /**
   * Marked transient, so Gson neither writes nor reads it. It only holds whatever JsonElement was
   * last passed to setJsonElement, and it plays no part in equals, hashCode or toString.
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
   * Builder-style setter that assigns the field and returns this so calls can be chained, e.g. new
   * ModelConfiguration().id(7L).skipAudit(true).
   */
  public ModelConfiguration auditType(AuditTypeEnum auditType) {
    this.auditType = auditType;
    return this;
  }

   /**
   * Get auditType
   * @return auditType
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public AuditTypeEnum getAuditType() {
    return auditType;
  }

  public void setAuditType(AuditTypeEnum auditType) {
    this.auditType = auditType;
  }

  public ModelConfiguration id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public ModelConfiguration jsonContent(String jsonContent) {
    this.jsonContent = jsonContent;
    return this;
  }

   /**
   * Get jsonContent
   * @return jsonContent
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getJsonContent() {
    return jsonContent;
  }

  public void setJsonContent(String jsonContent) {
    this.jsonContent = jsonContent;
  }

  public ModelConfiguration schemaContent(String schemaContent) {
    this.schemaContent = schemaContent;
    return this;
  }

   /**
   * Get schemaContent
   * @return schemaContent
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getSchemaContent() {
    return schemaContent;
  }

  public void setSchemaContent(String schemaContent) {
    this.schemaContent = schemaContent;
  }

  public ModelConfiguration skipAudit(Boolean skipAudit) {
    this.skipAudit = skipAudit;
    return this;
  }

   /**
   * Get skipAudit
   * @return skipAudit
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Boolean isSkipAudit() {
    // Returns the boxed Boolean, which is null when the key was absent or never set. Unboxing it
    // straight into a boolean would then throw NullPointerException.
    return skipAudit;
  }

  public void setSkipAudit(Boolean skipAudit) {
    this.skipAudit = skipAudit;
  }

  public ModelConfiguration submissionContent(String submissionContent) {
    this.submissionContent = submissionContent;
    return this;
  }

   /**
   * Get submissionContent
   * @return submissionContent
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getSubmissionContent() {
    return submissionContent;
  }

  public void setSubmissionContent(String submissionContent) {
    this.submissionContent = submissionContent;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut first, then a getClass comparison, so an instance of a subclass is never
    // equal to a ModelConfiguration even when all field values match.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ModelConfiguration _configuration = (ModelConfiguration) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.auditType, _configuration.auditType) &&
        Objects.equals(this.id, _configuration.id) &&
        Objects.equals(this.jsonContent, _configuration.jsonContent) &&
        Objects.equals(this.schemaContent, _configuration.schemaContent) &&
        Objects.equals(this.skipAudit, _configuration.skipAudit) &&
        Objects.equals(this.submissionContent, _configuration.submissionContent);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hashes. With
    // every field null the result is 31^6 = 887503681.
    return Objects.hash(auditType, id, jsonContent, schemaContent, skipAudit, submissionContent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ModelConfiguration {\n");
    
    // Each value goes through toIndentedString so that a multi-line nested toString stays indented
    // under its label.
    sb.append("    auditType: ").append(toIndentedString(auditType)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    jsonContent: ").append(toIndentedString(jsonContent)).append("\n");
    sb.append("    schemaContent: ").append(toIndentedString(schemaContent)).append("\n");
    sb.append("    skipAudit: ").append(toIndentedString(skipAudit)).append("\n");
    sb.append("    submissionContent: ").append(toIndentedString(submissionContent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces. For example, a value printing as "a\nb"
    // becomes "a\n    b", which lines up with the field labels that toString writes.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Gets or Sets auditType
   */
  @JsonAdapter(AuditTypeEnum.Adapter.class)
  public enum AuditTypeEnum {
    /**
     * Each constant's value string equals its name, and it is the string, not the constant name,
     * that the adapter writes and fromValue matches. UNKNOWN_VALUE_IN_JSON is the fallback for
     * input that matches no other value.
     */
    BUSINESSRULE("BUSINESSRULE"),
    MACHINE_CONFIG("MACHINE_CONFIG"),
    TEMPLATE("TEMPLATE"),
    QUESTION("QUESTION"),
    LICENSE("LICENSE"),
    HIT("HIT"),
    RUN("RUN"),
    ENDPOINT_TASK("ENDPOINT_TASK"),
    SCHEDULED_CAMPAIGN_UPLOAD("SCHEDULED_CAMPAIGN_UPLOAD"),
    BUSINESS_PROCESS("BUSINESS_PROCESS"),
    TASK("TASK"),
    CAMPAIGN("CAMPAIGN"),
    CAMPAIGN_STRUCTURE("CAMPAIGN_STRUCTURE"),
    FILE("FILE"),
    TASK_PREVIEW("TASK_PREVIEW"),
    BUSINESS_PROCESS_PREVIEW("BUSINESS_PROCESS_PREVIEW"),
    PREVIEW("PREVIEW"),
    USER("USER"),
    USER_GROUP("USER_GROUP"),
    ROLE("ROLE"),
    SECURE_ENTRY("SECURE_ENTRY"),
    EXPORT("EXPORT"),
    TASK_EXPORT("TASK_EXPORT"),
    BUSINESS_PROCESS_EXPORT("BUSINESS_PROCESS_EXPORT"),
    CAMPAIGN_EXPORT("CAMPAIGN_EXPORT"),
    DATA_STORE("DATA_STORE"),
    DATA_STORE_CONTENT("DATA_STORE_CONTENT"),
    TRAINING_SET("TRAINING_SET"),
    ANSWER_TYPE("ANSWER_TYPE"),
    PREFERENCE("PREFERENCE"),
    BUSINESS_PROCESS_TAB("BUSINESS_PROCESS_TAB"),
    TASK_TAB("TASK_TAB"),
    ACCOUNT("ACCOUNT"),
    BOT_USE_CASE("BOT_USE_CASE"),
    MANUAL_USE_CASE("MANUAL_USE_CASE"),
    BUSINESS_PROCESS_USE_CASE("BUSINESS_PROCESS_USE_CASE"),
    INCONSISTENT_ASSIGNMENT("INCONSISTENT_ASSIGNMENT"),
    DATA_PURGE_CONFIGURATION("DATA_PURGE_CONFIGURATION"),
    DIGITAL_WORKER_VARIATION("DIGITAL_WORKER_VARIATION"),
    DIGITAL_WORKER_VARIATION_CONFIGURATION("DIGITAL_WORKER_VARIATION_CONFIGURATION"),
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * Set once by the constructor from a string literal, so it is never null for any constant.
     */
    private String value;

    AuditTypeEnum(String value) {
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
     * Scans values() in declaration order and compares case-sensitively. "TASK" returns TASK,
     * while "task", null or any string not in the list fall through to UNKNOWN_VALUE_IN_JSON, so
     * the method never returns null.
     */
    public static AuditTypeEnum fromValue(String text) {
      for (AuditTypeEnum b : AuditTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<AuditTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final AuditTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public AuditTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a numeric token and returns its text. That text matches no
        // value, so it maps to UNKNOWN_VALUE_IN_JSON.
        String value = jsonReader.nextString();
        return AuditTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

}
