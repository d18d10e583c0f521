/*
 * Abstract root of workflow tasks; init is the one method every subclass must supply.
 */
package com.dorsadex.spa.core.workflow.task;

import java.util.Map;

/**
 * A workflow task, set up from its string parameters before it runs.
 */
public abstract class BaseTask {

    /**
     * Parameter values are typed Object, so each task casts whatever it reads by key.
     */
    public abstract void init(Map<String, Object> parameters);
}
