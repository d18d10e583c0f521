/*
 * Cache key for task channels made of channel id, worker GAVP and worker group id; two
 * configurations sharing these three values map to one cached channel even when their other
 * settings differ, a case QueueTaskExecutionService detects and rejects.
 */
package com.dorsadex.spa.core.execution.client;

import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;

import java.util.Objects;

/**
 * This class is a helper which denotes unique cache key of a {@link QueueTaskChannel}.
 */
class QueueTaskChannelId {
    private final String taskChannelId;
    private final String workerGAVP;
    private final String workerGroupId;

    QueueTaskChannelId(final String taskChannelId, final String workerGAVP, final String workerGroupId) {
        this.taskChannelId = taskChannelId;
        this.workerGAVP = workerGAVP;
        this.workerGroupId = workerGroupId;
    }

    static QueueTaskChannelId fromTaskChannelConfiguration(final TaskChannelConfiguration configuration) {
        return new QueueTaskChannelId(
                configuration.getTaskChannelId(),
                configuration.getWorkerGavp(),
                configuration.getWorkerGroupId()
        );
    }

    String getTaskChannelId() {
        return taskChannelId;
    }

    String getWorkerGAVP() {
        return workerGAVP;
    }

    String getWorkerGroupId() {
        return workerGroupId;
    }

    /**
     * Requires the exact same class and compares all three fields null-safely; hashCode hashes the
     * same fields, keeping both consistent for cache lookup.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final QueueTaskChannelId that = (QueueTaskChannelId) o;
        return Objects.equals(taskChannelId, that.taskChannelId) &&
                Objects.equals(workerGAVP, that.workerGAVP) &&
                Objects.equals(workerGroupId, that.workerGroupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskChannelId, workerGAVP, workerGroupId);
    }
}
