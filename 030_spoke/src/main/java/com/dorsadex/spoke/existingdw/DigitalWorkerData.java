package com.dorsadex.spoke.existingdw;

import java.util.List;
import java.util.Objects;

import org.apiguardian.api.API;

/**
 * The model that holds the data about existing Digital Worker.
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class DigitalWorkerData {

    private final List<ExistingBusinessProcess> existingBusinessProcesses;
    private final Long variationId;
    private final String variationUuid;

    public DigitalWorkerData(List<ExistingBusinessProcess> existingBusinessProcesses,
                             Long variationId,
                             String variationUuid) {

        // The list is kept as given, not copied, so the getter returns the caller's own list and
        // later changes to it show through.
        this.existingBusinessProcesses = Objects.requireNonNull(existingBusinessProcesses);
        this.variationId = variationId;
        this.variationUuid = variationUuid;
    }

    /**
     * Gets list of Business Processes of the existing Digital Worker.
     *
     * @return The list of Business Processes.
     */
    public List<ExistingBusinessProcess> getExistingBusinessProcesses() {
        return this.existingBusinessProcesses;
    }

    /**
     * Gets UUID of released variation of Digital Worker.
     *
     * @return The UUID String of Digital Worker variation.
     */
    public String getVariationUuid() {
        return this.variationUuid;
    }

    /**
     * Gets ID of released variation of Digital Worker.
     *
     * @return The ID value of Digital Worker variation.
     */
    public Long getVariationId() {
        return this.variationId;
    }
}
