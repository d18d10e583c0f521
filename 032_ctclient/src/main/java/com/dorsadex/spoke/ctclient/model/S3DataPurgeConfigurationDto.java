/*
 * Holds twelve nullable settings that Gson binds to JSON: bucket, path and key aliases, a cron
 * expression, session duration, file name pattern, maximum file age, a recursive flag, an active
 * flag, a name and a description. Each field's JSON key comes from the SERIALIZED_NAME constant
 * above it, and no value is validated. Fluent methods assign and return the same instance for
 * chaining, and plain setters return nothing. A transient jsonElement slot is reached only through
 * the JsonElementAware methods and is kept out of Gson's default output, equality, hashing and
 * toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * S3DataPurgeConfigurationDto
 */
public class S3DataPurgeConfigurationDto implements JsonElementAware  {
  /**
   * JSON key for the field below. All twelve keys in this class also appear in
   * S3DataManagementResponseDto. Gson ignores unknown keys by default, so a management response
   * parsed into this type keeps these twelve and drops the rest.
   */
  public static final String SERIALIZED_NAME_ACCESS_KEY_ALIAS = "accessKeyAlias";
  @SerializedName(SERIALIZED_NAME_ACCESS_KEY_ALIAS)
  private String accessKeyAlias;

  public static final String SERIALIZED_NAME_ACTIVE = "active";
  /**
   * This is Boolean, not boolean, so a missing key leaves it null. Unboxing isActive() or
   * isRecursive() directly then throws a NullPointerException.
   */
  @SerializedName(SERIALIZED_NAME_ACTIVE)
  private Boolean active;

  public static final String SERIALIZED_NAME_BUCKET = "bucket";
  @SerializedName(SERIALIZED_NAME_BUCKET)
  private String bucket;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_FILE_NAME_PATTERN = "fileNamePattern";
  @SerializedName(SERIALIZED_NAME_FILE_NAME_PATTERN)
  private String fileNamePattern;

  /**
   * maxFileAge and sessionDuration are plain strings. No format is checked here, so whatever text
   * the JSON holds is kept as is.
   */
  public static final String SERIALIZED_NAME_MAX_FILE_AGE = "maxFileAge";
  @SerializedName(SERIALIZED_NAME_MAX_FILE_AGE)
  private String maxFileAge;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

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
   * Gson skips this transient field under its default settings, on both read and write. equals,
   * hashCode and toString ignore it too, so two objects differing only here compare equal.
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
    // Keeps the given reference without copying it.
    jsonElement = source;
  }

  /**
   * Fluent setter that assigns the field and returns this so calls chain, e.g. new
   * S3DataPurgeConfigurationDto().path("p").recursive(false). Each field has this method alongside
   * a void setter.
   */
  public S3DataPurgeConfigurationDto accessKeyAlias(String accessKeyAlias) {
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

  public S3DataPurgeConfigurationDto active(Boolean active) {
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
    // Gson reads and writes the field directly, so the is-prefix on this accessor does not affect
    // the JSON key.
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public S3DataPurgeConfigurationDto bucket(String bucket) {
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

  public S3DataPurgeConfigurationDto cronExpression(String cronExpression) {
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

  public S3DataPurgeConfigurationDto description(String description) {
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

  public S3DataPurgeConfigurationDto fileNamePattern(String fileNamePattern) {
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

  public S3DataPurgeConfigurationDto maxFileAge(String maxFileAge) {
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

  public S3DataPurgeConfigurationDto name(String name) {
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

  public S3DataPurgeConfigurationDto path(String path) {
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

  public S3DataPurgeConfigurationDto recursive(Boolean recursive) {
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

  public S3DataPurgeConfigurationDto secretKeyAlias(String secretKeyAlias) {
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

  public S3DataPurgeConfigurationDto sessionDuration(String sessionDuration) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that skips the twelve field comparisons.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
    // this class, which keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    S3DataPurgeConfigurationDto s3DataPurgeConfigurationDto = (S3DataPurgeConfigurationDto) o;
    // Compares all twelve serialized fields with null-safe Objects.equals, where two nulls count
    // as equal.
    return Objects.equals(this.accessKeyAlias, s3DataPurgeConfigurationDto.accessKeyAlias) &&
        Objects.equals(this.active, s3DataPurgeConfigurationDto.active) &&
        Objects.equals(this.bucket, s3DataPurgeConfigurationDto.bucket) &&
        Objects.equals(this.cronExpression, s3DataPurgeConfigurationDto.cronExpression) &&
        Objects.equals(this.description, s3DataPurgeConfigurationDto.description) &&
        Objects.equals(this.fileNamePattern, s3DataPurgeConfigurationDto.fileNamePattern) &&
        Objects.equals(this.maxFileAge, s3DataPurgeConfigurationDto.maxFileAge) &&
        Objects.equals(this.name, s3DataPurgeConfigurationDto.name) &&
        Objects.equals(this.path, s3DataPurgeConfigurationDto.path) &&
        Objects.equals(this.recursive, s3DataPurgeConfigurationDto.recursive) &&
        Objects.equals(this.secretKeyAlias, s3DataPurgeConfigurationDto.secretKeyAlias) &&
        Objects.equals(this.sessionDuration, s3DataPurgeConfigurationDto.sessionDuration);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the twelve fields equals compares, so equal objects hash alike. Changing the
    // field set in only one of the two methods breaks lookups in hash-based collections.
    return Objects.hash(accessKeyAlias, active, bucket, cronExpression, description, fileNamePattern, maxFileAge, name, path, recursive, secretKeyAlias, sessionDuration);
  }


  @Override
  public String toString() {
    // Produces one labelled line per field, four spaces in, in declaration order, closed by a lone
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class S3DataPurgeConfigurationDto {\n");
    sb.append("    accessKeyAlias: ").append(toIndentedString(accessKeyAlias)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    fileNamePattern: ").append(toIndentedString(fileNamePattern)).append("\n");
    sb.append("    maxFileAge: ").append(toIndentedString(maxFileAge)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    path: ").append(toIndentedString(path)).append("\n");
    sb.append("    recursive: ").append(toIndentedString(recursive)).append("\n");
    sb.append("    secretKeyAlias: ").append(toIndentedString(secretKeyAlias)).append("\n");
    sb.append("    sessionDuration: ").append(toIndentedString(sessionDuration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null.
    if (o == null) {
      return "null";
    }
    // Re-indents embedded newlines so a multi-line value stays under its label: "a\nb" becomes
    // "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
