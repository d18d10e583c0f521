/*
 * Models one preference entry as a key drawn from a fixed set of constants plus an untyped value,
 * exchanged as JSON through Gson. The nested adapter maps each constant to and from its wire
 * string. When it reads a string it does not recognise, it returns UNKNOWN_VALUE_IN_JSON, so one
 * unexpected key does not fail the whole parse. The transient jsonElement slot required by
 * JsonElementAware holds a raw JSON tree that a caller supplies. Gson skips it, and equals,
 * hashCode and toString ignore it. The fluent methods and the plain setters write the same fields.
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

/**
PreferenceDTO
 */
public class PreferenceDTO implements JsonElementAware {
  
  /**
   * Gets or Sets key
   */
  @JsonAdapter(KeyEnum.Adapter.class)
  public enum KeyEnum {
    
    /**
     * Each constant's wire string is identical to its own name, so the JSON text and the Java
     * identifier match one for one.
     */
    FIRST_LOGIN("FIRST_LOGIN"),
    
    DASHBOARD_PROCESSING_RUNS_ENVIRONMENT("DASHBOARD_PROCESSING_RUNS_ENVIRONMENT"),
    
    DASHBOARD_COMPLETED_RUNS_ENVIRONMENT("DASHBOARD_COMPLETED_RUNS_ENVIRONMENT"),
    
    DASHBOARD_WORKER_TIME_FILTER("DASHBOARD_WORKER_TIME_FILTER"),
    
    DASHBOARD_WORKER_FEEDBACK_TIME_FILTER("DASHBOARD_WORKER_FEEDBACK_TIME_FILTER"),
    
    DASHBOARD_COMPLETED_RUNS_TIME_FILTER("DASHBOARD_COMPLETED_RUNS_TIME_FILTER"),
    
    DASHBOARD_PROCESSING_RUNS_GROUP_MODE("DASHBOARD_PROCESSING_RUNS_GROUP_MODE"),
    
    DASHBOARD_COMPLETED_RUNS_GROUP_MODE("DASHBOARD_COMPLETED_RUNS_GROUP_MODE"),
    
    DASHBOARD_WIDGETS_MODE("DASHBOARD_WIDGETS_MODE"),
    
    DASHBOARD_WIDGETS_ORDER("DASHBOARD_WIDGETS_ORDER"),
    
    IS_SEND_WORKER_FEEDBACK("IS_SEND_WORKER_FEEDBACK"),
    
    IS_SEND_MY_TASK_WORKER_FEEDBACK("IS_SEND_MY_TASK_WORKER_FEEDBACK"),
    
    WORKER_FEEDBACK_EMAILS_KEY("WORKER_FEEDBACK_EMAILS_KEY"),
    
    NOTIFICATION_MAILS_KEY("NOTIFICATION_MAILS_KEY"),
    
    NOTIFICATION_MAILS_SEND_PROCESSING_ISSUES_KEY("NOTIFICATION_MAILS_SEND_PROCESSING_ISSUES_KEY"),
    
    MY_TASK_FAILS_NOTIFICATION("MY_TASK_FAILS_NOTIFICATION"),
    
    MY_SCHEDULE_ISSUES_NOTIFICATION_DISABLED("MY_SCHEDULE_ISSUES_NOTIFICATION_DISABLED"),
    
    WORKERS_LIST_FILTER_CAMPAIGN("WORKERS_LIST_FILTER_CAMPAIGN"),
    
    WORKERS_LIST_FILTER_WORKER_STATUS("WORKERS_LIST_FILTER_WORKER_STATUS"),
    
    WORKERS_LIST_FILTER_DATETIME_RANGE("WORKERS_LIST_FILTER_DATETIME_RANGE"),
    
    USER_TIMEZONE("USER_TIMEZONE"),
    
    USER_LANG_CODE("USER_LANG_CODE"),
    
    TIMEZONE("TIMEZONE"),
    
    SHOW_EMPTY_RUNS("SHOW_EMPTY_RUNS"),
    
    TASK_COMPARATOR_SANDBOX("TASK_COMPARATOR_SANDBOX"),
    
    TASK_COMPARATOR_PRODUCTION("TASK_COMPARATOR_PRODUCTION"),
    
    CGI_PROXY_URL("CGI_PROXY_URL"),
    
    SNAPSHOT_TYPE("SNAPSHOT_TYPE"),
    
    SNAPSHOT_COMPRESSION_THRESHOLD_MB("SNAPSHOT_COMPRESSION_THRESHOLD_MB"),
    
    SHOW_QUESTION_INFO("SHOW_QUESTION_INFO"),
    
    FP_SYNC_CUSTOM_QUALIFICATION("FP_SYNC_CUSTOM_QUALIFICATION"),
    
    FP_SYNC_WORKER_QUALIFICATIONS("FP_SYNC_WORKER_QUALIFICATIONS"),
    
    FP_PROCESS_CREATE_HIT("FP_PROCESS_CREATE_HIT"),
    
    FP_MARK_HITS_AS_REVIEWABLE("FP_MARK_HITS_AS_REVIEWABLE"),
    
    FP_UPLOAD_ASSIGNMENTS("FP_UPLOAD_ASSIGNMENTS"),
    
    FP_PROCESS_REVIEWABLE_HITS("FP_PROCESS_REVIEWABLE_HITS"),
    
    FP_PROCESS_MACHINE_RUNS("FP_PROCESS_MACHINE_RUNS"),
    
    FP_PROCESS_COMPLETED_MACHINE_RUNS("FP_PROCESS_COMPLETED_MACHINE_RUNS"),
    
    FP_SCHEDULED_UPLOAD_DATA("FP_SCHEDULED_UPLOAD_DATA"),
    
    FP_SCHEDULED_UPLOAD_SNAPSHOT("FP_SCHEDULED_UPLOAD_SNAPSHOT"),
    
    FP_SCHEDULED_LOG_STATS("FP_SCHEDULED_LOG_STATS"),
    
    ZABBIX_USER("ZABBIX_USER"),
    
    ZABBIX_PASSWORD("ZABBIX_PASSWORD"),
    
    ZABBIX_LOGIN_URL("ZABBIX_LOGIN_URL"),
    
    ZABBIX_REDIRECT_URL("ZABBIX_REDIRECT_URL"),
    
    NEWS_MONITORING_APPLICATION_URL("NEWS_MONITORING_APPLICATION_URL"),
    
    CONFIDENCE_CALCULATION_ENABLED("CONFIDENCE_CALCULATION_ENABLED"),
    
    FINAL_STEP_SNAPSHOT_GENERATION_ENABLED("FINAL_STEP_SNAPSHOT_GENERATION_ENABLED"),
    
    SINGLE_TASK_SNAPSHOT_GENERATION_ENABLED("SINGLE_TASK_SNAPSHOT_GENERATION_ENABLED"),
    
    TASK_LOCK_TIME_PERCENT("TASK_LOCK_TIME_PERCENT"),
    
    TASK_MIN_LOCK_TIME("TASK_MIN_LOCK_TIME"),
    
    TASK_MAX_LOCK_TIME("TASK_MAX_LOCK_TIME"),
    
    MIN_LOCK_TASK_COUNT("MIN_LOCK_TASK_COUNT"),
    
    TASK_LOCK_DECREASE_PERCENT("TASK_LOCK_DECREASE_PERCENT"),
    
    DEFAULT_RETRAIN_RECORDS_COUNT("DEFAULT_RETRAIN_RECORDS_COUNT"),
    
    DYNAMIC_RENDERING_ENABLED("DYNAMIC_RENDERING_ENABLED"),
    
    AUTO_UPDATE_MACRO_TEMPLATE_WF_VERSION("AUTO_UPDATE_MACRO_TEMPLATE_WF_VERSION"),
    
    WORKER_FITNESS_APPLY_TO_RULE_DECISION("WORKER_FITNESS_APPLY_TO_RULE_DECISION"),
    
    PURGE_LIFETIME("PURGE_LIFETIME"),
    
    PURGE_DURATION("PURGE_DURATION"),
    
    PURGE_BATCH_SIZE("PURGE_BATCH_SIZE"),
    
    PURGE_SLEEP_PAUSE("PURGE_SLEEP_PAUSE"),
    
    MIGRATION_TRANSFER_GV_FROM_GVAUTO_FINISHED("MIGRATION_TRANSFER_GV_FROM_GVAUTO_FINISHED"),
    
    PREF_MIGRATED_PACKAGES("PREF_MIGRATED_PACKAGES"),
    
    IMPORT_BACKUP_PACKAGES("IMPORT_BACKUP_PACKAGES"),
    
    /**
     * fromValue returns this constant for unrecognised input. It has its own string, so writing it
     * back emits "UNKNOWN_VALUE_IN_JSON" and the original unrecognised key text is lost.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * The wire string that getValue returns, toString prints and fromValue compares against.
     */
    private String value;

    KeyEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the default enum name, which gives the same text here
      // because every string matches its constant's name.
      return String.valueOf(value);
    }

    /**
     * Scans values() in declaration order and returns the first exact, case-sensitive match. For
     * example, "USER_TIMEZONE" gives USER_TIMEZONE, while "user_timezone" or a null argument falls
     * through to UNKNOWN_VALUE_IN_JSON, because equals(null) is false.
     */
    public static KeyEnum fromValue(String value) {
      for (KeyEnum b : KeyEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return KeyEnum.UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<KeyEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final KeyEnum enumeration) throws IOException {
        // Emits the wire string as a JSON string value.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public KeyEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the current token as text and resolves it through fromValue, so an unknown key
        // becomes UNKNOWN_VALUE_IN_JSON instead of an exception.
        String value = jsonReader.nextString();
        return KeyEnum.fromValue(value);
      }
    }

  }

  /**
   * The JSON property names are public constants so other code can refer to them without repeating
   * the literals.
   */
  public static final String SERIALIZED_NAME_KEY = "key";
  @SerializedName(SERIALIZED_NAME_KEY)
  private KeyEnum key;

  public static final String SERIALIZED_NAME_VALUE = "value";
  /**
   * Declared as Object, so Gson builds whatever generic structure the JSON holds. Callers must
   * inspect the runtime type before using it.
   */
  @SerializedName(SERIALIZED_NAME_VALUE)
  private Object value;
  /**
   * Transient, so Gson neither writes nor fills it. It keeps only what setJsonElement last stored.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Fluent variant of setKey that returns this for chaining, for example new
   * PreferenceDTO().key(KeyEnum.TIMEZONE).value("UTC").
   */
  public PreferenceDTO key(final KeyEnum key) {

    this.key = key;
    return this;
  }

  /**
  Get key
  @return key
   */
  @Nullable
  @ApiModelProperty("")
  public KeyEnum getKey() {
    return key;
  }

  public void setKey(final KeyEnum key) {
    this.key = key;
  }

  public PreferenceDTO value(final Object value) {

    this.value = value;
    return this;
  }

  /**
  Get value
  @return value
   */
  @Nullable
  @ApiModelProperty("")
  public Object getValue() {
    return value;
  }

  public void setValue(final Object value) {
    this.value = value;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance is never equal
    // to a plain PreferenceDTO even with the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final PreferenceDTO preferenceDTO = (PreferenceDTO) o;
    // Equality uses key and value only. Two entries that differ only in jsonElement compare equal.
    return Objects.equals(this.key, preferenceDTO.key) &&
        Objects.equals(this.value, preferenceDTO.value);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, which keeps the two methods consistent for
    // use in sets and maps.
    return Objects.hash(key, value);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump. For example, key TIMEZONE with value "UTC" prints a header line,
    // then "    key: TIMEZONE" and "    value: UTC", then a closing brace.
    final StringBuilder sb = new StringBuilder();
    sb.append("class PreferenceDTO {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
  Convert the given object to string with each line indented by 4 spaces
  (except the first line).
   */
  private String toIndentedString(final Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a nested object's multi-line toString
    // lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
