/*
 * Tracks tasks in progress in a thread-safe map from task UUID to start time in milliseconds. The
 * listener adds a task when it takes it and removes it after dispatch, and the elapsed time is
 * logged on removal.
 */
package com.dorsadex.spa.core.execution.worker.router;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Knows which tasks this worker is running: a task is in progress from when it is taken from its
 * queue until its executor reports it complete.
 */
@Service
public class TaskStatusService {
    private static final Logger logger = LoggerFactory.getLogger(TaskStatusService.class);

    private final Map<String, Long> tasksInProgress = new ConcurrentHashMap<>();

    public void notifyTaskStarted(String taskUuid) {
        // A second start for the same UUID overwrites the first start time.
        tasksInProgress.put(taskUuid, System.currentTimeMillis());
    }

    /**
     * A task of several steps reports each step; only the first report after its start is logged.
     */
    public void notifyTaskComplete(String taskUuid) {
        Long start = tasksInProgress.remove(taskUuid);
        if (start != null) {
            logger.info("Task '{}' complete after {} ms", taskUuid, System.currentTimeMillis() - start);
        }
    }

    public Set<String> getTasksInProgress() {
        // A live view of the key set: it changes as tasks start and finish, and removing a key
        // from it removes that task.
        return tasksInProgress.keySet();
    }
}
