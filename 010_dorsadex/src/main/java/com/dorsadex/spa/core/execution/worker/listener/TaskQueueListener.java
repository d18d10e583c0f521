/*
 * Connects the worker to its task queue. start() names the queue and declares it if it is missing,
 * then starts a listener container whose threads call onMessage. Each message is decoded to a
 * TaskInput, marked started in TaskStatusService, run through TaskDispatcher, marked complete, and
 * its result is handed to TaskResultSender. setAcceptingTasks lets the memory monitor pause and
 * resume the container, and the stopped flag keeps a resume from undoing a lifecycle stop. The
 * lifecycle and pause methods are synchronized on the listener, so they never interleave.
 */
package com.dorsadex.spa.core.execution.worker.listener;

import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.logging.LoggingUtils;
import com.dorsadex.spa.core.execution.amqp.utils.QueueBuilder;
import com.dorsadex.spa.core.execution.api.task.TaskError;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.worker.configuration.ExecutionTaskProperties;
import com.dorsadex.spa.core.execution.worker.router.TaskStatusService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Component;

/**
 * Takes tasks from the worker's task queue once the context is up, runs each through the
 * dispatcher and sends its result to the task's replyTo. The queue is declared if it does not
 * exist yet. A message is acknowledged after its result is handed on, also when the task failed.
 */
@Component
public class TaskQueueListener implements SmartLifecycle {
    private static final Logger logger = LoggerFactory.getLogger(TaskQueueListener.class);

    private final ConnectionFactory connectionFactory;
    private final AmqpAdmin amqpAdmin;
    private final QueueTaskExecutionConfiguration queueConfiguration;
    private final ExecutionTaskProperties executionTaskProperties;
    private final TaskDispatcher dispatcher;
    private final TaskResultSender resultSender;
    private final TaskStatusService taskStatusService;

    /**
     * Created in start() and null before then; isRunning and setAcceptingTasks both check for
     * that.
     */
    private SimpleMessageListenerContainer container;
    /**
     * Set by start() from the queue builder, and used for logging and the listener id.
     */
    private String taskQueueName;
    /**
     * Set once by stop() and never cleared, so setAcceptingTasks can not restart a container that
     * the lifecycle stopped.
     */
    private boolean stopped;

    public TaskQueueListener(ConnectionFactory connectionFactory, AmqpAdmin amqpAdmin,
                             QueueTaskExecutionConfiguration queueConfiguration,
                             ExecutionTaskProperties executionTaskProperties, TaskDispatcher dispatcher,
                             TaskResultSender resultSender, TaskStatusService taskStatusService) {
        this.connectionFactory = connectionFactory;
        this.amqpAdmin = amqpAdmin;
        this.queueConfiguration = queueConfiguration;
        this.executionTaskProperties = executionTaskProperties;
        this.dispatcher = dispatcher;
        this.resultSender = resultSender;
        this.taskStatusService = taskStatusService;
    }

    @Override
    public synchronized void start() {
        // One builder gives both the name and, when needed, the declaration, so both use the same
        // app id, channel id, creation type and delivery limit.
        QueueBuilder queueBuilder = new QueueBuilder()
                .setAppId(queueConfiguration.getAppId())
                .setQueueType("task")
                .setChannelId(executionTaskProperties.getTaskChannelId())
                .queueCreationType(queueConfiguration.getQueueCreationType())
                .setQueueDeliveryLimit(queueConfiguration.getQuorumQueueDeliveryLimit());
        taskQueueName = queueBuilder.buildName();
        // getQueueProperties returns null when the queue does not exist, so an existing queue is
        // reused with its current settings rather than declared again.
        if (amqpAdmin.getQueueProperties(taskQueueName) == null) {
            queueBuilder.create(amqpAdmin);
        }

        container = new SimpleMessageListenerContainer(connectionFactory);
        container.setQueueNames(taskQueueName);
        // One consumer per execution thread, so at most that many tasks run at once.
        container.setConcurrentConsumers(executionTaskProperties.getAmountExecutionThreads());
        // Prefetch 1 keeps each consumer from holding tasks it has not started, so waiting tasks
        // stay on the queue for other consumers.
        container.setPrefetchCount(1);
        // AUTO acknowledges a message when onMessage returns normally and rejects it when
        // onMessage throws.
        container.setAcknowledgeMode(AcknowledgeMode.AUTO);
        // Rejected messages are not put back on the queue, so a task whose processing throws is
        // not redelivered to this listener in a loop.
        container.setDefaultRequeueRejected(false);
        container.setListenerId("task-queue-" + taskQueueName);
        // Several consumer threads call onMessage at once, so process keeps all per-message state
        // in local variables.
        container.setMessageListener(this::onMessage);
        container.start();
        logger.info("Taking tasks from queue '{}' with {} thread(s)", taskQueueName,
                executionTaskProperties.getAmountExecutionThreads());
    }

    @Override
    public synchronized void stop() {
        // Set before the container stops, so a pause or resume call waiting on the same lock sees
        // the final state.
        stopped = true;
        if (container != null) {
            container.stop();
        }
    }

    @Override
    public synchronized boolean isRunning() {
        // Also false while paused by setAcceptingTasks, because pausing stops the container
        // itself.
        return container != null && container.isRunning();
    }

    /**
     * Stops taking new tasks while running ones finish, or takes them again.
     */
    public synchronized void setAcceptingTasks(boolean accepting) {
        // This is a no-op before start, after a lifecycle stop, or when the container is already
        // in the requested state, for example accepting=true while running. The memory monitor
        // calls this on every check, so most calls end here.
        if (container == null || stopped || accepting == container.isRunning()) {
            return;
        }
        if (accepting) {
            logger.info("Taking tasks again from '{}'", taskQueueName);
            container.start();
        } else {
            logger.warn("No longer taking tasks from '{}'", taskQueueName);
            // Only the container stops; tasks waiting on the queue stay there for this or other
            // workers.
            container.stop();
        }
    }

    public String getTaskQueueName() {
        return taskQueueName;
    }

    void onMessage(Message message) {
        // Processing runs inside the logging context built from the message, so every log line
        // written for the task shares it.
        LoggingUtils.wrapMessageProcessingToLoggingContext(message, () -> process(message));
    }

    private void process(Message message) {
        // The reply queue comes from the AMQP replyTo property, not from the task body.
        String replyTo = message.getMessageProperties().getReplyTo();
        TaskInput<Object> taskInput;
        try {
            taskInput = TaskMessageConverter.convertMessageToTaskInput(message);
        } catch (RuntimeException e) {
            // An undecodable message returns normally, so AUTO mode acknowledges it and it leaves
            // the queue. No result is sent, because no TaskInput exists to build one from.
            logger.error("Unreadable task message dropped: {}", message.getMessageProperties(), e);
            return;
        }
        logger.info("Task '{}' of type '{}' taken from '{}'", taskInput.getTaskUuid(), taskInput.getTaskType(), taskQueueName);
        // Registered before dispatch, so the task counts as in progress while its executor runs.
        taskStatusService.notifyTaskStarted(taskInput.getTaskUuid());
        TaskResult<Object> result;
        try {
            result = dispatcher.dispatch(taskInput);
        } finally {
            // The finally block removes the task from the in-progress set even when dispatch
            // throws an Error. The Error still propagates, and with requeue off the message is not
            // redelivered.
            taskStatusService.notifyTaskComplete(taskInput.getTaskUuid());
        }
        // A null result from an executor is turned into a failure, so the caller still gets a
        // reply.
        if (result == null) {
            result = TaskResult.failed(taskInput, TaskError.from(new IllegalStateException("Executor returned no result")));
        }
        // A result built without the task's UUID gets it filled in, so the receiver can match the
        // reply to its task.
        if (result.getTaskUuid() == null) {
            result.setTaskUuid(taskInput.getTaskUuid());
        }
        // Without a replyTo the result has nowhere to go; returning normally still acknowledges
        // the message.
        if (replyTo == null) {
            logger.warn("Task '{}' has no replyTo, its result [{}] is dropped", taskInput.getTaskUuid(), result.getStatus());
            return;
        }
        // The message is acknowledged whatever send returns; an unconfirmed result shows only in
        // the sender's log.
        resultSender.send(replyTo, result);
    }
}
