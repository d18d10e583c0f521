/*
 * Two-way contract for results: the one-argument convert encodes a TaskResult for sending, the
 * two-argument convert rebuilds it from bytes and headers, and getFormat names the encoding.
 */
package com.dorsadex.spa.core.execution.api.converter;

import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.util.Map;

/**
 * Turns a task result into message bytes and back; the metadata holds the message headers.
 */
public interface MessageResultConverter<R> {

    String getFormat();

    byte[] convert(TaskResult<R> taskResult);

    TaskResult<R> convert(byte[] bytes, Map<String, Object> metadata);
}
