/*
 * Logback appender, created as a Spring bean, that forwards each logging event to the worker event
 * service. For each event it asks TaskInputKeeper for the current task input and has the converter
 * build a WorkerEvent from that input. It then sends the event with the same task input. With no
 * task input available, the event is not sent and a warning is recorded in Logback's status
 * instead. Events are only handled once start has run.
 */
package com.dorsadex.worker.ct.logger;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.event.EventLog;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.worker.event.WorkerEventService;
import com.dorsadex.worker.ct.executors.TaskInputKeeper;

import jakarta.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("workerEventAppender")
public class WorkerEventAppender extends AppenderBase<ILoggingEvent> {

    private final WorkerEventService workerEventService;
    private final TaskInputKeeper taskInputKeeper;
    private final LoggingEventToWorkerEventConverter loggingEventToWorkerEventConverter;

    @Autowired
    public WorkerEventAppender(WorkerEventService workerEventService, TaskInputKeeper taskInputKeeper,
                               LoggingEventToWorkerEventConverter loggingEventToWorkerEventConverter) {
        // Logback appenders are identified by name, so this fixes the name under which this one is
        // known.
        setName("WorkerEvent");
        this.workerEventService = workerEventService;
        this.taskInputKeeper = taskInputKeeper;
        this.loggingEventToWorkerEventConverter = loggingEventToWorkerEventConverter;
    }

    /**
     * Runs start as soon as Spring finishes building the bean. AppenderBase ignores events until
     * it is started.
     */
    @PostConstruct
    @Override
    public void start() {
        super.start();
    }

    @Override
    protected void append(ILoggingEvent loggingEvent) {
        // Task context comes from the keeper at the moment of logging, so events go to whichever
        // task input it reports as current.
        TaskInput<DorsatixTaskInput> taskInput = taskInputKeeper.getCurrentTaskInput();
        if (taskInput == null || taskInput.getData() == null) {
            String messagePattern = "Unable to send a worker event for logging event [%s:%s]: no task input is available";
            String message = String.format(messagePattern, loggingEvent.getLevel(), loggingEvent.getFormattedMessage());
            // addWarn writes to Logback's internal status rather than through a logger, so this
            // warning does not loop back into this appender.
            addWarn(message);
        } else {
            WorkerEvent<EventLog> workerEvent = loggingEventToWorkerEventConverter.convertToWorkerEvent(taskInput, loggingEvent);
            workerEventService.sendEvent(taskInput, workerEvent);
        }
    }
}
