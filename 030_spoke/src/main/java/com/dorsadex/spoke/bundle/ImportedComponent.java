/*
 * Wraps one component's import status, copying its type, errors and warnings, with null lists
 * becoming empty. For business-process components only, each import-detail entry becomes an
 * ImportedBusinessProcess keyed by its asset path. Each detail value's text is parsed as JSON, and
 * its "uuid" entry is attached when present. All parsing happens once, in the constructor, and the
 * getters return the stored lists.
 */
package com.dorsadex.spoke.bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dorsadex.spoke.ctclient.model.BundleImportComponentStatusDto;

import java.util.List;
import java.util.Map;

import static com.dorsadex.spoke.ctclient.model.BundleImportComponentStatusDto.ComponentNameEnum.BUSINESS_PROCESS;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.toList;

class ImportedComponent {
    /**
     * Shared by every instance; pretty printing only changes serialization, not the parsing done
     * here.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final BundleImportComponentStatusDto.ComponentNameEnum componentType;
    private final List<String> errors;
    private final List<String> warnings;
    private final List<ImportedBusinessProcess> businessProcesses;

    ImportedComponent(BundleImportComponentStatusDto componentStatusDto) {
        this.componentType = componentStatusDto.getComponentName();
        this.errors = ofNullable(componentStatusDto.getErrors()).orElse(emptyList());
        this.warnings = ofNullable(componentStatusDto.getWarnings()).orElse(emptyList());
        // Details are resolved eagerly, so an unparseable detail makes construction itself throw
        // UnknownImportDetailsFormatException.
        this.businessProcesses = extractBusinessProcessDetails(
                componentStatusDto.getComponentName(),
                componentStatusDto.getImportDetails());
    }

    boolean isBusinessProcessImport() {
        return componentType == BUSINESS_PROCESS;
    }

    List<String> getErrors() {
        return errors;
    }

    List<String> getWarnings() {
        return warnings;
    }

    List<ImportedBusinessProcess> getBusinessProcesses() {
        return businessProcesses;
    }

    private List<ImportedBusinessProcess> extractBusinessProcessDetails(
            BundleImportComponentStatusDto.ComponentNameEnum componentType,
            Map<String, Object> details) {
        // Other component types never yield business processes, even when details are present.
        if (componentType != BUSINESS_PROCESS) {
            return emptyList();
        }
        // A null details map gives an empty list; otherwise one result per entry, in the map's
        // iteration order.
        return ofNullable(details)
                .orElse(emptyMap())
                .entrySet()
                .stream()
                .map(entry -> convertToImportedBusinessProcess(entry.getKey(), entry.getValue()))
                .collect(toList());
    }

    private ImportedBusinessProcess convertToImportedBusinessProcess(
            String assetPath,
            Object importDetail) {
        // Example: key "a/b" with detail text {"uuid":"abc"} gives ImportedBusinessProcess("a/b",
        // "abc"); without a "uuid" key, the path-only constructor is used.
        return convertToMap(importDetail)
                .entrySet()
                .stream()
                .filter(item -> "uuid".equals(item.getKey()))
                .findFirst()
                .map(Map.Entry::getValue)
                .map(uuid -> new ImportedBusinessProcess(assetPath, uuid))
                .orElse(new ImportedBusinessProcess(assetPath));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> convertToMap(Object entry) {
        try {
            // The value is parsed from its toString text, not from its object structure.
            return gson.fromJson(entry.toString(), Map.class);
        } catch (JsonSyntaxException e) {
            throw new UnknownImportDetailsFormatException("Unable to parse import details to JSON", e);
        }
    }

}
