package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.bundle.BundleImportResult;
import com.dorsadex.spoke.bundle.ImportedBusinessProcess;

import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import org.apiguardian.api.API;

/**
 * Service class to provide convenient access to imported Business Processes
 */
@API(status = STABLE, since = "1.0.0")
public class ImportedAssetBundle {

    private final ControlTowerApi api;
    private final List<ImportedBusinessProcess> importedBusinessProcesses;
    private final Long variationId;
    private final String variationUuid;

    @API(status = INTERNAL, since = "1.0.0")
    public ImportedAssetBundle(ControlTowerApi api, BundleImportResult importedBusinessProcesses) {
        this.api = api;
        this.importedBusinessProcesses = importedBusinessProcesses.getImportedBusinessProcesses();
        this.variationId = importedBusinessProcesses.getVariationId();
        this.variationUuid = importedBusinessProcesses.getVariationUuid();
    }

    /**
     * Gets {@link BusinessProcess} instance by Business Process zip name
     *
     * @param zipName Business Process zip name
     * @return imported {@link BusinessProcess} instance
     * @throws IllegalArgumentException if no such Business Process are found in {@link ImportedAssetBundle}
     * @see #isZipPathEndsWith(String, ImportedBusinessProcess) to override zip path filtering
     */
    @API(status = STABLE, since = "1.0.0")
    public BusinessProcess getBusinessProcessByZipName(String zipName) {
        // The first match in list order wins. Matching compares whole trailing path elements, so
        // "a/b/bp.zip" matches "bp.zip" and "b/bp.zip", but not "p.zip". Throws
        // IllegalArgumentException when nothing matches.
        return importedBusinessProcesses.stream()
                .filter(bp -> isZipPathEndsWith(zipName, bp))
                .findFirst()
                .map(bp -> new BusinessProcess(api, bp.getBpUuid()))
                .orElseThrow(() -> new IllegalArgumentException("No imported Business Process found."));
    }


    /**
     * Gets {@link BusinessProcess} instance by Business Process zip {@code zipName}.
     * Checks if zip path contains {@link Pattern}
     *
     * @param zipName {@link Pattern} to use to filter Business Process zip name. Uses {@link java.util.regex.Matcher#find()}
     * @return imported {@link BusinessProcess} instance
     * @throws IllegalArgumentException if no such Business Process are found in {@link ImportedAssetBundle}
     * @see java.util.regex.Matcher#find()
     */
    @API(status = STABLE, since = "2.0.4")
    public BusinessProcess getBusinessProcessByZipName(Pattern zipName) {
        // Matcher.find matches anywhere in the path, so the pattern "bp" matches "x/bp-1.zip".
        // Anchor the pattern to narrow it. The first match in list order wins.
        return importedBusinessProcesses.stream()
                .filter(bp -> zipName.matcher(bp.getZipPath()).find())
                .findFirst()
                .map(ImportedBusinessProcess::getBpUuid)
                .map(uuid -> new BusinessProcess(api, uuid))
                .orElseThrow(() -> new IllegalArgumentException("No imported Business Process found."));
    }

    /**
     * Protected so that subclasses can change the string-name match. Path.endsWith compares name
     * elements, not characters. Paths.get throws InvalidPathException if a string is not a valid
     * path.
     */
    protected boolean isZipPathEndsWith(String zipName, ImportedBusinessProcess bp) {
        return Paths.get(bp.getZipPath()).endsWith(Paths.get(zipName));
    }

    /**
     * Returns Digital Worker variation version uuid.
     *
     * @return digital worker variation version uuid.
     */
    @API(status = INTERNAL, since = "1.0.126")
    public String getVariationUuid() {
        return variationUuid;
    }

    /**
     * Returns Digital Worker variation version id.
     *
     * @return digital worker variation version id.
     */
    @API(status = STABLE, since = "1.0.131")
    public Long getVariationId() {
        return variationId;
    }

}
