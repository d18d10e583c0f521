/*
 * Marks a TaskExecutor class with the task type it runs; runtime retention lets the annotation be
 * read by reflection while the application runs.
 */
package com.dorsadex.spa.core.execution.worker.executor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the TaskExecutor bean that runs tasks of the given type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WorkerExecutor {

    String taskType();
}
