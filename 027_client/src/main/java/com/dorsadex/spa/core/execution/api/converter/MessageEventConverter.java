/*
 * Decoding-only contract for worker events: one call turns a received payload and its header map
 * into a WorkerEvent.
 */
package com.dorsadex.spa.core.execution.api.converter;

import com.dorsadex.spa.core.execution.api.event.WorkerEvent;

import java.util.Map;

/**
 * Reads a worker event from message bytes; the metadata holds the message headers.
 */
public interface MessageEventConverter<E> {

    WorkerEvent<E> convert(byte[] bytes, Map<String, Object> metadata);
}
