/*
 * Three outcomes; TaskResult's factories produce only SUCCESS and FAILED.
 */
package com.dorsadex.spa.core.execution.api.task;

public enum TaskStatus {
    SUCCESS,
    FAILED,
    EXPIRED
}
