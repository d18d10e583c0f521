/*
 * Generic over the task type, so getTaskClass returns the Class of exactly that BaseTask subtype.
 */
package com.dorsadex.spa.core.workflow.task;

import java.util.Map;

/**
 * Names a task class and the parameters it is created with.
 */
public interface TaskDescriptor<T extends BaseTask> {

    Class<T> getTaskClass();

    Map<String, Object> getParameters();
}
