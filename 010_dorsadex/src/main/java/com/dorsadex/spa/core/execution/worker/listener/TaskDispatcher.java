/*
 * Routes each task to an executor by its task type. At construction, every bean that carries
 * @WorkerExecutor and also implements TaskExecutor is indexed under the annotation's taskType.
 * dispatch looks the type up and runs the executor. A missing executor, or an exception thrown by
 * one, becomes a failed result for the caller instead of escaping.
 */
package com.dorsadex.spa.core.execution.worker.listener;

import com.dorsadex.spa.core.execution.api.task.TaskError;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.worker.executor.annotation.WorkerExecutor;
import com.dorsadex.spa.core.execution.worker.executor.api.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Hands each task to the executor bean whose @WorkerExecutor names the task's type. A task no
 * executor takes, or whose executor throws, gets a FAILED result.
 */
@Component
public class TaskDispatcher {
    private static final Logger logger = LoggerFactory.getLogger(TaskDispatcher.class);

    /**
     * Keyed by taskType. It is filled once in the constructor and only read afterwards. If two
     * beans declare the same taskType, the one met later in the context's iteration replaces the
     * earlier one.
     */
    private final Map<String, TaskExecutor<Object, Object>> executors = new HashMap<>();

    @SuppressWarnings("unchecked")
    public TaskDispatcher(ApplicationContext context) {
        context.getBeansWithAnnotation(WorkerExecutor.class).forEach((name, bean) -> {
            // The annotation is looked up on the class behind any proxy, because a proxied bean's
            // own class may not carry it.
            WorkerExecutor annotation = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), WorkerExecutor.class);
            // A bean that is annotated but does not implement TaskExecutor is skipped without a
            // log line.
            if (annotation != null && bean instanceof TaskExecutor) {
                // Generic types are erased at runtime, so every executor is stored with Object
                // type arguments.
                executors.put(annotation.taskType(), (TaskExecutor<Object, Object>) bean);
                logger.info("Executor '{}' runs tasks of type '{}'", name, annotation.taskType());
            }
        });
    }

    public TaskResult<Object> dispatch(TaskInput<Object> taskInput) {
        TaskExecutor<Object, Object> executor = executors.get(taskInput.getTaskType());
        if (executor == null) {
            return TaskResult.failed(taskInput, TaskError.from(
                    new IllegalArgumentException("No executor for task type '" + taskInput.getTaskType() + "'")));
        }
        // Only Exceptions become FAILED results; an Error thrown by an executor propagates to the
        // caller.
        try {
            return executor.execute(taskInput);
        } catch (Exception e) {
            logger.error("Executor failed on task '{}'", taskInput.getTaskUuid(), e);
            return TaskResult.failed(taskInput, TaskError.from(e));
        }
    }
}
