/*
 * Holds the workspace API internal host, read from the workspace.api.internal.host property and
 * passed into the task configuration parameters.
 */
package com.dorsadex.task.execution.configuration;

import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WorkspaceProperties {

    @Value("${workspace.api.internal.host}")
    @Secret
    private String workspaceApiInternalHost;

    public String getWorkspaceApiInternalHost() {
        return workspaceApiInternalHost;
    }
}
