/*
 * Holds the three copy-restriction values that Gson reads from and writes to JSON, each bound to
 * its JSON key through a public name constant and @SerializedName. Each value can be set through a
 * chainable method that returns the object or through a plain void setter. A separate transient
 * field keeps a JsonElement reached through the JsonElementAware accessors. Equality, hashing and
 * the text form use only the three values, so that element never affects them.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains parameters of the Instance copy restrictions
 */

public class InstanceCopyRestrictionsDTO implements JsonElementAware {

    /**
     * Gson skips transient fields by default, so this element is neither written out nor filled
     * from the JSON keys; equals and hashCode ignore it too.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    /**
     * The constant feeds the annotation, so the JSON key stays fixed even if the Java field is
     * renamed.
     */
    public static final String SERIALIZED_NAME_HAS_UPLOAD_DATA = "hasUploadData";
    @SerializedName(SERIALIZED_NAME_HAS_UPLOAD_DATA)
    private Boolean hasUploadData;

    public static final String SERIALIZED_NAME_MAX_DEEP_COPY_STEP_SUFFIX_LENGTH = "maxDeepCopyStepSuffixLength";
    @SerializedName(SERIALIZED_NAME_MAX_DEEP_COPY_STEP_SUFFIX_LENGTH)
    private Integer maxDeepCopyStepSuffixLength;

    public static final String SERIALIZED_NAME_MAX_DEFINITION_NAME_LENGTH = "maxDefinitionNameLength";
    @SerializedName(SERIALIZED_NAME_MAX_DEFINITION_NAME_LENGTH)
    private Integer maxDefinitionNameLength;


    /**
     * Returning this lets calls chain, e.g. new
     * InstanceCopyRestrictionsDTO().hasUploadData(true).maxDefinitionNameLength(64) sets two
     * fields in one expression.
     */
    public InstanceCopyRestrictionsDTO hasUploadData(Boolean hasUploadData) {

        this.hasUploadData = hasUploadData;
        return this;
    }

     /**
     * Get hasUploadData
     * @return hasUploadData
    **/
    @javax.annotation.Nullable
    @ApiModelProperty(value = "")

    public Boolean isHasUploadData() {
        // Returns null when the key was absent, so unboxing straight into a primitive boolean
        // throws NullPointerException.
        return hasUploadData;
    }


    public void setHasUploadData(Boolean hasUploadData) {
        this.hasUploadData = hasUploadData;
    }


    public InstanceCopyRestrictionsDTO maxDeepCopyStepSuffixLength(Integer maxDeepCopyStepSuffixLength) {

        this.maxDeepCopyStepSuffixLength = maxDeepCopyStepSuffixLength;
        return this;
    }

     /**
     * Get maxDeepCopyStepSuffixLength
     * @return maxDeepCopyStepSuffixLength
    **/
    @javax.annotation.Nullable
    @ApiModelProperty(value = "")

    public Integer getMaxDeepCopyStepSuffixLength() {
        return maxDeepCopyStepSuffixLength;
    }


    public void setMaxDeepCopyStepSuffixLength(Integer maxDeepCopyStepSuffixLength) {
        this.maxDeepCopyStepSuffixLength = maxDeepCopyStepSuffixLength;
    }


    public InstanceCopyRestrictionsDTO maxDefinitionNameLength(Integer maxDefinitionNameLength) {

        this.maxDefinitionNameLength = maxDefinitionNameLength;
        return this;
    }

     /**
     * Get maxDefinitionNameLength
     * @return maxDefinitionNameLength
    **/
    @javax.annotation.Nullable
    @ApiModelProperty(value = "")

    public Integer getMaxDefinitionNameLength() {
        return maxDefinitionNameLength;
    }


    public void setMaxDefinitionNameLength(Integer maxDefinitionNameLength) {
        this.maxDefinitionNameLength = maxDefinitionNameLength;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base-class instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstanceCopyRestrictionsDTO instanceCopyRestrictionsDTO = (InstanceCopyRestrictionsDTO) o;
        // Objects.equals treats two nulls as equal, so two instances with every field unset
        // compare equal.
        return Objects.equals(this.hasUploadData, instanceCopyRestrictionsDTO.hasUploadData) &&
                Objects.equals(this.maxDeepCopyStepSuffixLength, instanceCopyRestrictionsDTO.maxDeepCopyStepSuffixLength) &&
                Objects.equals(this.maxDefinitionNameLength, instanceCopyRestrictionsDTO.maxDefinitionNameLength);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects always give equal hash
        // codes.
        return Objects.hash(hasUploadData, maxDeepCopyStepSuffixLength, maxDefinitionNameLength);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InstanceCopyRestrictionsDTO {\n");
        sb.append("    hasUploadData: ").append(toIndentedString(hasUploadData)).append("\n");
        sb.append("    maxDeepCopyStepSuffixLength: ").append(toIndentedString(maxDeepCopyStepSuffixLength)).append("\n");
        sb.append("    maxDefinitionNameLength: ").append(toIndentedString(maxDefinitionNameLength)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents any continuation lines so nested text lines up under its label, e.g. "a\nb"
        // becomes "a\n    b"; the numeric and Boolean fields here never contain newlines.
        return o.toString().replace("\n", "\n    ");
    }

}
