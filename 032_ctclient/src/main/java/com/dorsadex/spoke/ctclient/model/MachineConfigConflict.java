/*
 * Pairs an existing and a packaged MachineConfigConflictInfo with a conflict type, a text
 * description, a structure-conflict flag and a chosen resolution, as a Gson-mapped bean. Gson maps
 * each field by its SERIALIZED_NAME constant, and the two nested enums each carry their own
 * adapter that reads an unrecognised string as UNKNOWN_VALUE_IN_JSON rather than failing. Fields
 * can be filled with chained fluent methods or plain setters, and every one of them may be null.
 * equals, hashCode and toString cover the six JSON fields and ignore the transient raw element.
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
 * Machine config conflict
 */
public class MachineConfigConflict implements JsonElementAware {
    /**
     * Raw JSON tree set through JsonElementAware; transient, so Gson skips it and equality ignores
     * it.
     */
    private transient JsonElement jsonElement;

    /**
     * Gets or Sets packageImportConflictType
     */
    @JsonAdapter(PackageImportConflictTypeEnum.Adapter.class)
    public enum PackageImportConflictTypeEnum {
        DATASTORE("DATASTORE"),
        
        INCLUDED_CONFIG("INCLUDED_CONFIG"),
        
        /**
         * Returned for values not known to this client.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        /**
         * The wire string compared by fromValue and written by the adapter; it equals the constant
         * name for every constant here.
         */
        private String value;

        PackageImportConflictTypeEnum(String value) {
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
         * Case-sensitive exact match over all constants: "DATASTORE" returns DATASTORE, while
         * "datastore" or null returns UNKNOWN_VALUE_IN_JSON, so reading never yields null from an
         * unmatched string.
         */
        public static PackageImportConflictTypeEnum fromValue(String value) {
            for (PackageImportConflictTypeEnum b : PackageImportConflictTypeEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<PackageImportConflictTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PackageImportConflictTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PackageImportConflictTypeEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return PackageImportConflictTypeEnum.fromValue(value);
            }
        }
    }

    /**
     * Gets or Sets resolution
     */
    @JsonAdapter(ResolutionEnum.Adapter.class)
    public enum ResolutionEnum {
        /**
         * Each constant's JSON form is its value string, so adding a constant here also makes that
         * string readable through fromValue without touching the adapter.
         */
        CREATE_WITH_NEW_NAME("CREATE_WITH_NEW_NAME"),
        
        REPLACE_EXISTING("REPLACE_EXISTING"),
        
        SKIP_IMPORT("SKIP_IMPORT"),
        
        /**
         * Returned for values not known to this client.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        /**
         * The string matched by fromValue and written by the adapter; renaming it changes the
         * accepted and emitted JSON.
         */
        private String value;

        ResolutionEnum(String value) {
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
         * Checks every constant in declaration order and returns the first exact match; for
         * example "SKIP_IMPORT" gives SKIP_IMPORT and "skip_import" gives UNKNOWN_VALUE_IN_JSON.
         */
        public static ResolutionEnum fromValue(String value) {
            for (ResolutionEnum b : ResolutionEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<ResolutionEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ResolutionEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ResolutionEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return ResolutionEnum.fromValue(value);
            }
        }
    }

    /**
     * Free-text description kept alongside the typed packageImportConflictType; nothing here
     * checks that the two agree.
     */
    public static final String SERIALIZED_NAME_CONFLICT_TYPE_DESCRIPTION = "conflictTypeDescription";
    @SerializedName(SERIALIZED_NAME_CONFLICT_TYPE_DESCRIPTION)
    private String conflictTypeDescription;

    /**
     * Holds one side of the conflict; packagedObject below holds the other side with the same
     * type, and equals compares both through their own equals.
     */
    public static final String SERIALIZED_NAME_EXISTING_OBJECT = "existingObject";
    @SerializedName(SERIALIZED_NAME_EXISTING_OBJECT)
    private MachineConfigConflictInfo existingObject;

    public static final String SERIALIZED_NAME_PACKAGE_IMPORT_CONFLICT_TYPE = "packageImportConflictType";
    @SerializedName(SERIALIZED_NAME_PACKAGE_IMPORT_CONFLICT_TYPE)
    private PackageImportConflictTypeEnum packageImportConflictType;

    public static final String SERIALIZED_NAME_PACKAGED_OBJECT = "packagedObject";
    @SerializedName(SERIALIZED_NAME_PACKAGED_OBJECT)
    private MachineConfigConflictInfo packagedObject;

    public static final String SERIALIZED_NAME_RESOLUTION = "resolution";
    @SerializedName(SERIALIZED_NAME_RESOLUTION)
    private ResolutionEnum resolution;

    /**
     * Boxed Boolean so it can be null, meaning the value was never set or was absent in JSON,
     * which is distinct from false.
     */
    public static final String SERIALIZED_NAME_STRUCTURE_CONFLICT = "structureConflict";
    @SerializedName(SERIALIZED_NAME_STRUCTURE_CONFLICT)
    private Boolean structureConflict;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    public MachineConfigConflict conflictTypeDescription(String conflictTypeDescription) {
        this.conflictTypeDescription = conflictTypeDescription;
        return this;
    }

    /**
     * Get conflictTypeDescription
     *
     * @return conflictTypeDescription
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public String getConflictTypeDescription() {
        return conflictTypeDescription;
    }

    public void setConflictTypeDescription(String conflictTypeDescription) {
        this.conflictTypeDescription = conflictTypeDescription;
    }

    public MachineConfigConflict existingObject(MachineConfigConflictInfo existingObject) {
        this.existingObject = existingObject;
        return this;
    }

    /**
     * Get existingObject
     *
     * @return existingObject
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public MachineConfigConflictInfo getExistingObject() {
        return existingObject;
    }

    public void setExistingObject(MachineConfigConflictInfo existingObject) {
        this.existingObject = existingObject;
    }

    public MachineConfigConflict packageImportConflictType(PackageImportConflictTypeEnum packageImportConflictType) {
        this.packageImportConflictType = packageImportConflictType;
        return this;
    }

    /**
     * Get packageImportConflictType
     *
     * @return packageImportConflictType
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public PackageImportConflictTypeEnum getPackageImportConflictType() {
        return packageImportConflictType;
    }

    public void setPackageImportConflictType(PackageImportConflictTypeEnum packageImportConflictType) {
        this.packageImportConflictType = packageImportConflictType;
    }

    public MachineConfigConflict packagedObject(MachineConfigConflictInfo packagedObject) {
        this.packagedObject = packagedObject;
        return this;
    }

    /**
     * Get packagedObject
     *
     * @return packagedObject
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public MachineConfigConflictInfo getPackagedObject() {
        return packagedObject;
    }

    public void setPackagedObject(MachineConfigConflictInfo packagedObject) {
        this.packagedObject = packagedObject;
    }

    public MachineConfigConflict resolution(ResolutionEnum resolution) {
        this.resolution = resolution;
        return this;
    }

    /**
     * Get resolution
     *
     * @return resolution
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public ResolutionEnum getResolution() {
        return resolution;
    }

    public void setResolution(ResolutionEnum resolution) {
        this.resolution = resolution;
    }

    /**
     * Accepts null, which clears the flag back to the unset state rather than meaning false.
     */
    public MachineConfigConflict structureConflict(Boolean structureConflict) {
        this.structureConflict = structureConflict;
        return this;
    }

    /**
     * Get structureConflict
     *
     * @return structureConflict
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public Boolean isStructureConflict() {
        // Returns the boxed value as stored, so assigning the result to a primitive boolean throws
        // NullPointerException when the flag was never set.
        return structureConflict;
    }

    public void setStructureConflict(Boolean structureConflict) {
        this.structureConflict = structureConflict;
    }

    /**
     * Exact class match, then field-by-field Objects.equals over all six JSON fields, so null
     * equals null; the transient raw element does not take part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MachineConfigConflict machineConfigConflict = (MachineConfigConflict) o;
        return Objects.equals(this.conflictTypeDescription, machineConfigConflict.conflictTypeDescription) &&
                Objects.equals(this.existingObject, machineConfigConflict.existingObject) &&
                Objects.equals(this.packageImportConflictType, machineConfigConflict.packageImportConflictType) &&
                Objects.equals(this.packagedObject, machineConfigConflict.packagedObject) &&
                Objects.equals(this.resolution, machineConfigConflict.resolution) &&
                Objects.equals(this.structureConflict, machineConfigConflict.structureConflict);
    }

    /**
     * Hashes the same six fields that equals compares, keeping equal objects' hashes equal; since
     * every field is mutable, changing one after storing the object in a hash-based collection
     * changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(conflictTypeDescription, existingObject, packageImportConflictType, packagedObject, resolution, structureConflict);
    }


    /**
     * One line per field; nested MachineConfigConflictInfo dumps are re-indented by
     * toIndentedString so they sit under their field name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MachineConfigConflict {\n");

        sb.append("    conflictTypeDescription: ").append(toIndentedString(conflictTypeDescription)).append("\n");
        sb.append("    existingObject: ").append(toIndentedString(existingObject)).append("\n");
        sb.append("    packageImportConflictType: ").append(toIndentedString(packageImportConflictType)).append("\n");
        sb.append("    packagedObject: ").append(toIndentedString(packagedObject)).append("\n");
        sb.append("    resolution: ").append(toIndentedString(resolution)).append("\n");
        sb.append("    structureConflict: ").append(toIndentedString(structureConflict)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null prints as the text null; every newline in a value's own toString gains four spaces,
        // so nested dumps shift one level right.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
