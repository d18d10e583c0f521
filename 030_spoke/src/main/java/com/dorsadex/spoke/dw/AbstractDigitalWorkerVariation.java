package com.dorsadex.spoke.dw;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorsadex.spoke.Lazy;
import com.dorsadex.spoke.SpokeUtils;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.ctclient.api.UseCasesApi;
import com.dorsadex.spoke.ctclient.model.UseCaseDTO;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionAssetOriginationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionDto;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * @param <T> Actual type of the DW (for correct {@link #copy()} and similar methods results)
 * @since 2.0.4
 */
@API(status = INTERNAL, since = "2.0.4")
public abstract class AbstractDigitalWorkerVariation<T extends AbstractDigitalWorkerVariation<T>> {
    /**
     * Lines below log code, version and flavor at INFO level for each copy, rename, delete and
     * configuration update.
     */
    private static final Logger logger = LoggerFactory.getLogger(AbstractDigitalWorkerVariation.class);

    private final ControlTowerApi api;

    private final UseCasesApi useCasesApi;

    private final Long variationId;

    private final String variationUuid;

    protected final List<VariationBusinessProcess> businessProcesses;

    /**
     * Fetched at most once per object, on first use by rename or getExistingFlavors. Code and
     * version are never re-read after a rename.
     */
    private final Lazy<UseCaseVersionDto> currentVersion;

    /**
     * An instance of a digital worker variation
     *
     * @param api                Control Tower API instance
     * @param variationId        internal numeric variation ID
     * @param variationUuid      internal variation UUID
     * @param businessProcesses  list of business processes inside the variation
     */
    AbstractDigitalWorkerVariation(ControlTowerApi api,
                                   Long variationId,
                                   String variationUuid,
                                   List<VariationBusinessProcess> businessProcesses) {

        // Only api is required here. variationId and variationUuid may be null for bundles without
        // multi configuration; checkVariationSupport rejects those per call, so such objects can
        // still be built and searched.
        this.api = Objects.requireNonNull(api, "api should not be a null");
        this.useCasesApi = api.getService(UseCasesApi.class);
        this.variationId = variationId;
        this.variationUuid = variationUuid;
        this.businessProcesses = Objects.requireNonNull(businessProcesses);
        // Nothing is requested at construction. The server call happens on the first
        // currentVersion.get().
        this.currentVersion =  new Lazy<>(() -> useCasesApi.getUseCaseVersionByUuidUsingGET2(variationUuid));
    }

    /**
     * Get list of business processes defined in the variation. Please do not use this method, use
     * specific {@code getBusinessProcessByTitle} and {@code getBusinessProcessByZipName} methods instead
     *
     * @return list of business processes in the DW
     * @since 2.0.6
     */
    @API(status = INTERNAL, since = "2.0.6")
    public List<VariationBusinessProcess> getBusinessProcesses() {
        return businessProcesses;
    }

    /**
     * @return variation internal uuid
     * @since 1.0.140
     */
    @API(status = INTERNAL, since = "1.0.140")
    public String getVariationUuid() {
        return variationUuid;
    }


    /**
     * Get variation ID. May be {@code null} for non-multiconfigurational digital worker bundles
     *
     * @return variation ID
     * @since 1.0.140
     */
    @API(status = STABLE, since = "1.0.140")
    public Long getVariationId() {
        return variationId;
    }

    /**
     * Copy digital worker variation
     *
     * @return copied variation object with same flavor as original
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public T copy() {
        // Runs before any server call, so an unsupported bundle fails without creating anything.
        checkVariationSupport();

        // The server-side copy exists from this point. If a definition mapping or instance lookup
        // below throws, that copy stays on the server and no object for it is returned.
        final UseCaseVersionAssetOriginationDto originationDto = useCasesApi
                .createUseCaseVersionCopyUsingPOST2(variationUuid, true);

        // get map of original and copied BP definitions UUIDs

        final Map<String, String> definitionsMapping = new OriginationDtoToMapConverter(originationDto)
                .convert("BUSINESS_PROCESS");


        // Every BP definition must have a copy in the origination map. A missing entry aborts the
        // whole copy rather than leaving a BP that points at the original definition.
        final UnaryOperator<String> definitionMapper = origUuid -> Optional.ofNullable(definitionsMapping.get(origUuid))
                .orElseThrow(() -> new IllegalStateException(String
                        .format("Unable to find Business Process definition copy for '%s'", origUuid)
                ));

        // Copies keep the original list order, so first-match lookups pick the corresponding BP on
        // the copy.
        final List<VariationBusinessProcess> variationBpCopies = businessProcesses.stream()
                .map(variationBp -> variationBp.copy(definitionMapper))
                .collect(Collectors.toList());

        logger.info("DW successfully copied. Copy UUID is '{}'", originationDto.getUuid());

        // The copy takes its numeric ID and UUID from the origination response, never from this
        // variation.
        return createNewDigitalWorkerVariation(
                api,
                originationDto.getContextEmbeddedVariationId(),
                originationDto.getUuid(),
                variationBpCopies);
    }

    /**
     * Same as {@link #copy()}, but assigns given name to resulting DW copy
     *
     * @param newName name to assign to the copied digital worker (taking limitations to 50 symbols)
     * @return variation copy
     * @since 2.0.4
     * @see #copy()
     */
    @API(status = STABLE, since = "2.0.4")
    public T copy(String newName) {
        // The rename applies only to the copy. It may delete another variation that already has
        // the same flavor (see rename).
        final T newVariation = copy();
        newVariation.rename(newName);
        return newVariation;
    }

    /**
     * Same as {@link #copy()}, but assigns given configuration to resulting DW copy
     *
     * @param ownerClass          class which getResource will be used to get resource stream (usually, test class)
     * @param payloadResourceName name of payload file in resources
     * @return newly created bundle copy
     * @since 2.0.4
     * @see #copy()
     */
    @API(status = STABLE, since = "2.0.4")
    public T copyWithConfiguration(Class<?> ownerClass, String payloadResourceName) throws IOException {
        final T newVariation = copy();
        newVariation.updateConfiguration(ownerClass, payloadResourceName);
        return newVariation;
    }

    /**
     * Same as {@link #copy()}, but assigns given configuration (given as JSON payload) to resulting DW copy
     *
     * @param payload configuration JSON payload
     * @return newly created bundle copy
     * @since 2.0.9
     * @see #copy()
     */
    @API(status = EXPERIMENTAL, since = "2.0.9")
    public T copyWithConfigurationJson(String payload) {
        final T newVariation = copy();
        newVariation.updateConfiguration(payload);
        return newVariation;
    }

    /**
     * Same as {@link #copy()}, but assigns given name and configuration to resulting DW copy
     *
     * @param ownerClass          class which getResource will be used to get resource stream (usually, test class)
     * @param payloadResourceName name of payload file in resources
     * @param variationName       name to assign to the copied digital worker (taking limitations to 50 symbols)
     * @return newly created bundle copy
     * @since 2.0.4
     * @see #copy()
     */
    @API(status = STABLE, since = "2.0.4")
    public T copyWithConfigurationAndName(Class<?> ownerClass, String payloadResourceName, String variationName)
            throws IOException {
        // Configuration is applied before the rename. If the rename fails, the configured copy
        // remains under its default name.
        final T newVariation = copyWithConfiguration(ownerClass, payloadResourceName);
        newVariation.rename(variationName);
        return newVariation;
    }

    /**
     * Same as {@link #copy()}, but assigns given name and configuration (given as JSON payload) to resulting DW copy
     *
     * @param payload       configuration JSON payload
     * @param variationName name to assign to the copied digital worker (taking limitations to 50 symbols)
     * @return newly created bundle copy
     * @since 2.0.9
     * @see #copy()
     */
    @API(status = EXPERIMENTAL, since = "2.0.9")
    public T copyWithConfigurationJsonAndName(String payload, String variationName) {
        final T newVariation = copyWithConfigurationJson(payload);
        newVariation.rename(variationName);
        return newVariation;
    }

    /**
     * Rename digital worker variation. In case of a variation with the same flavor being already present, that
     * variation is deleted first
     *
     * @param newName New name. Limited to 50 symbols
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public void rename(String newName) {
        checkVariationSupport();

        // A null name counts as blank, so the length check below never sees null.
        if (StringUtils.isBlank(newName)) {
            throw new IllegalArgumentException("Variation name should not be blank");
        }

        // Checked before any server call. A 50-character name passes and a 51-character name is
        // rejected.
        if (newName.length() > 50) {
            throw new IllegalArgumentException(String.format(
                    "Variation name length is limited to 50 symbols. Provided name is: '%s' (%d)", newName, newName.length()));
        }

        // check if there is already a copy with same flavor
        final List<String> existingFlavors = getExistingFlavors();

        // Existing flavors are listed for the same code and version as this variation.
        if (!existingFlavors.isEmpty()) {
            final String dwCode = currentVersion.get().getUseCaseCode();
            final String dwVersion = currentVersion.get().getVersion();

            logger.info("DW '{}:{}' has following versions: {}", dwCode, dwVersion, existingFlavors);

            // Matching ignores case, so an existing flavor "Prod" conflicts with a new name
            // "prod". Only the first match is deleted.
            final String ownFlavor = useCasesApi.getUseCaseVersionByUuidUsingGET2(variationUuid).getFlavor();
            final Optional<String> flavorToDelete = existingFlavors.stream()
                    .filter(flavor -> flavor.equalsIgnoreCase(newName) && !flavor.equals(ownFlavor)).findFirst();

            if (flavorToDelete.isPresent()) {
                logger.info("Cannot rename DW '{}' to '{}' since a copy with the same flavor already exists. " +
                        "Deleting the DW copy", variationUuid, newName);

                // The clashing variation is deleted before the rename, so a failure in
                // renameVariationUsingPUT2 leaves that flavor gone and this variation unrenamed.
                useCasesApi.deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(dwCode, dwVersion, flavorToDelete.get());

                logger.info("DW '{}:{}:{}' successfully deleted", dwCode, dwVersion, flavorToDelete.get());
            }
        }

        // The DTO carries only the flavor; other fields stay unset.
        final UseCaseVersionDto versionDto = new UseCaseVersionDto();
        versionDto.setFlavor(newName);

        useCasesApi.renameVariationUsingPUT2(variationUuid, versionDto);
        logger.info("DW '{}' successfully renamed to '{}'", variationUuid, newName);
    }


    /**
     * Get digital worker configuration as JSON formatted string
     *
     * @return JSON string with configuration payload content
     * @since 2.0.9
     */
    @API(status = EXPERIMENTAL, since = "2.0.9")
    public String getConfigurationJson() {
        checkVariationSupport();

        // The payload is re-serialised to a JSON string, not returned as the server's raw text.
        return SpokeUtils.objectToJson(useCasesApi.getUseCaseConfigurationUsingGET2(variationUuid).getPayload());
    }

    /**
     * Update digital worker configuration
     *
     * @param payloadContent configuration payload content
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public void updateConfiguration(String payloadContent) {
        checkVariationSupport();

        // Parsing happens before the request, so malformed JSON throws from Gson and nothing is
        // sent.
        final JsonElement submissionData = JsonParser.parseString(payloadContent);
        useCasesApi.updateUseCaseConfigurationDataUsingPOST2(variationUuid, submissionData, true);

        logger.info("Configuration successfully updated for DW '{}'", variationUuid);
    }

    /**
     * Update digital worker configuration from a resource file. See {@link #updateConfiguration(String)} for details
     *
     * @param ownerClass          class which getResource will be used to get resource stream (usually, test class)
     * @param payloadResourceName name of payload file in resources
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public void updateConfiguration(Class<?> ownerClass, String payloadResourceName) throws IOException {
        // Class.getResource resolves a name without a leading '/' relative to ownerClass's
        // package. A missing resource throws NullPointerException with this message.
        final URL payloadResource =
                Objects.requireNonNull(ownerClass.getResource(payloadResourceName),
                        String.format("Unable to find payload: '%s'", payloadResourceName));

        // The resource is opened as a file on disk through the URL path and read as UTF-8. It must
        // therefore exist as a plain file, not inside a jar.
        updateConfiguration(FileUtils.readFileToString(FileUtils.toFile(payloadResource), StandardCharsets.UTF_8));
    }


    /**
     * Delete digital worker variation
     *
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public void delete() {
        checkVariationSupport();
        // After deletion this object still holds the UUID of the removed variation.
        useCasesApi.deleteUseCaseVersionByUUIDUsingDELETE2(variationUuid);
        logger.info("DW '{}' successfully deleted", variationUuid);
    }


    /**
     * Create new digital worker variation object of the actual type
     *
     * @param api               API to attach to the new variation
     * @param variationId       internal numeric variation ID
     * @param variationUuid     internal variation UUID
     * @param businessProcesses list of business processes inside the variation
     * @return new variation instance
     * @since 2.0.4
     */
    @API(status = INTERNAL, since = "2.0.4")
    abstract T createNewDigitalWorkerVariation(ControlTowerApi api, Long variationId, String variationUuid,
                                               List<VariationBusinessProcess> businessProcesses);

    /**
     * Both identifiers are required for every server operation on the variation. A bundle with
     * only one of them is treated as unsupported.
     */
    private void checkVariationSupport() {
        if (variationId == null || variationUuid == null) {
            throw new IllegalStateException("This digital worker bundle does not support multi configuration. " +
                    "Check if 'MULTI_CONFIGURATION':'true' is present in meta-info.json.");
        }
    }

    /**
     * Get existing versions (flavors) of a digital worker
     *
     * @return list of existing DW flavors (versions)
     */
    List<String> getExistingFlavors() {
        // Flavors of all versions returned for this code and version are collected, including this
        // variation's own. Null version lists and null flavors are dropped; duplicates are kept.
        final String dwCode = currentVersion.get().getUseCaseCode();
        final String dwVersion = currentVersion.get().getVersion();

        // get list of existing DW flavors (versions)
        return useCasesApi.getUseCasesUsingGET4(dwCode, null, dwVersion).stream()
                .map(UseCaseDTO::getVersions)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .map(UseCaseVersionDto::getFlavor)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }


}
