package com.dorsadex.spoke.existingdw;

import com.google.common.base.Strings;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.api.DefinitionsApi;
import com.dorsadex.spoke.ctclient.api.UseCasesApi;
import com.dorsadex.spoke.ctclient.model.DefinitionDTO;
import com.dorsadex.spoke.ctclient.model.InstanceDTO;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionDto;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The provider that communicates with the Control Tower about existing Digital Worker.
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class DigitalWorkerDataProvider {

    private static final Logger logger = LoggerFactory.getLogger(DigitalWorkerDataProvider.class);
    private final UseCasesApi useCasesApi;
    private final DefinitionsApi definitionsApi;

    public DigitalWorkerDataProvider(UseCasesApi useCasesApi, DefinitionsApi definitionsApi) {
        this.useCasesApi = useCasesApi;
        this.definitionsApi = definitionsApi;
    }

    /**
     * Searches for the Digital Worker version by the provided Digital Worker code and version.
     * If found, returns model with the variation ID, the variation UUID and list of BPs.
     *
     * @param dwCode    The Digital Worker code.
     * @param dwVersion The existing Digital Worker version.
     * @return The {@link DigitalWorkerData Digital Worker Model}
     * @see #getBusinessProcessDefinitions(String, String)
     */
    public DigitalWorkerData getDigitalWorkerDataByCodeAndVersion(String dwCode, String dwVersion) {
        // Validation runs first, so a blank code or version fails with IllegalArgumentException
        // before any Control Tower call.
        validateDigitalWorkerCodeAndVersion(dwCode, dwVersion);

        UseCaseVersionDto useCaseVersionDto = getDigitalWorker(dwCode, dwVersion);
        String digitalWorkerVersion = useCaseVersionDto.getUuid();
        // Makes one definitions request, then one instance request per definition. A definition
        // without instances aborts the whole lookup rather than being skipped. The BP UUID is the
        // instance's base UUID, not the definition UUID.
        List<ExistingBusinessProcess> existingBusinessProcesses = getBusinessProcessDefinitions(digitalWorkerVersion, useCaseVersionDto.getUseCaseName())
                .stream()
                .map(this::getInstanceDtoByDefinition)
                .map(instance -> new ExistingBusinessProcess(instance.getBaseUUID(), instance.getDefinitionTitle()))
                .collect(Collectors.toList());

        // The variation ID is passed on as the DTO returns it and may be null. The UUID is the
        // same version UUID used to query the definitions.
        return new DigitalWorkerData(existingBusinessProcesses, useCaseVersionDto.getContextEmbeddedVariationId(), digitalWorkerVersion);
    }

    /**
     * Gets the {@link UseCaseVersionDto Digital Worker} found by the {@code code} and {@code version}.
     *
     * @param dwCode    The Digital Worker code.
     * @param dwVersion The Digital Worker version.
     * @return Found Digital Worker data.
     * @see UseCasesApi#getUseCaseVersionByCodeAndVersionUsingGET2(String, String)
     */
    public UseCaseVersionDto getDigitalWorker(String dwCode, String dwVersion) {
        try {
            UseCaseVersionDto digitalWorker = useCasesApi.getUseCaseVersionByCodeAndVersionUsingGET2(dwCode, dwVersion);
            logger.debug("Found Digital Worker '{}' with code '{}' and version '{}'.", digitalWorker.getUseCaseName(), dwCode, dwVersion);
            return digitalWorker;
        } catch (ApiException e) {
            // Only a 404 becomes IllegalArgumentException; any other status is rethrown unchanged.
            // ApiException needs no throws clause here, so it is unchecked.
            if (e.getCode() == 404) {
                throw new IllegalArgumentException(
                        String.format("Can not find Digital Worker with code: %s and version: %s.", dwCode, dwVersion), e);
            }
            //in other case rethrow exception
            throw e;
        }
    }

    /**
     * Gets the list of Business Process definitions of the existing Digital Worker.
     *
     * @param dwUuid The unique identifier of the found Digital Worker.
     * @param dwName The name of the found Digital Worker.
     * @return The list of Business Process definitions of the found Digital Worker.
     */
    private List<DefinitionDTO> getBusinessProcessDefinitions(String dwUuid, String dwName) {

        // Reads only page 0 with size 100, so at most 100 definitions are returned.
        List<DefinitionDTO> definitionDTOS = definitionsApi.getDefinitionsFilteredByUseCaseVersionUsingGET2(
                0, 100, null, null, dwUuid).getContent();

        // A null or empty page counts as a Digital Worker without BPs and fails, so callers never
        // receive an empty list.
        if (definitionDTOS == null || definitionDTOS.isEmpty()) {
            throw new IllegalStateException(
                    String.format("The Digital Worker with UUID='%s' does not contain any BPs.", dwUuid));
        }

        logger.debug("Received '{}' Digital Worker definitions.", dwName);

        return definitionDTOS;
    }

    /**
     * Gets the latest started Business Process instance of the provided Business Process definition.
     *
     * @param definition The Business Process definition of the existing Digital Worker.
     * @return The Business Process instance of the existing Digital Worker.
     */
    private InstanceDTO getInstanceDtoByDefinition(DefinitionDTO definition) {
        // Requests page 0 of up to 10 instances sorted by START_DATE descending, so the first
        // element is the most recently started one. A null or empty page throws
        // IllegalStateException naming the definition title.
        InstanceDTO instanceDTO = Optional.ofNullable(definitionsApi.getBpInstancesUsingGET2(
                        definition.getUuid(),
                        true,
                        null,
                        0,
                        null,
                        10,
                        "START_DATE",
                        "DESC")
                .getContent())
                .filter(instances -> !instances.isEmpty())
                .orElseThrow(() -> new IllegalStateException(
                        String.format("The %s definition does not contain any business process instances.",
                                definition.getTitle())))
                .getFirst();

        logger.debug("Found '{}' BP instance for '{}' definition and BP title '{}'", instanceDTO.getBaseUUID(), instanceDTO.getDefinitionUUID(), instanceDTO.getDefinitionTitle());

        return instanceDTO;
    }

    /**
     * Validates if the provided code or version of the Digital Worker
     * is not null or empty.
     *
     * @param dwCode    The code of the Digital Worker.
     * @param dwVersion The version of the Digital Worker.
     */
    private void validateDigitalWorkerCodeAndVersion(String dwCode, String dwVersion) {
        if (Strings.isNullOrEmpty(dwCode) || Strings.isNullOrEmpty(dwVersion)) {
            throw new IllegalArgumentException("The code or version of the Digital Worker cannot be null or empty.");
        }
    }
}
