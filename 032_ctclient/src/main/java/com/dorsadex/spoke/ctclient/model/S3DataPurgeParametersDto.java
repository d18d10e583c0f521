/*
 * Holds five optional settings as a Gson-mapped value object, each field tied to its JSON key
 * through a public name constant. Values go in through chainable methods or plain setters and come
 * out through nullable getters. Nothing is validated or converted, so the strings are kept exactly
 * as given. A transient field can also hold the raw JSON element behind the object. Equality,
 * hashing and the debug string look only at the five mapped fields, never at that element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class S3DataPurgeParametersDto implements JsonElementAware {

    /**
     * Public so other code can name the JSON key without repeating the literal; the annotation
     * below reads the same constant, so changing it changes the key used on the wire.
     */
    public static final String SERIALIZED_NAME_FILE_NAME_PATTERN = "fileNamePattern";
    @SerializedName(SERIALIZED_NAME_FILE_NAME_PATTERN)
    private String fileNamePattern;

    public static final String SERIALIZED_NAME_MAX_FILE_AGE = "maxFileAge";
    @SerializedName(SERIALIZED_NAME_MAX_FILE_AGE)
    private String maxFileAge;

    public static final String SERIALIZED_NAME_PATH = "path";
    @SerializedName(SERIALIZED_NAME_PATH)
    private String path;

    public static final String SERIALIZED_NAME_RECURSIVE = "recursive";
    @SerializedName(SERIALIZED_NAME_RECURSIVE)
    private Boolean recursive;

    public static final String SERIALIZED_NAME_SESSION_DURATION = "sessionDuration";
    @SerializedName(SERIALIZED_NAME_SESSION_DURATION)
    private String sessionDuration;

    /**
     * Transient, so Gson neither writes it out nor fills it from JSON; it changes only through
     * setJsonElement and is left out of equals, hashCode and toString.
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
     * Assigns and returns this so calls can be chained, as in new
     * S3DataPurgeParametersDto().path(p).recursive(true); the matching setter does the same
     * assignment but returns nothing.
     */
    public S3DataPurgeParametersDto fileNamePattern(String fileNamePattern) {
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

    public S3DataPurgeParametersDto maxFileAge(String maxFileAge) {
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

    public S3DataPurgeParametersDto path(String path) {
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

    public S3DataPurgeParametersDto recursive(Boolean recursive) {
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
        // Returns the boxed value, which stays null when it was never set or was absent from the
        // JSON; unboxing it straight into a boolean would then throw a NullPointerException.
        return recursive;
    }

    public void setRecursive(Boolean recursive) {
        this.recursive = recursive;
    }

    public S3DataPurgeParametersDto sessionDuration(String sessionDuration) {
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to an instance of this class, even with identical field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        S3DataPurgeParametersDto s3DataPurgeParametersDto = (S3DataPurgeParametersDto) o;
        // Null-safe comparison of all five mapped fields, so two objects with equal values but
        // different stored JSON elements still compare equal.
        return Objects.equals(this.fileNamePattern, s3DataPurgeParametersDto.fileNamePattern) &&
                Objects.equals(this.maxFileAge, s3DataPurgeParametersDto.maxFileAge) &&
                Objects.equals(this.path, s3DataPurgeParametersDto.path) &&
                Objects.equals(this.recursive, s3DataPurgeParametersDto.recursive) &&
                Objects.equals(this.sessionDuration, s3DataPurgeParametersDto.sessionDuration);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(fileNamePattern, maxFileAge, path, recursive, sessionDuration);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class S3DataPurgeParametersDto {\n");
        sb.append("    fileNamePattern: ").append(toIndentedString(fileNamePattern)).append("\n");
        sb.append("    maxFileAge: ").append(toIndentedString(maxFileAge)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    recursive: ").append(toIndentedString(recursive)).append("\n");
        sb.append("    sessionDuration: ").append(toIndentedString(sessionDuration)).append("\n");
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
        // Indents each line after the first by four spaces so multi-line values stay under their
        // field in toString; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
