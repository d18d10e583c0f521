/*
 * Models the request body for starting automation training: a nullable include-run-data flag and a
 * run UUID, each with a fluent setter that returns this, plus a plain getter and setter, with Gson
 * JSON keys fixed by constants. It also holds a JsonElement through the JsonElementAware hooks,
 * kept out of serialization, and defines value equality over the two payload fields only.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Object to cover request body for start automation training
 */
public class StartAutomationDTO implements JsonElementAware {

    /**
     * Being transient, Gson skips this field, so it never appears in the JSON body; equals,
     * hashCode and toString ignore it too.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement src) {
        this.jsonElement = src;
    }

    public StartAutomationDTO() {
    }

    /**
     * Returns this so calls chain, e.g. new
     * StartAutomationDTO().includeRunData(false).runUUID(id).
     */
    public StartAutomationDTO includeRunData(Boolean includeRunData) {
        this.includeRunData = includeRunData;
        return this;
    }

    /**
     * flag to indicate whether to include run data
     *
     * @return includeRunData
     **/
    @Nullable
    @ApiModelProperty(example = "false", value = "flag to indicate whether to include run data")
    public Boolean isIncludeRunData() {
        // A boxed Boolean, so null means the flag was never set; unboxing it without a null check
        // throws.
        return includeRunData;
    }

    public void setIncludeRunData(Boolean includeRunData) {
        this.includeRunData = includeRunData;
    }


    public static final String SERIALIZED_NAME_INCLUDE_RUN_DATA = "includeRunData";
    /**
     * Gson maps this field to the JSON key held in the constant, whatever the Java field is named.
     */
    @SerializedName(SERIALIZED_NAME_INCLUDE_RUN_DATA)
      private Boolean includeRunData;

    public StartAutomationDTO runUUID(String runUUID) {
        this.runUUID = runUUID;
        return this;
    }

    /**
     * UUID of instance for which should start automation training
     *
     * @return runUUID
     **/
    @ApiModelProperty(required = true, value = "UUID of instance for which should start automation training")
    public String getRunUUID() {
        return runUUID;
    }

    public void setRunUUID(String runUUID) {
        this.runUUID = runUUID;
    }


    public static final String SERIALIZED_NAME_RUN_U_U_I_D = "runUUID";
    @SerializedName(SERIALIZED_NAME_RUN_U_U_I_D)
    private String runUUID;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain StartAutomationDTO.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartAutomationDTO startAutomationDTO = (StartAutomationDTO) o;
        // Objects.equals counts two nulls as equal, so two freshly constructed instances are
        // equal.
        return Objects.equals(this.includeRunData, startAutomationDTO.includeRunData) &&
                Objects.equals(this.runUUID, startAutomationDTO.runUUID);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects share a hash code.
        return Objects.hash(includeRunData, runUUID);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class StartAutomationDTO {\n");
        sb.append("    includeRunData: ").append(toIndentedString(includeRunData)).append("\n");
        sb.append("    runUUID: ").append(toIndentedString(runUUID)).append("\n");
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
        // Indents continuation lines so a multi-line value stays under its label, e.g. "a\nb"
        // becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
