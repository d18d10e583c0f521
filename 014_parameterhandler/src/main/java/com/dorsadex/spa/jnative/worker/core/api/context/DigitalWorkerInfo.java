package com.dorsadex.spa.jnative.worker.core.api.context;

/**
 * Names the digital worker a task runs for.
 */
public record DigitalWorkerInfo(String id) {
}
