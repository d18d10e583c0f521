/*
 * Encoding-only contract for task inputs, with getFormat naming the byte format that convert
 * produces.
 */
package com.dorsadex.spa.core.execution.api.converter;

import com.dorsadex.spa.core.execution.api.task.TaskInput;

/**
 * Writes a task input as message bytes in its own format instead of Java serialization.
 */
public interface MessageTaskInputConverter<T> {

    String getFormat();

    byte[] convert(TaskInput<T> taskInput);
}
