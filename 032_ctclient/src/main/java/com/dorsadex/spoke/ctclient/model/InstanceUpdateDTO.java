/*
 * Holds four optional values that Gson maps to and from JSON under the keys in the SERIALIZED_NAME
 * constants: a file source choice, a file UUID string, a tags string and a list of update scopes.
 * Both nested enums read and write their wire strings through their own Adapter, and any string
 * not listed becomes UNKNOWN_VALUE_IN_JSON instead of failing the parse. Chained methods and plain
 * setters write the same fields, so callers may mix them in any order. A transient JsonElement
 * slot sits beside the mapped fields and takes no part in JSON mapping, equality or hashing.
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

public class InstanceUpdateDTO implements JsonElementAware {
    /**
     * Gets or Sets fileSource
     */
    @JsonAdapter(FileSourceEnum.Adapter.class)
    public enum FileSourceEnum {
        SAVED_FILE("SAVED_FILE"),

        NO_DATA_OPTION("NO_DATA_OPTION"),

        EXTERNAL_SOURCE("EXTERNAL_SOURCE"),

        START_TRIGGER_SOURCE("START_TRIGGER_SOURCE"),
        /**
         * Fallback that fromValue returns for any string matching no other constant; writing it
         * back emits the literal string "UNKNOWN_VALUE_IN_JSON".
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        private String value;

        FileSourceEnum(String value) {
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
         * Scans the constants and compares each wire string case-sensitively, so "saved_file" does
         * not match SAVED_FILE. That string, null, or any value not listed here all yield
         * UNKNOWN_VALUE_IN_JSON.
         */
        public static FileSourceEnum fromValue(String value) {
            for (FileSourceEnum b : FileSourceEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return FileSourceEnum.UNKNOWN_VALUE_IN_JSON;
        }

        /**
         * The JsonAdapter annotation on the enum makes Gson use this adapter for every
         * FileSourceEnum value, so parsing goes through fromValue and its fallback rather than
         * matching constant names.
         */
        public static class Adapter extends TypeAdapter<FileSourceEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final FileSourceEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public FileSourceEnum read(final JsonReader jsonReader) throws IOException {
                String value =  jsonReader.nextString();
                return FileSourceEnum.fromValue(value);
            }
        }

    }

    /**
     * Each JSON key is kept in a public constant and reused by its SerializedName annotation, so a
     * key is spelled in one place only.
     */
    public static final String SERIALIZED_NAME_FILE_SOURCE = "fileSource";
    @SerializedName(SERIALIZED_NAME_FILE_SOURCE)
    private FileSourceEnum fileSource;
    /**
     * Get fileUuid
     */
    public static final String SERIALIZED_NAME_FILE_UUID = "fileUuid";
    @SerializedName(SERIALIZED_NAME_FILE_UUID)
    private String fileUuid;
    /**
     * Get tags
     */
    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName(SERIALIZED_NAME_TAGS)
    private String tags;
    /**
     * Gets or Sets updateScopes
     */
    @JsonAdapter(UpdateScopesEnum.Adapter.class)
    public enum UpdateScopesEnum {
        FILE("FILE"),

        TAGS("TAGS"),
        /**
         * Same fallback role as in FileSourceEnum: unlisted strings such as "FILES" map here.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        private String value;

        UpdateScopesEnum(String value) {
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
         * Same case-sensitive scan as FileSourceEnum.fromValue; a null or unmatched string returns
         * UNKNOWN_VALUE_IN_JSON.
         */
        public static UpdateScopesEnum fromValue(String value) {
            for (UpdateScopesEnum b : UpdateScopesEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UpdateScopesEnum.UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<UpdateScopesEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final UpdateScopesEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public UpdateScopesEnum read(final JsonReader jsonReader) throws IOException {
                String value =  jsonReader.nextString();
                return UpdateScopesEnum.fromValue(value);
            }
        }

    }

    public static final String SERIALIZED_NAME_UPDATE_SCOPES = "updateScopes";
    @SerializedName(SERIALIZED_NAME_UPDATE_SCOPES)
    private List<UpdateScopesEnum> updateScopes = null;
    /**
     * Marked transient so Gson neither writes nor fills it; only setJsonElement changes it, and
     * equals and hashCode ignore it.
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

    public InstanceUpdateDTO fileSource(FileSourceEnum fileSource) {

        this.fileSource = fileSource;
        return this;
    }

    /**
     * Get fileSource
     *
     * @return fileSource
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public FileSourceEnum getFileSource() {
        return fileSource;
    }


    public void setFileSource(FileSourceEnum fileSource) {
        this.fileSource = fileSource;
    }


    public InstanceUpdateDTO fileUuid(String fileUuid) {

        this.fileUuid = fileUuid;
        return this;
    }

    /**
     * Get fileUuid
     *
     * @return fileUuid
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public String getFileUuid() {
        return fileUuid;
    }


    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }


    public InstanceUpdateDTO tags(String tags) {

        this.tags = tags;
        return this;
    }

    /**
     * Get tags
     *
     * @return tags
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public String getTags() {
        return tags;
    }


    public void setTags(String tags) {
        this.tags = tags;
    }


    /**
     * Stores the given list reference itself, so later addUpdateScopesItem calls append to that
     * same list object.
     */
    public InstanceUpdateDTO updateScopes(List<UpdateScopesEnum> updateScopes) {

        this.updateScopes = updateScopes;
        return this;
    }

    /**
     * Creates an ArrayList only when the field is still null; on a fresh object, adding FILE then
     * TAGS gives [FILE, TAGS]. If a list was set earlier, the item is appended to that list.
     */
    public InstanceUpdateDTO addUpdateScopesItem(UpdateScopesEnum updateScopesItem) {
        if (this.updateScopes == null) {
            this.updateScopes = new ArrayList<UpdateScopesEnum>();
        }
        this.updateScopes.add(updateScopesItem);
        return this;
    }

    /**
     * Get updateScopes
     *
     * @return updateScopes
     **/
    @ApiModelProperty(value = "")
    @Nullable
    public List<UpdateScopesEnum> getUpdateScopes() {
        return updateScopes;
    }


    public void setUpdateScopes(List<UpdateScopesEnum> updateScopes) {
        this.updateScopes = updateScopes;
    }


    /**
     * Equal when the classes match exactly and all four mapped fields are equal by Objects.equals,
     * so two null lists count as equal. Two objects parsed from different raw JSON but holding the
     * same values are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstanceUpdateDTO instanceUpdateDTO = (InstanceUpdateDTO) o;
        return Objects.equals(this.fileSource, instanceUpdateDTO.fileSource) &&
                Objects.equals(this.fileUuid, instanceUpdateDTO.fileUuid) &&
                Objects.equals(this.tags, instanceUpdateDTO.tags) &&
                Objects.equals(this.updateScopes, instanceUpdateDTO.updateScopes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileSource, fileUuid, tags, updateScopes);
    }


    /**
     * Builds a multi-line text with each field on its own indented line, with null fields shown as
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InstanceUpdateDTO {\n");

        sb.append("    fileSource: ").append(toIndentedString(fileSource)).append("\n");
        sb.append("    fileUuid: ").append(toIndentedString(fileUuid)).append("\n");
        sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
        sb.append("    updateScopes: ").append(toIndentedString(updateScopes)).append("\n");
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
        // Indents nested lines: a value whose toString is "a\nb" becomes "a\n    b", keeping it
        // under its field label.
        return o.toString().replace("\n", "\n    ");
    }

}
