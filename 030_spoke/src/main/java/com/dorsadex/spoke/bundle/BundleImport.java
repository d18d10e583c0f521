/*
 * Imports a bundle zip and reports which business processes it created. The flow runs upload, then
 * status polling, then result collection: upload posts the file with an MD5 checksum and a JSON
 * conflict strategy, and fails unless the import is ACCEPTED. The returned UUID is then polled
 * through the caller's Await until the status is no longer RUNNING, and each poll throws if the
 * status or its business-process components carry errors or warnings. Only a SUCCEEDED import goes
 * on. Its business-process import details are turned into ImportedBusinessProcess entries, with
 * one bpInstancesApi lookup per entry for the title.
 */
package com.dorsadex.spoke.bundle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.SpokeUtils;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.api.BundleImportApi;
import com.dorsadex.spoke.ctclient.model.BundleConflictResolutionDto;
import com.dorsadex.spoke.ctclient.model.BundleConflictResolutionDto.ConflictResolutionStrategyEnum;
import com.dorsadex.spoke.ctclient.model.BundleImportComponentStatusDto;
import com.dorsadex.spoke.ctclient.model.BundleImportResponseDto;
import com.dorsadex.spoke.ctclient.model.BundleImportResponseDto.ImportStatusEnum;
import com.dorsadex.spoke.ctclient.model.BundleImportStatusDto;
import com.dorsadex.spoke.ctclient.model.BundleImportStatusDto.StatusEnum;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.dorsadex.spoke.Await.atMost;
import static com.dorsadex.spoke.SpokeUtils.jsonToMap;
import static com.dorsadex.spoke.ctclient.model.BundleConflictResolutionDto.ConflictResolutionStrategyEnum.REPLACE_WITH_BP_PRIORITY;
import static com.dorsadex.spoke.ctclient.model.BundleImportComponentStatusDto.ComponentNameEnum.BUSINESS_PROCESS;
import static java.time.Duration.ofMinutes;
import static java.time.Duration.ofSeconds;
import static org.apache.commons.lang3.StringUtils.isBlank;

/**
 * Import bundle to Control Tower.
 */
@API(status = API.Status.INTERNAL)
public class BundleImport {

    private static final Logger logger = LoggerFactory.getLogger(BundleImport.class);
    /**
     * Preset for callers with a five-minute bound checked at five-second steps, which is about 60
     * status checks at most.
     */
    public static final Await DEFAULT_AWAIT = atMost(ofMinutes(5)).checkingEvery(ofSeconds(5));
    protected final BundleImportApi bundleImportApi;
    protected final BpInstancesApi bpInstancesApi;
    /**
     * Constructor.
     *
     * @param bundleImportApi    API for import of bundle
     * @param bpInstancesApi     API for retrieving business processes from environment
     */
    @API(status = API.Status.INTERNAL)
    public BundleImport(BundleImportApi bundleImportApi,
                        BpInstancesApi bpInstancesApi) {
        this.bundleImportApi = Objects.requireNonNull(bundleImportApi);
        this.bpInstancesApi = Objects.requireNonNull(bpInstancesApi);
    }

    /**
     * Import bundle and wait to complete of import processing. Use always {@link
     * ConflictResolutionStrategyEnum#REPLACE_WITH_BP_PRIORITY} as default conflict resolution strategy.
     *
     * @param bundleFile file for import
     * @param await      wait parameters
     *
     * @since 1.0.0
     */
    @API(status = API.Status.INTERNAL, since = "1.0.0")
    public BundleImportResult execute(File bundleFile, Await await) {
        // The strategy is fixed to REPLACE_WITH_BP_PRIORITY, and the call then goes through the
        // three-argument overload.
        return execute(bundleFile, REPLACE_WITH_BP_PRIORITY, await);
    }

    /**
     * Import bundle and wait to complete of import processing.
     *
     * @param bundleFile         file for import
     * @param conflictResolution conflict resolution strategy
     * @param await              wait parameters
     *
     * @since 1.0.0
     */
    @API(status = API.Status.INTERNAL, since = "1.0.0")
    public BundleImportResult execute(File bundleFile, ConflictResolutionStrategyEnum conflictResolution, Await await) {
        // The empty component list is blank, so upload sends null in its place.
        return execute(bundleFile, conflictResolution, "", await);
    }

    /**
     * Import bundle and wait to complete of import processing.
     *
     * @param bundleFile             file for import
     * @param conflictResolution     conflict resolution strategy
     * @param componentsToImport     components to import
     * @param await                  wait parameters
     *
     * @since 1.0.114
     */
    @API(status = API.Status.INTERNAL, since = "1.0.114")
    public BundleImportResult execute(File bundleFile, ConflictResolutionStrategyEnum conflictResolution, String componentsToImport, Await await) {
        // upload returns only when the import was ACCEPTED, so the UUID here always belongs to an
        // accepted import.
        String bundleUuid = upload(bundleFile, conflictResolution, componentsToImport)
                .getUuid();
        BundleImportStatusDto importStatus = waitForUploadCompleted(bundleUuid, await);

        // Waiting ends on any status other than RUNNING, so failed imports also arrive here and
        // are turned into an exception that carries the whole status.
        if (importStatus.getStatus() != StatusEnum.SUCCEEDED) {
            throw new IllegalStateException(String.format("Bundle import failed: '%s'%n%s",
                    bundleFile.getAbsolutePath(), importStatus));
        }

        // A null components list gives an empty result. Only BUSINESS_PROCESS components are read,
        // and each import-detail entry supplies the asset path as its key and the raw detail as
        // its value.
        List<ImportedBusinessProcess> businessProcesses = Optional.ofNullable(importStatus.getComponents())
                .stream()
                .flatMap(Collection::stream)
                .filter(it -> it.getComponentName() == BUSINESS_PROCESS)
                .flatMap(it -> SpokeUtils.streamOf(it.getImportDetails()))
                .flatMap(it -> convertToImportedBusinessProcess(it.getKey(), it.getValue()))
                .collect(Collectors.toList());

        // The status's contextEmbeddedVariationId is stored as the result's variationId.
        return new BundleImportResult(businessProcesses, importStatus.getContextEmbeddedVariationId(),
                importStatus.getVariationUuid());
    }

    /**
     * Yields zero or one element so flatMap can drop details without a UUID. A detail whose "uuid"
     * is missing or blank is logged and skipped, so the result can hold fewer processes than the
     * bundle. A non-String "uuid" value fails the cast with ClassCastException.
     */
    private Stream<ImportedBusinessProcess> convertToImportedBusinessProcess(String assetPath, Object importDetail) {
        Map<String, Object> importDetailMap = jsonToMap(importDetail);
        String uuid = (String) importDetailMap.get("uuid");
        if (StringUtils.isNotBlank(uuid)) {
            // Costs one remote call per imported process. A null title becomes "" because
            // ImportedBusinessProcess rejects null.
            String title = this.bpInstancesApi.getBPInstanceUsingGET2(uuid, null).getTitle();
            return Stream.of(new ImportedBusinessProcess(assetPath, uuid, title == null ? "" : title));
        } else {
            logger.warn("No UUID was returned for business process: {}", assetPath);
            return Stream.empty();
        }
    }

    protected BundleImportResponseDto upload(File bundleFile, ConflictResolutionStrategyEnum conflictResolution, String componentsToImport) {
        logger.info("Upload business process bundle from {}", bundleFile);

        // The checksum is computed from the same file being sent, so it matches only if the file
        // is not changed during upload.
        BundleImportResponseDto response = bundleImportApi.importBundleUsingPOST2(bundleFile,
                calculateChecksum(bundleFile), isBlank(componentsToImport) ? null : componentsToImport, conflictResolutionJson(conflictResolution));

        // Any status other than ACCEPTED stops the import here, before any polling starts, and the
        // server's error list goes into the message.
        if (response.getImportStatus() != ImportStatusEnum.ACCEPTED) {
            throw new IllegalStateException(String.format("Unable to upload provided bundle '%s'. Error message: %s",
                    bundleFile.getAbsolutePath(), response.getErrors()));
        }

        return response;
    }

    /**
     * Only the strategy is set on the DTO. A serialization failure is reported as
     * IllegalStateException.
     */
    protected String conflictResolutionJson(ConflictResolutionStrategyEnum conflictResolution) {
        BundleConflictResolutionDto bundleConflictResolutionDto = new BundleConflictResolutionDto();
        bundleConflictResolutionDto.setConflictResolutionStrategy(conflictResolution);
        try {
            return new ObjectMapper().writeValueAsString(bundleConflictResolutionDto);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Could not serialize conflict resolution DTO");
        }
    }

    protected BundleImportStatusDto waitForUploadCompleted(String bundleUuid, Await await) {
        logger.info("{} until upload of bundle '{}' is completed", await, bundleUuid);

        // The predicate is checked on each fetched status. If the Await gives up first,
        // orElseThrow reports the elapsed wait time.
        return await.forSupplier(() -> getBundleImportStatusWithoutErrors(bundleUuid))
                .toReturn(response -> response.getStatus() != StatusEnum.RUNNING)
                .orElseThrow(() -> new IllegalStateException("Upload failed: wait time elapsed"));
    }

    /**
     * Obtain current status of the bundle import and check that there are no errors.
     *
     * @param uuid UUID of the bundle import
     *
     * @return bundle import status
     */
    protected BundleImportStatusDto getBundleImportStatusWithoutErrors(String uuid) {
        logger.info("Get import status of bundle '{}'", uuid);

        BundleImportStatusDto status = bundleImportApi.getImportBundleStatusUsingGET1(uuid);

        // A null error list counts as no errors. Any top-level error fails this poll at once.
        List<String> errors = Optional.ofNullable(status.getErrors()).orElse(Collections.emptyList());
        if (!errors.isEmpty()) {
            throw new IllegalStateException(String.format("Response has errors: %s", errors));
        }

        // Check errors in statuses of components
        List<BundleImportComponentStatusDto> businessProcessComponents = Optional.ofNullable(status.getComponents())
                .stream()
                .flatMap(Collection::stream)
                .filter(it -> it.getComponentName() == BUSINESS_PROCESS)
                .collect(Collectors.toList());

        // With no business-process components there is nothing more to check. Errors or warnings
        // on other component types are never examined.
        if (businessProcessComponents.isEmpty()) {
            return status;
        }

        List<String> componentErrors = businessProcessComponents.stream()
                .map(BundleImportComponentStatusDto::getErrors)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .collect(Collectors.toList());

        List<String> componentWarnings = businessProcessComponents.stream()
                .map(BundleImportComponentStatusDto::getWarnings)
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .collect(Collectors.toList());

        // Warnings count as failures too. For example, errors [e1] with no warnings gives
        // "Response has errors: [e1]", while both kinds together produce one combined message.
        if (!componentErrors.isEmpty() && !componentWarnings.isEmpty()) {
            throw new IllegalStateException(String.format("Response has errors and warnings: %s; %s",
                    componentErrors, componentWarnings));
        } else if (!componentErrors.isEmpty()) {
            throw new IllegalStateException(String.format("Response has errors: %s", componentErrors));
        } else if (!componentWarnings.isEmpty()) {
            throw new IllegalStateException(String.format("Response has warnings: %s", componentWarnings));
        } else {
            return status;
        }
    }

    /**
     * Calculate checksum of the import bundle to send to CT API.
     *
     * @param file zip bundle file
     *
     * @return MD5 checksum value
     */
    protected static String calculateChecksum(File file) {
        // Guava hashes the whole file with MD5 and HashCode.toString gives lowercase hex. An
        // IOException while reading is rethrown as IllegalStateException with the same message.
        try {
            @SuppressWarnings("UnstableApiUsage")
            HashFunction hashFunction = Hashing.md5();
            @SuppressWarnings("UnstableApiUsage")
            HashCode hashCode = Files.asByteSource(file).hash(hashFunction);
            return hashCode.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
