/*
 * Holds the parameters for fetching result data as a Gson-mapped bean: an optional list of column
 * ids, a FilterDTO and a processing status. Each field is written and read under the JSON name in
 * its SERIALIZED_NAME constant. The status goes through a nested adapter that turns unrecognised
 * strings into UNKNOWN_VALUE_IN_JSON instead of failing. Fluent setters return the same instance
 * so calls can be chained, and addExportColumnIdsItem creates the list lazily. equals, hashCode
 * and toString cover the three JSON fields and leave out the transient raw element.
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
 * The legacy result data fetching parameters.
 */
public class LegacyResultDataFetchingParam implements JsonElementAware {
    /**
     * Raw JSON tree kept through the JsonElementAware accessors; being transient, Gson neither
     * writes nor reads it, and equals, hashCode and toString skip it.
     */
    private transient JsonElement jsonElement;

    /**
     * ProcessingStatus is enum for processing status data types.
     */
    @JsonAdapter(ProcessingStatusEnum.Adapter.class)
    public enum ProcessingStatusEnum {
        ALL("ALL"),
        
        NOT_STARTED("NOT_STARTED"),
        
        IN_PROGRESS("IN_PROGRESS"),
        
        COMPLETED("COMPLETED"),
        
        COMPLETED_QUALIFICATION("COMPLETED_QUALIFICATION"),
        
        REJECTED("REJECTED"),
        
        /**
         * Returned for values not known to this client.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        /**
         * The exact wire string: fromValue and the adapter compare against it, so changing it
         * changes what this client sends and accepts.
         */
        private String value;

        ProcessingStatusEnum(String value) {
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
         * Scans every constant with a case-sensitive match, for example "COMPLETED" returns
         * COMPLETED while "completed" or null returns UNKNOWN_VALUE_IN_JSON, so this method never
         * returns null and never throws for an unmatched value.
         */
        public static ProcessingStatusEnum fromValue(String value) {
            for (ProcessingStatusEnum b : ProcessingStatusEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<ProcessingStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ProcessingStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ProcessingStatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return ProcessingStatusEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_EXPORT_COLUMN_IDS = "exportColumnIds";
    /**
     * Starts as null rather than an empty list, so an unset list stays null in the getter and in
     * equals; addExportColumnIdsItem creates it on first use.
     */
    @SerializedName(SERIALIZED_NAME_EXPORT_COLUMN_IDS)
    private List<String> exportColumnIds = null;

    public static final String SERIALIZED_NAME_FILTER = "filter";
    @SerializedName(SERIALIZED_NAME_FILTER)
    private FilterDTO filter;

    public static final String SERIALIZED_NAME_PROCESSING_STATUS = "processingStatus";
    @SerializedName(SERIALIZED_NAME_PROCESSING_STATUS)
    private ProcessingStatusEnum processingStatus;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show here and later
     * addExportColumnIdsItem calls append into it; an unmodifiable list passed here will make
     * those calls throw.
     */
    public LegacyResultDataFetchingParam exportColumnIds(List<String> exportColumnIds) {
        this.exportColumnIds = exportColumnIds;
        return this;
    }

    /**
     * Creates an ArrayList on the first call, then appends; duplicate and null items are kept as
     * given.
     */
    public LegacyResultDataFetchingParam addExportColumnIdsItem(String exportColumnIdsItem) {
        if (this.exportColumnIds == null) {
            this.exportColumnIds = new ArrayList<String>();
        }
        this.exportColumnIds.add(exportColumnIdsItem);
        return this;
    }

    /**
     * Column ids, which will be exported
     *
     * @return exportColumnIds
     **/
    @Nullable

    @ApiModelProperty(value = "Column ids, which will be exported")

    public List<String> getExportColumnIds() {
        return exportColumnIds;
    }

    public void setExportColumnIds(List<String> exportColumnIds) {
        this.exportColumnIds = exportColumnIds;
    }

    public LegacyResultDataFetchingParam filter(FilterDTO filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Get filter
     *
     * @return filter
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public FilterDTO getFilter() {
        return filter;
    }

    public void setFilter(FilterDTO filter) {
        this.filter = filter;
    }

    public LegacyResultDataFetchingParam processingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
        return this;
    }

    /**
     * ProcessingStatus is enum for processing status data types.
     *
     * @return processingStatus
     **/
    @Nullable

    @ApiModelProperty(value = "ProcessingStatus is enum for processing status data types.")

    public ProcessingStatusEnum getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal; the transient
     * jsonElement is ignored, so two params parsed from differently formatted JSON are equal when
     * their three fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LegacyResultDataFetchingParam legacyResultDataFetchingParam = (LegacyResultDataFetchingParam) o;
        return Objects.equals(this.exportColumnIds, legacyResultDataFetchingParam.exportColumnIds) &&
                Objects.equals(this.filter, legacyResultDataFetchingParam.filter) &&
                Objects.equals(this.processingStatus, legacyResultDataFetchingParam.processingStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exportColumnIds, filter, processingStatus);
    }


    /**
     * Builds a multi-line dump; nested values go through toIndentedString so their own line breaks
     * stay indented under the field name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LegacyResultDataFetchingParam {\n");

        sb.append("    exportColumnIds: ").append(toIndentedString(exportColumnIds)).append("\n");
        sb.append("    filter: ").append(toIndentedString(filter)).append("\n");
        sb.append("    processingStatus: ").append(toIndentedString(processingStatus)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null becomes the text null; otherwise every newline gets four spaces after it, so "a\nb"
        // becomes "a\n    b" and the first line stays as is.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
