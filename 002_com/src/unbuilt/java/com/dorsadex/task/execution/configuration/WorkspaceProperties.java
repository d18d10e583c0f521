/*
 * Exposes the workspace API internal URL read from Spring configuration as a single injectable
 * bean.
 */
package com.dorsadex.task.execution.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WorkspaceProperties {

    /**
     * The #{null} default leaves the field null when the property is missing instead of failing
     * startup.
     */
    @Value("${workspace.api.internal.url:#{null}}")
    private String workspaceApiInternalUrl;

    public String getWorkspaceApiInternalUrl() {
        return workspaceApiInternalUrl;
    }
}
