/*
 * A two-valued switch between MANAGED and SELF_MANAGED workers; no behaviour is attached to the
 * constants themselves.
 */
package com.dorsadex.spa.core.execution.api.client;

/**
 * Who starts and stops the workers serving a task queue.
 */
public enum WorkerManagementType {
    MANAGED,
    SELF_MANAGED
}
