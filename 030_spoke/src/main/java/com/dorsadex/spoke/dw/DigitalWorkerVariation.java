package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.bundle.BundleImportResult;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * An instance of a digital worker variation created from an imported bundle
 *
 * @since 2.0.4
 */
@API(status = STABLE, since = "2.0.4")
public class DigitalWorkerVariation extends AbstractDigitalWorkerVariation<DigitalWorkerVariation> {

    /**
     * An instance of a digital worker variation
     *
     * @param api          Control Tower API instance
     * @param importResult a {@link BundleImportResult} object, containing result of bundle import
     * @since 1.0.140
     */
    @API(status = INTERNAL, since = "1.0.140")
    public DigitalWorkerVariation(ControlTowerApi api, BundleImportResult importResult) {
        // Each imported BP keeps its zip path, so zip-name lookups work for this type.
        super(api,
                importResult.getVariationId(),
                importResult.getVariationUuid(),
                importResult.getImportedBusinessProcesses().stream()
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
    public DigitalWorkerVariation(ControlTowerApi api,
                                  Long variationId,
                                  String variationUuid,
                                  List<VariationBusinessProcess> businessProcesses) {
        super(api, variationId, variationUuid, businessProcesses);
    }

    /**
     * Get a business process by its name in 'business processes' folder of the bundle
     *
     * @param zipName bp file name in 'business processes' folder. Including extension
     * @return an instance of a business process
     * @since 1.0.140
     */
    @API(status = STABLE, since = "1.0.140")
    public BusinessProcess getBusinessProcessByZipName(String zipName) {
        // The first BP whose zip file name equals zipName exactly (case-sensitive) wins. A BP
        // without a zip path makes the search throw IllegalStateException instead.
        return businessProcesses.stream()
                .filter(bp -> bp.hasName(zipName))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String
                        .format("No Business Process with '%s' name found", zipName)));
    }

    /**
     * Get a business process by its name in 'business processes' folder of the bundle
     *
     * @param zipName a pattern object for searching bp files inside 'business processes' folder of the bundle
     * @return an instance of a business process
     * @since 1.0.140
     */
    @API(status = STABLE, since = "1.0.140")
    public BusinessProcess getBusinessProcessByZipName(Pattern zipName) {
        // Uses Matcher.find, so a partial match is enough: pattern "invoice" matches
        // "invoice-v2.zip". The first matching BP in list order wins.
        return businessProcesses.stream()
                .filter(bp -> bp.matchesName(zipName))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String
                        .format("No Business Process matching '%s' name found", zipName)));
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
        // Exact, case-sensitive equality on the title. No match throws IllegalArgumentException.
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
        // Partial match via Matcher.find. A BP with a null title makes the matcher throw
        // NullPointerException.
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
    DigitalWorkerVariation createNewDigitalWorkerVariation(ControlTowerApi api,
                                                           Long variationId,
                                                           String variationUuid,
                                                           List<VariationBusinessProcess> businessProcesses) {
        // Keeps the concrete type, so copy() and its variants return DigitalWorkerVariation.
        return new DigitalWorkerVariation(api, variationId, variationUuid, businessProcesses);
    }

}
