/*
 * Models one conflict between an object being imported and one that already exists, as a bean that
 * Gson fills by the serialized names on its fields. It holds two DataStoreStructureInfo snapshots
 * (packaged and existing), lists of added and missed column names, a conflict kind, a chosen
 * resolution, a count and a flag. The two nested enums read and write themselves through their own
 * TypeAdapters, and any string they do not know becomes UNKNOWN_VALUE_IN_JSON instead of failing
 * the parse. Callers change fields through fluent methods that return this, or through plain
 * setters, and nothing is validated or copied. equals, hashCode and toString cover the nine data
 * fields and leave out the transient JsonElement.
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
 * Structure describing Conflict between imported object and already existing one
 **/

public class DataStoreConflict implements JsonElementAware {

    /**
     * Being transient, Gson neither writes nor reads this field, and equals, hashCode and toString
     * ignore it; only the two accessors below touch it.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return this.jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement e) {
        this.jsonElement = e;
    }

    /**
    * Possible types of PackageImportConflictType
    */
    @JsonAdapter(PackageImportConflictTypeEnum.Adapter.class)
    public enum PackageImportConflictTypeEnum {
        /**
         * Each constant's JSON text is the same as its name, so the adapter writes and reads
         * exactly these strings.
         */
        DATASTORE("DATASTORE"),

        INCLUDED_CONFIG("INCLUDED_CONFIG"),

        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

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
         * Matching is a linear, case-sensitive comparison against each constant's text:
         * "DATASTORE" gives DATASTORE, while "datastore", "OTHER" or null all fall through to
         * UNKNOWN_VALUE_IN_JSON instead of throwing.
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
                // Writing an UNKNOWN_VALUE_IN_JSON value emits that literal text, so the
                // unrecognised string that was originally read is not kept for a round trip.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PackageImportConflictTypeEnum read(final JsonReader jsonReader) throws IOException {
                // Expects a JSON string token; the string is then mapped by fromValue.
                String value = jsonReader.nextString();
                return PackageImportConflictTypeEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_ADDED_COLUMN_NAMES = "addedColumnNames";
    /**
     * Stays null until a setter, the fluent method or addAddedColumnNamesItem assigns it, so
     * readers of getAddedColumnNames must allow for null as well as an empty list.
     */
    @SerializedName(SERIALIZED_NAME_ADDED_COLUMN_NAMES)
    private List<String> addedColumnNames = null;

    public static final String SERIALIZED_NAME_CONFLICT_TYPE_DESCRIPTION = "conflictTypeDescription";
    @SerializedName(SERIALIZED_NAME_CONFLICT_TYPE_DESCRIPTION)
    private String conflictTypeDescription;

    public static final String SERIALIZED_NAME_EXISTING_OBJECT = "existingObject";
    @SerializedName(SERIALIZED_NAME_EXISTING_OBJECT)
    private DataStoreStructureInfo existingObject;

    public static final String SERIALIZED_NAME_MISSED_COLUMN_NAMES = "missedColumnNames";
    @SerializedName(SERIALIZED_NAME_MISSED_COLUMN_NAMES)
    private List<String> missedColumnNames = null;

    public static final String SERIALIZED_NAME_PACKAGE_IMPORT_CONFLICT_TYPE = "packageImportConflictType";
    /**
     * Holds the parsed conflict kind, which is UNKNOWN_VALUE_IN_JSON when the JSON carried a
     * string not listed in the enum.
     */
    @SerializedName(SERIALIZED_NAME_PACKAGE_IMPORT_CONFLICT_TYPE)
    private PackageImportConflictTypeEnum packageImportConflictType;

    public static final String SERIALIZED_NAME_PACKAGED_OBJECT = "packagedObject";
    @SerializedName(SERIALIZED_NAME_PACKAGED_OBJECT)
    private DataStoreStructureInfo packagedObject;

    /**
    * Possible conflict resolutions.
    */
    @JsonAdapter(ResolutionEnum.Adapter.class)
    public enum ResolutionEnum {
        /**
         * Same mapping scheme as PackageImportConflictTypeEnum: each constant's JSON text equals
         * its name, with UNKNOWN_VALUE_IN_JSON as the catch-all.
         */
        CREATE_WITH_NEW_NAME("CREATE_WITH_NEW_NAME"),

        REPLACE_EXISTING("REPLACE_EXISTING"),

        SKIP_IMPORT("SKIP_IMPORT"),

        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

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
         * For example "SKIP_IMPORT" returns SKIP_IMPORT and "skip_import" returns
         * UNKNOWN_VALUE_IN_JSON, because equals is case-sensitive.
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

    public static final String SERIALIZED_NAME_RESOLUTION = "resolution";
    @SerializedName(SERIALIZED_NAME_RESOLUTION)
    private ResolutionEnum resolution;

    public static final String SERIALIZED_NAME_SAMPLE_COLUMNS_COUNT_CONST = "sampleColumnsCountConst";
    /**
     * Boxed Integer, so an absent value stays null rather than becoming 0.
     */
    @SerializedName(SERIALIZED_NAME_SAMPLE_COLUMNS_COUNT_CONST)
    private Integer sampleColumnsCountConst;

    public static final String SERIALIZED_NAME_STRUCTURE_CONFLICT = "structureConflict";
    /**
     * Boxed Boolean with three states: true, false, or null when the JSON had no value.
     */
    @SerializedName(SERIALIZED_NAME_STRUCTURE_CONFLICT)
    private Boolean structureConflict;


    /**
     * Stores the caller's list reference itself, so later changes to that list by the caller show
     * up in this object.
     */
    public DataStoreConflict addedColumnNames(List<String> addedColumnNames) {
        this.addedColumnNames = addedColumnNames;
        return this;
    }

    /**
     * Creates an ArrayList on the first call when the field is null; if the field already holds a
     * list given through the setter that does not support add, this call throws
     * UnsupportedOperationException.
     */
    public DataStoreConflict addAddedColumnNamesItem(String addedColumnNamesItem) {
        if (this.addedColumnNames == null) {
            this.addedColumnNames = new ArrayList<>();
        }
        this.addedColumnNames.add(addedColumnNamesItem);
        return this;
    }

    /**
     * Get addedColumnNames
     *
     * @return addedColumnNames
     */
    @Nullable

    @ApiModelProperty(value = "")
    public List<String> getAddedColumnNames() {
        return addedColumnNames;
    }

    public void setAddedColumnNames(List<String> addedColumnNames) {
        this.addedColumnNames = addedColumnNames;
    }

    public DataStoreConflict conflictTypeDescription(String conflictTypeDescription) {
        this.conflictTypeDescription = conflictTypeDescription;
        return this;
    }

    /**
     * Get conflictTypeDescription
     *
     * @return conflictTypeDescription
     */
    @Nullable

    @ApiModelProperty(value = "")
    public String getConflictTypeDescription() {
        return conflictTypeDescription;
    }

    public void setConflictTypeDescription(String conflictTypeDescription) {
        this.conflictTypeDescription = conflictTypeDescription;
    }

    public DataStoreConflict existingObject(DataStoreStructureInfo existingObject) {
        this.existingObject = existingObject;
        return this;
    }

    /**
     * Get existingObject
     *
     * @return existingObject
     */
    @Nullable

    @ApiModelProperty(value = "")
    public DataStoreStructureInfo getExistingObject() {
        return existingObject;
    }

    public void setExistingObject(DataStoreStructureInfo existingObject) {
        this.existingObject = existingObject;
    }

    public DataStoreConflict missedColumnNames(List<String> missedColumnNames) {
        this.missedColumnNames = missedColumnNames;
        return this;
    }

    /**
     * Same lazy creation as addAddedColumnNamesItem; adding the same name twice keeps both
     * entries, since the backing list allows duplicates.
     */
    public DataStoreConflict addMissedColumnNamesItem(String missedColumnNamesItem) {
        if (this.missedColumnNames == null) {
            this.missedColumnNames = new ArrayList<>();
        }
        this.missedColumnNames.add(missedColumnNamesItem);
        return this;
    }

    /**
     * Get missedColumnNames
     *
     * @return missedColumnNames
     */
    @Nullable

    @ApiModelProperty(value = "")
    public List<String> getMissedColumnNames() {
        return missedColumnNames;
    }

    public void setMissedColumnNames(List<String> missedColumnNames) {
        this.missedColumnNames = missedColumnNames;
    }

    public DataStoreConflict packageImportConflictType(PackageImportConflictTypeEnum packageImportConflictType) {
        this.packageImportConflictType = packageImportConflictType;
        return this;
    }

    /**
     * Get packageImportConflictType
     *
     * @return packageImportConflictType
     */
    @Nullable

    @ApiModelProperty(value = "")
    public PackageImportConflictTypeEnum getPackageImportConflictType() {
        return packageImportConflictType;
    }

    public void setPackageImportConflictType(PackageImportConflictTypeEnum packageImportConflictType) {
        this.packageImportConflictType = packageImportConflictType;
    }

    public DataStoreConflict packagedObject(DataStoreStructureInfo packagedObject) {
        this.packagedObject = packagedObject;
        return this;
    }

    /**
     * Get packagedObject
     *
     * @return packagedObject
     */
    @Nullable

    @ApiModelProperty(value = "")
    public DataStoreStructureInfo getPackagedObject() {
        return packagedObject;
    }

    public void setPackagedObject(DataStoreStructureInfo packagedObject) {
        this.packagedObject = packagedObject;
    }

    /**
     * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, and null clears the resolution.
     */
    public DataStoreConflict resolution(ResolutionEnum resolution) {
        this.resolution = resolution;
        return this;
    }

    /**
     * Possible conflict resolutions.
     *
     * @return resolution
     */
    @Nullable

    @ApiModelProperty(value = "")
    public ResolutionEnum getResolution() {
        return resolution;
    }

    public void setResolution(ResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public DataStoreConflict sampleColumnsCountConst(Integer sampleColumnsCountConst) {
        this.sampleColumnsCountConst = sampleColumnsCountConst;
        return this;
    }

    /**
     * Get sampleColumnsCountConst
     *
     * @return sampleColumnsCountConst
     */
    @Nullable

    @ApiModelProperty(value = "")
    public Integer getSampleColumnsCountConst() {
        return sampleColumnsCountConst;
    }

    public void setSampleColumnsCountConst(Integer sampleColumnsCountConst) {
        this.sampleColumnsCountConst = sampleColumnsCountConst;
    }

    public DataStoreConflict structureConflict(Boolean structureConflict) {
        this.structureConflict = structureConflict;
        return this;
    }

    /**
     * Get structureConflict
     *
     * @return structureConflict
     */
    @Nullable

    @ApiModelProperty(value = "")
    public Boolean isStructureConflict() {
        // Returns the boxed value, so using it directly in a condition throws NullPointerException
        // when the flag was never set.
        return structureConflict;
    }

    public void setStructureConflict(Boolean structureConflict) {
        this.structureConflict = structureConflict;
    }


    /**
     * The getClass test makes an instance of a subclass never equal to a plain DataStoreConflict,
     * even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataStoreConflict dataStoreConflict = (DataStoreConflict) o;
        // Lists compare element by element in order, so ["a","b"] and ["b","a"] make two otherwise
        // equal conflicts unequal, and a null list is not equal to an empty one.
        return Objects.equals(this.addedColumnNames, dataStoreConflict.addedColumnNames) &&
            Objects.equals(this.conflictTypeDescription, dataStoreConflict.conflictTypeDescription) &&
            Objects.equals(this.existingObject, dataStoreConflict.existingObject) &&
            Objects.equals(this.missedColumnNames, dataStoreConflict.missedColumnNames) &&
            Objects.equals(this.packageImportConflictType, dataStoreConflict.packageImportConflictType) &&
            Objects.equals(this.packagedObject, dataStoreConflict.packagedObject) &&
            Objects.equals(this.resolution, dataStoreConflict.resolution) &&
            Objects.equals(this.sampleColumnsCountConst, dataStoreConflict.sampleColumnsCountConst) &&
            Objects.equals(this.structureConflict, dataStoreConflict.structureConflict);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(addedColumnNames, conflictTypeDescription, existingObject, missedColumnNames, packageImportConflictType, packagedObject, resolution, sampleColumnsCountConst, structureConflict);
    }

    @Override
    public String toString() {
        // Produces one line per field in a fixed order, with nested multi-line values indented by
        // toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class DataStoreConflict {\n");
        sb.append("    addedColumnNames: ").append(toIndentedString(addedColumnNames)).append("\n");
        sb.append("    conflictTypeDescription: ").append(toIndentedString(conflictTypeDescription)).append("\n");
        sb.append("    existingObject: ").append(toIndentedString(existingObject)).append("\n");
        sb.append("    missedColumnNames: ").append(toIndentedString(missedColumnNames)).append("\n");
        sb.append("    packageImportConflictType: ").append(toIndentedString(packageImportConflictType)).append("\n");
        sb.append("    packagedObject: ").append(toIndentedString(packagedObject)).append("\n");
        sb.append("    resolution: ").append(toIndentedString(resolution)).append("\n");
        sb.append("    sampleColumnsCountConst: ").append(toIndentedString(sampleColumnsCountConst)).append("\n");
        sb.append("    structureConflict: ").append(toIndentedString(structureConflict)).append("\n");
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
        // Only line breaks after the first gain four spaces: "class X {\n    a: 1\n}" becomes
        // "class X {\n        a: 1\n    }", so a nested object lines up under its field name.
        return o.toString().replace("\n", "\n    ");
    }

}
