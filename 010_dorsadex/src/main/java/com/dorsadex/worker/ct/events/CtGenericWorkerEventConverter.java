/*
 * Turns a worker message for a CT task into a WARN-level EventLog, tagged with the step and task
 * ids from the task metadata and stamped with the current time. It handles only the COMMON generic
 * worker event type.
 */
package com.dorsadex.worker.ct.events;

import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.core.execution.api.event.EventLog;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.worker.event.GenericWorkerEventConverter;
import com.dorsadex.spa.core.execution.worker.event.GenericWorkerEventType;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class CtGenericWorkerEventConverter implements GenericWorkerEventConverter<CTTaskInputData, EventLog> {

    private static final String LEVEL = "WARN";

    @Override
    public boolean isApplicable(GenericWorkerEventType genericWorkerEventType) {
        return GenericWorkerEventType.COMMON.equals(genericWorkerEventType);
    }

    @Override
    public WorkerEvent<EventLog> convert(TaskInput<CTTaskInputData> taskInput, String message) {
        Map<String, Object> metadata = taskInput.getMetadata();
        // Metadata values must be Long or absent. An absent key gives null, while an Integer
        // stored under the key fails this cast with ClassCastException.
        final Long stepId = (Long) metadata.get("stepId");
        final Long taskId = (Long) metadata.get("taskId");

        final EventLog eventLog = new EventLog.EventLogBuilder()
                .withStepExecutionId(stepId)
                .withInputTaskId(taskId)
                .withName("Bot config execution log message")
                .withDescription(message)
                .withFullDescription(null)
                .withLevelType(LEVEL)
                .build();

        // The timestamp is taken at conversion time, in epoch milliseconds.
        return new WorkerEvent<>(eventLog, System.currentTimeMillis());
    }
}
