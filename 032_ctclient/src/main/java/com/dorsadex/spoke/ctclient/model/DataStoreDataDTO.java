/*
 * Carries one data store record as a Gson-mapped bean: a boxed numeric id, a map from column name
 * to string value, and a campaign UUID kept as text. Fields are filled by Gson through their
 * serialized names or by callers through fluent methods or setters, and none is validated. equals,
 * hashCode and toString use the three data fields and skip the transient JsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * DataStoreData
 */

public class DataStoreDataDTO implements JsonElementAware {

    /**
     * Transient, so Gson neither writes nor reads it and equality ignores it.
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


    public static final String SERIALIZED_NAME_AUTOMATION_USE_CASE_ID = "automationUseCaseId";
    @SerializedName(SERIALIZED_NAME_AUTOMATION_USE_CASE_ID)
    private Long automationUseCaseId;

    public static final String SERIALIZED_NAME_COLUMNS = "columns";
    /**
     * Null until set or until the first putColumnsItem call, so getColumns can return null.
     */
    @SerializedName(SERIALIZED_NAME_COLUMNS)
    private Map<String, String> columns = null;

    public static final String SERIALIZED_NAME_ORIGINAL_CAMPAIGN_UUID = "originalCampaignUuid";
    @SerializedName(SERIALIZED_NAME_ORIGINAL_CAMPAIGN_UUID)
    private String originalCampaignUuid;


    public DataStoreDataDTO automationUseCaseId(Long automationUseCaseId) {
        this.automationUseCaseId = automationUseCaseId;
        return this;
    }

    /**
     * Get automationUseCaseId
     *
     * @return automationUseCaseId
     */
    @Nullable

    @ApiModelProperty(value = "")
    public Long getAutomationUseCaseId() {
        return automationUseCaseId;
    }

    public void setAutomationUseCaseId(Long automationUseCaseId) {
        this.automationUseCaseId = automationUseCaseId;
    }

    /**
     * Keeps the caller's map reference without copying, so the caller's later changes stay visible
     * here.
     */
    public DataStoreDataDTO columns(Map<String, String> columns) {
        this.columns = columns;
        return this;
    }

    /**
     * Creates a HashMap on the first call; putting an existing key replaces its value, so
     * putColumnsItem("a","1") then putColumnsItem("a","2") leaves a single entry "a" mapped to
     * "2".
     */
    public DataStoreDataDTO putColumnsItem(String key, String columnsItem) {
        if (this.columns == null) {
            this.columns = new HashMap<>();
        }
        this.columns.put(key, columnsItem);
        return this;
    }

    /**
     * Get columns
     *
     * @return columns
     */
    @Nullable

    @ApiModelProperty(value = "")
    public Map<String, String> getColumns() {
        // With a HashMap the entry order is not defined, which also affects the order seen in
        // toString.
        return columns;
    }

    public void setColumns(Map<String, String> columns) {
        this.columns = columns;
    }

    public DataStoreDataDTO originalCampaignUuid(String originalCampaignUuid) {
        this.originalCampaignUuid = originalCampaignUuid;
        return this;
    }

    /**
     * Get originalCampaignUuid
     *
     * @return originalCampaignUuid
     */
    @Nullable

    @ApiModelProperty(value = "")
    public String getOriginalCampaignUuid() {
        return originalCampaignUuid;
    }

    public void setOriginalCampaignUuid(String originalCampaignUuid) {
        this.originalCampaignUuid = originalCampaignUuid;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataStoreDataDTO dataStoreData = (DataStoreDataDTO) o;
        // Map equality compares entries regardless of order, but a null map is not equal to an
        // empty one.
        return Objects.equals(this.automationUseCaseId, dataStoreData.automationUseCaseId) &&
            Objects.equals(this.columns, dataStoreData.columns) &&
            Objects.equals(this.originalCampaignUuid, dataStoreData.originalCampaignUuid);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(automationUseCaseId, columns, originalCampaignUuid);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataStoreDataDTO {\n");
        sb.append("    automationUseCaseId: ").append(toIndentedString(automationUseCaseId)).append("\n");
        sb.append("    columns: ").append(toIndentedString(columns)).append("\n");
        sb.append("    originalCampaignUuid: ").append(toIndentedString(originalCampaignUuid)).append("\n");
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
        // Indents every line after the first by four spaces, so a multi-line nested value stays
        // aligned under its field name.
        return o.toString().replace("\n", "\n    ");
    }

}
