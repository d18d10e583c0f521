/*
 * Wraps one campaignMap DOM node as a step, reading its execution type, title, own uuid and
 * campaign uuid once in the constructor and exposing them through getters. Construction fails if
 * the title or either uuid is blank.
 */
package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.xml.XmlEngine;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.w3c.dom.Node;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL)
public class Step {
    /**
     * Format templates for String.format in which the first %s is the executing type. In the first
     * constant the second %s is compared for equality with the title. In the second constant it is
     * inserted as a predicate inside title[...].
     */
    public static final String STEP_XPATH = "//runs//campaignMap[campaign/executingType='%s' and campaign/title='%s']";
    public static final String STEP_XPATH_EXPRESSION = "//runs//campaignMap[campaign/executingType='%s' and campaign/title[%s]]";

    private final Node rootNode;
    private final ExecutionType executionType;
    private final String name;
    private final String campaignMapUuid;
    private final String taskUuid;

    @API(status = INTERNAL)
    public Step(Node rootNode, XmlEngine xmlEngine) {
        this.rootNode = Objects.requireNonNull(rootNode, "rootNode is null");
        // All XPaths are relative to rootNode. valueOf runs before the blank checks, so
        // executingType text that names no ExecutionType constant fails here with
        // IllegalArgumentException. A blank campaignMap uuid is the only case reported as
        // IllegalStateException.
        this.executionType = ExecutionType.valueOf(xmlEngine.evaluateXPath(rootNode, "campaign/executingType"));
        this.name = xmlEngine.evaluateXPath(rootNode, "campaign/title");
        this.campaignMapUuid = xmlEngine.evaluateXPath(rootNode, "./uuid");
        this.taskUuid = xmlEngine.evaluateXPath(rootNode, "campaign/uuid");

        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("step name is blank");
        }
        if (StringUtils.isBlank(campaignMapUuid)) {
            throw new IllegalStateException("campaignMap UUID is blank");
        }
        if (StringUtils.isBlank(taskUuid)) {
            throw new IllegalArgumentException("step UUID is blank");
        }
    }

    @API(status = INTERNAL)
    public String getName() {
        return name;
    }

    @API(status = INTERNAL)
    public Node getRootNode() {
        return rootNode;
    }

    @API(status = INTERNAL)
    public ExecutionType getExecutionType() {
        return executionType;
    }

    @API(status = INTERNAL)
    public String getCampaignMapUuid() {
        return campaignMapUuid;
    }

    @API(status = INTERNAL)
    public String getTaskUuid() {
        return taskUuid;
    }

    @Override
    public String toString() {
        return String.format("%s step '%s' (%s)", executionType.name().toLowerCase(), name, taskUuid);
    }
}
