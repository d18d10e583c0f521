package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.existingdw.DigitalWorkerData;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * An instance of a variation of an existing digital worker
 *
 * @since 2.0.4
 */
@API(status = STABLE, since = "2.0.4")
public class ExistingDigitalWorkerVariation extends AbstractDigitalWorkerVariation<ExistingDigitalWorkerVariation> {

    /**
     * An instance of a digital worker variation
     *
     * @param api                Control Tower API instance
     * @param digitalWorkerData  existing digital worker data object, containing list of business processes
     * @since 1.0.140
     */
    @API(status = INTERNAL, since = "1.0.140")
    public ExistingDigitalWorkerVariation(ControlTowerApi api, DigitalWorkerData digitalWorkerData) {
        // Existing BPs carry no zip path, which is why this type offers only title lookups.
        super(api,
                digitalWorkerData.getVariationId(),
                digitalWorkerData.getVariationUuid(),
                digitalWorkerData.getExistingBusinessProcesses().stream()
                        .map(bp -> new VariationBusinessProcess(api, bp))
                        .collect(Collectors.toList()));
    }

    /**
     * An instance of a digital worker variation
     *
     * @param api               Control Tower API instance
     * @param variationId       internal numeric variation ID
     * @param variationUuid     internal variation UUID
     * @param businessProcesses list of business processes inside the variation
     * @since 2.0.4
     */
    @API(status = INTERNAL, since = "2.0.4")
    public ExistingDigitalWorkerVariation(ControlTowerApi api,
                                          Long variationId,
                                          String variationUuid,
                                          List<VariationBusinessProcess> businessProcesses) {
        super(api, variationId, variationUuid, businessProcesses);
    }

    /**
     * Get a business process by a title of its main container
     *
     * @param title container title
     * @return an instance of a business process
     * @since 1.0.140
     */
    @API(status = STABLE, since = "1.0.140")
    public BusinessProcess getBusinessProcessByTitle(String title) {
        // Exact, case-sensitive equality. The first matching BP wins; none found throws
        // IllegalArgumentException.
        return businessProcesses.stream()
                .filter(bp -> bp.hasTitle(title))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String
                        .format("No Business Process with '%s' name found", title)));
    }

    /**
     * Get a business process by a pattern for title of its main container
     *
     * @param title pattern object for container title
     * @return an instance of a business process
     * @since 1.0.140
     */
    @API(status = STABLE, since = "1.0.140")
    public BusinessProcess getBusinessProcessByTitle(Pattern title) {
        // Partial match via Matcher.find. The first BP in list order whose title contains a match
        // wins.
        return businessProcesses.stream()
                .filter(bp -> bp.matchesTitle(title))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String
                        .format("No Business Process matching '%s' name found", title)));
    }


    /**
     * Create new digital worker variation object.
     *
     * @param api               API to attach to the new variation
     * @param variationId       internal numeric variation ID
     * @param variationUuid     internal variation UUID
     * @param businessProcesses list of business processes inside the variation
     * @return new variation instance
     * @since 2.0.4
     */
    @Override
    ExistingDigitalWorkerVariation createNewDigitalWorkerVariation(ControlTowerApi api,
                                                                   Long variationId,
                                                                   String variationUuid,
                                                                   List<VariationBusinessProcess> businessProcesses) {
        // Copies stay ExistingDigitalWorkerVariation, and their BPs still have no zip path.
        return new ExistingDigitalWorkerVariation(api, variationId, variationUuid, businessProcesses);
    }

}
