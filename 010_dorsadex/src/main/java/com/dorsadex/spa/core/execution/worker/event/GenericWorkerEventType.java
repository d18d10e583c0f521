/*
 * Event kinds for generic worker events; COMMON is the only one.
 */
package com.dorsadex.spa.core.execution.worker.event;

/**
 * Kinds of events the worker itself raises, outside the task's own log.
 */
public enum GenericWorkerEventType {
    COMMON
}
