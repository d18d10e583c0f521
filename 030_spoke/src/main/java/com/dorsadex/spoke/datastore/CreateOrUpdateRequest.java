package com.dorsadex.spoke.datastore;

import com.dorsadex.spoke.ctclient.model.DataStoreDataDTO;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * Request for creating or updating datastore
 *
 * @see RemoteDatastore#createOrUpdate(CreateOrUpdateRequest)
 */
@API(status = STABLE, since = "2.0.4")
public class CreateOrUpdateRequest {

    /**
     * Stored without a leading "ds_". Only one prefix is removed, so "ds_orders" becomes "orders"
     * and "ds_ds_x" becomes "ds_x".
     */
    private final String datastoreName;
    /**
     * Keeps columns in the order they were added. Adding the same name again replaces its type but
     * keeps its first position.
     */
    private final Map<String, String> columns = new LinkedHashMap<>();
    /**
     * Boxed so that an unset id is sent as null rather than 0.
     */
    private Long automationUseCaseId;
    private String originalCampaignUuid;

    /**
     * Creates a new request
     *
     * @param datastoreName {@code ds_} prefix is not required
     */
    @API(status = STABLE, since = "2.0.4")
    public CreateOrUpdateRequest(final String datastoreName) {
        Objects.requireNonNull(datastoreName, "Datastore name must not be null");
        this.datastoreName = datastoreName.startsWith("ds_") ?
                datastoreName.substring(3) :
                datastoreName;
    }

    /**
     * Add column to datastore
     *
     * @param name column name
     * @param type column type
     * @return the same {@link CreateOrUpdateRequest} object with added column
     */
    @API(status = STABLE, since = "2.0.4")
    public CreateOrUpdateRequest withColumn(final String name, final ColumnType type) {
        // A null type throws NullPointerException here.
        columns.put(name, type.toString());
        return this;
    }

    /**
     * @param useCaseId id of the automation use case that is to be assigned to this datastore
     * @return the same {@link CreateOrUpdateRequest} object with updated automationUseCaseId value
     */
    @API(status = STABLE, since = "2.0.4")
    public CreateOrUpdateRequest withAutomationUseCaseId(final long useCaseId) {
        this.automationUseCaseId = useCaseId;
        return this;
    }

    /**
     * @param campaignUuid uuid of the campaign that is to be assigned to this datastore
     * @return the same {@link CreateOrUpdateRequest} object with updated {@code campaignUuid} value
     */
    @API(status = STABLE, since = "2.0.4")
    public CreateOrUpdateRequest withOriginalCampaignUuid(final String campaignUuid) {
        this.originalCampaignUuid = campaignUuid;
        return this;
    }

    /**
     * @param campaignUuid uuid of the campaign that is to be assigned to this datastore
     * @return the same {@link CreateOrUpdateRequest} object with updated {@code originalCampaignUuid} value
     */
    public CreateOrUpdateRequest withOriginalCampaignUuid(final UUID campaignUuid) {
        // A null UUID throws NullPointerException here.
        return withOriginalCampaignUuid(campaignUuid.toString());
    }

    /**
     * Builds the DTO from the current state. Later with* calls change the column map this request
     * holds.
     */
    @API(status = INTERNAL, since = "2.0.4")
    DataStoreDataDTO createDataStoreData() {
        final DataStoreDataDTO dataStoreData = new DataStoreDataDTO();
        dataStoreData.setColumns(columns);
        dataStoreData.setAutomationUseCaseId(automationUseCaseId);
        dataStoreData.setOriginalCampaignUuid(originalCampaignUuid);
        return dataStoreData;
    }

    @API(status = INTERNAL, since = "2.0.4")
    String getDatastoreName() {
        return datastoreName;
    }

    @Override
    public String toString() {
        // Shows only column names, not their types.
        return "CreateOrUpdateRequest{" +
                "datastoreName='" + datastoreName + '\'' +
                ", columns=" + columns.keySet() +
                ", automationUseCaseId=" + automationUseCaseId +
                ", originalCampaignUuid='" + originalCampaignUuid + '\'' +
                '}';
    }

}
