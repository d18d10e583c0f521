/*
 * Turns a Logback logging event into a WorkerEvent carrying an EventLog tied to the current task.
 * The run id, the submission's hit id and the task metadata come from the task input. The
 * formatted message, level and any stack trace come from the logging event.
 */
package com.dorsadex.worker.ct.logger;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxyUtil;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.event.EventLog;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

import jakarta.annotation.Nonnull;

import org.springframework.stereotype.Component;

@Component
public class LoggingEventToWorkerEventConverter {

    WorkerEvent<EventLog> convertToWorkerEvent(@Nonnull TaskInput<DorsatixTaskInput> taskInput, @Nonnull ILoggingEvent loggingEvent) {
        String description = null;
        // The full description holds the rendered stack trace only when the event carries a
        // throwable; otherwise it stays null.
        if (loggingEvent.getThrowableProxy() != null) {
            description = ThrowableProxyUtil.asString(loggingEvent.getThrowableProxy());
        }

        DorsatixTaskInput dorsatixTaskInput = taskInput.getData();
        // The run id doubles as the step execution id of the log entry.
        Long stepId = dorsatixTaskInput.getRun().getRunId();
        // The submission's hit id serves as the input task id.
        Long taskId = dorsatixTaskInput.getDorsaTixTaskItem().getSubmission().getAwsHitId();
        EventLog eventLog = new EventLog.EventLogBuilder()
                .withStepExecutionId(stepId)
                .withInputTaskId(taskId)
                .withName("Bot config execution log message")
                .withDescription(loggingEvent.getFormattedMessage())
                .withFullDescription(description)
                .withLevelType(loggingEvent.getLevel().toString())
                .build();
        // The timestamp is when the message was logged, not when the event is sent.
        return new WorkerEvent<>(eventLog, loggingEvent.getTimeStamp(), taskInput.getMetadata());
    }
}
