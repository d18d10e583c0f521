/*
 * Immutable holder for the outcome of BundleImport.execute. It keeps the imported business
 * processes, which may be an empty list but never null, and the variation id and UUID, which may
 * be null when the status lacks them.
 */
package com.dorsadex.spoke.bundle;

import java.util.List;
import java.util.Objects;

import org.apiguardian.api.API;

/**
 * Result of bundle import, contains variationUUID for getting variation description structure and import business
 * processes.
 *
 * @since 1.0.0
 */
@API(status = API.Status.INTERNAL, since = "1.0.0")
public class BundleImportResult {

    private final List<ImportedBusinessProcess> importedBusinessProcesses;
    private final Long variationId;
    private final String variationUuid;

    /**
     * Package-private, so results are built only within this package. The list is stored as given
     * and not copied.
     */
    BundleImportResult(List<ImportedBusinessProcess> importedBusinessProcesses,
                       Long variationId,
                       String variationUuid) {
        this.importedBusinessProcesses = Objects.requireNonNull(importedBusinessProcesses);
        this.variationId = variationId;
        this.variationUuid = variationUuid;
    }

    public List<ImportedBusinessProcess> getImportedBusinessProcesses() {
        return importedBusinessProcesses;
    }

    public String getVariationUuid() {
        return variationUuid;
    }

    public Long getVariationId() {
        return variationId;
    }

}
