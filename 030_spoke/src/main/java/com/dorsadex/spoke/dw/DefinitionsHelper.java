package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.ctclient.api.DefinitionsApi;
import com.dorsadex.spoke.ctclient.model.InstanceDTO;
import com.dorsadex.spoke.ctclient.model.PageInstanceDTO;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Internal helper for obtaining entities using definitions API
 *
 * @since 2.0.4
 */
@API(status = INTERNAL, since = "2.0.4")
public class DefinitionsHelper {
    private static final Logger logger = LoggerFactory.getLogger(DefinitionsHelper.class);

    private final DefinitionsApi definitionsApi;

    /**
     * Create definitions helper from definitions API
     *
     * @param definitionsApi definitions API instance
     */
    public DefinitionsHelper(DefinitionsApi definitionsApi) {
        // Not checked for null; a null API fails only on first lookup.
        this.definitionsApi = definitionsApi;
    }

    /**
     * Create definitions helper from Control Tower API
     *
     * @param api Control Tower API instance
     */
    public DefinitionsHelper(ControlTowerApi api) {
        this(api.getService(DefinitionsApi.class));
    }

    /**
     * Find instance UUID by definition UUID and BP title
     *
     * @param definitionUuid definition UUID of the instance
     * @param title          instance title prefix
     * @return Base UUID of the instance
     */
    String findInstanceUuidByDefinitionAndTitle(String definitionUuid, String title) {

        // Only the first page of 10 instances is read, newest start date first. A matching
        // instance outside those 10 is not found.
        final PageInstanceDTO page = definitionsApi.getBpInstancesUsingGET2(
                definitionUuid,
                true,
                null,
                0,
                null,
                10,
                "START_DATE",
                "DESC"
        );

        // A null page or null content is treated as no instances. Blank titles are skipped, and
        // matching is a case-sensitive prefix test: title "Run" matches "Run 2".
        final List<InstanceDTO> instances = Optional.ofNullable(page)
                .map(PageInstanceDTO::getContent)
                .orElse(Collections.emptyList()).stream()
                .filter(instanceDTO -> StringUtils.isNotBlank(instanceDTO.getTitle()))
                .filter(instanceDTO -> instanceDTO.getTitle().startsWith(title))
                .toList();

        if (instances.isEmpty()) {
            throw new IllegalStateException(String
                    .format(
                            "Expected to find at least one BP instance for '%s' definition and '%s' title, but " +
                                    "found none", definitionUuid, title));
        }


        // Because of the DESC sort, the first match is the most recently started one on the page.
        final InstanceDTO bpInstance = instances.getFirst();

        if (instances.size() == 1) {
            logger.info("Found '{}' BP instance for '{}' definition and BP title '{}'",
                    bpInstance.getUuid(), definitionUuid, title);
        } else {
            logger.info("Found more than one BP instance for '{}' definition and BP title '{}'. " +
                            "Returning first, which is '{}'",
                    definitionUuid, title, bpInstance.getUuid());
        }

        // The base UUID is returned, not the instance UUID logged above.
        return bpInstance.getBaseUUID();
    }

}
