/*
 * Sends task inputs to a per-channel AMQP task queue and reports each publish outcome back to the
 * caller. The constructor resolves the reply queue from the result channel and the optional event
 * queue, builds the queue parameters, declares the task queue through QueueBuilder and announces
 * it on the TDS event channel, so the queue exists on the broker once construction succeeds.
 * sendTaskAsync registers the caller's callback under the task UUID, stamps metadata onto the
 * input, converts and size-checks it, and hands the message to RabbitAsyncSender. onConfirm later
 * removes that callback and maps the broker status to true or false, and sendTask wraps this
 * asynchronous path in a blocking call.
 */
package com.dorsadex.spa.core.execution.client;

import com.dorsadex.logging.utils.mdc.MDCVariables;
import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.utils.QueueBuilder;
import com.dorsadex.spa.core.execution.amqp.utils.QueueUtils;
import com.dorsadex.spa.core.execution.api.client.ConfirmCallback;
import com.dorsadex.spa.core.execution.api.client.TaskChannel;
import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;
import com.dorsadex.spa.core.execution.api.converter.MessageTaskInputConverter;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;

/**
 * T is the payload type carried by each TaskInput and handed to the optional
 * MessageTaskInputConverter.
 */
public class QueueTaskChannel<T> implements TaskChannel<T> {
    private static final Logger logger = LoggerFactory.getLogger(QueueTaskChannel.class);

    private final String appId;
    private final String taskChannelId;
    /**
     * Volatile because onConfirm replaces it after a returned message, while sendTaskAsync and
     * getTaskQueueName may read it from other threads.
     */
    private volatile String taskQueueName;
    /**
     * Built once by initTaskQueueParams and reused unchanged whenever the queue is declared again,
     * so a recreated queue keeps the first created_timestamp.
     */
    private final Map<String, String> taskQueueParams;
    private final String resultQueueName;
    private final String eventQueueName;
    private final TaskChannelConfiguration configuration;

    private final boolean queueMasterBalancingEnabled;
    private final String queueMasterBalancingMode;
    private final String queueCreationType;

    private final Integer queueDeliveryLimit;

    /**
     * Soft and hard limits are both passed to TaskMessageConverter.validatePayloadSize, which
     * checks them against the serialized message body.
     */
    private final Integer payloadSizeSoftLimit;

    private final Integer payloadSizeHardLimit;

    private final AmqpAdmin amqpAdmin;
    private final RabbitAsyncSender rabbitAsyncSender;
    private final QueueTdsEventChannel tdsEventChannel;

    /**
     * Callbacks of in-flight sends keyed by task UUID; an entry lives from sendTaskAsync until
     * onConfirm or a failed prepareMessage removes it, and its presence is what rejects a second
     * concurrent send of the same UUID.
     */
    private ConcurrentHashMap<String, ConfirmCallback<T>> confirmCallbacks = new ConcurrentHashMap<>();

    private Optional<MessageTaskInputConverter<T>> converter = Optional.empty();

    /**
     * Order matters here: taskQueueParams must be set before createTaskQueue reads it, and the
     * queue name must exist before the created event is sent.
     */
    QueueTaskChannel(QueueTaskExecutionConfiguration queueTaskExecutionConfiguration,
                     TaskChannelConfiguration configuration,
                     AmqpAdmin amqpAdmin,
                     RabbitAsyncSender rabbitAsyncSender,
                     QueueTdsEventChannel queueTdsEventChannel) {
        this.appId = queueTaskExecutionConfiguration.getAppId();
        this.configuration = configuration;
        this.queueCreationType = queueTaskExecutionConfiguration.getQueueCreationType();
        this.taskChannelId = configuration.getTaskChannelId();
        this.queueDeliveryLimit = queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit();
        this.amqpAdmin = amqpAdmin;
        this.rabbitAsyncSender = rabbitAsyncSender;
        this.tdsEventChannel = queueTdsEventChannel;
        this.payloadSizeSoftLimit = queueTaskExecutionConfiguration.getPayloadSizeSoftLimit();
        this.payloadSizeHardLimit = queueTaskExecutionConfiguration.getPayloadSizeHardLimit();

        if (configuration.getEventChannel() != null) {
            // The event channel is optional, but when present it must be a QueueEventChannel; its
            // queue name is later added to every task's metadata.
            QueueEventChannel<?> eventChannel = (QueueEventChannel) configuration.getEventChannel();
            this.eventQueueName = eventChannel.getQueueName();
        } else {
            this.eventQueueName = null;
        }

        // set queue master balancing settings - when config property for master balancing is disabled - disable it
        // even if channel settings it supports it.
        // Otherwise (feature is enabled) - rely on channel configuration for queue master balancing
        this.queueMasterBalancingEnabled = configuration.isQueueMasterBalancingEnabled() &&
                queueTaskExecutionConfiguration.isTaskQueueBalancingEnabled();

        // use channel master balancing mode when specified, otherwise default from global property is used
        if (StringUtils.isNotBlank(configuration.getQueueMasterBalancingMode())) {
            this.queueMasterBalancingMode = configuration.getQueueMasterBalancingMode();
        } else {
            this.queueMasterBalancingMode = queueTaskExecutionConfiguration.getTaskQueueBalancingMode();
        }

        // The result channel is required and cast to QueueResultChannel; its queue name becomes
        // the replyTo of every message sent here.
        QueueResultChannel<?> resultChannel = (QueueResultChannel) configuration.getResultChannel();
        this.resultQueueName = resultChannel.getQueueName();

        this.taskQueueParams = initTaskQueueParams(configuration);
        this.taskQueueName = createTaskQueue();
        this.converter = Optional.ofNullable(configuration.getConverter());

        // The announced arguments are a copy, so app_id, type and channel_id go into the event
        // without being added to taskQueueParams, which is reused for queue declaration.
        Map<String, Object> taskQueueArguments = new HashMap<>(taskQueueParams);
        taskQueueArguments.put("app_id", appId);
        taskQueueArguments.put("type", "task");
        taskQueueArguments.put("channel_id", taskChannelId);
        this.tdsEventChannel.sendQueueCreatedEvent(taskQueueName, taskQueueArguments);

        logger.info("Created task channel, id={}", configuration.getTaskChannelId());
    }

    /**
     * Blocks until the asynchronous send is confirmed; the confirm callback forwards only the
     * success flag, which onConfirm sets to true for ACK and false for NACK, TIMEOUT or RETURN.
     */
    @Override
    public boolean sendTask(TaskInput<T> taskInput) {
        logger.debug("Sending task with UUID [{}] into queue [{}]", taskInput.getTaskUuid(), taskQueueName);
        return SyncUtils.waitForAsyncCall((successConsumer) ->
                sendTaskAsync(taskInput, (resultTaskInput, success) -> successConsumer.accept(success)));
    }

    @Override
    public void sendTaskAsync(TaskInput<T> taskInput, ConfirmCallback<T> confirmCallback) {
        logger.debug("Async sending task with UUID [{}] into queue [{}]", taskInput.getTaskUuid(), taskQueueName);
        // putIfAbsent makes registration atomic, so if another send of the same UUID is still
        // waiting for its confirm, this call fails before any message is built.
        if (confirmCallbacks.putIfAbsent(taskInput.getTaskUuid(), confirmCallback) != null) {
            throw new IllegalStateException("Message with the same UUID is being already sent via TaskChannel");
        }

        final Message message;
        // If conversion or the size check throws, the callback is dropped so the UUID can be sent
        // again; the two-argument remove only drops this call's own callback.
        try {
            message = prepareMessage(taskInput);
        } catch (RuntimeException e) {
            confirmCallbacks.remove(taskInput.getTaskUuid(), confirmCallback);
            throw e;
        }

        // The callback is not run here; it fires from onConfirm once the sender reports a status
        // for this message.
        rabbitAsyncSender.sendAsync(taskQueueName, message, (status) -> onConfirm(taskInput, status));
    }

    /**
     * With force the queue is deleted directly, and only if empty; otherwise deletion is requested
     * through a control event, and the result of sending that event is returned.
     */
    public boolean deleteTaskQueue(boolean force) {
        if (force) {
            return deleteTaskQueue();
        }

        return tdsEventChannel.sendQueueDeleteControlEvent(taskQueueName);
    }

    private boolean deleteTaskQueue() {
        logger.info("Checking and deleting task queue if empty {}", taskQueueName);

        // A queue that still holds messages is kept and false is returned, so queued tasks stay on
        // the broker.
        if (QueueUtils.isQueueEmpty(amqpAdmin, taskQueueName)) {
            boolean queueRemoved = amqpAdmin.deleteQueue(taskQueueName);
            logger.info("Task queue {} deleted - {}", taskQueueName, queueRemoved);
            return queueRemoved;
        } else {
            return false;
        }
    }

    /**
     * The callback is removed before it runs, so each UUID gets at most one confirm and a later
     * status for the same UUID finds nothing and is ignored.
     */
    private void onConfirm(TaskInput<T> taskInput, final ExtendedConfirmCallback.Status status) {
        final String taskUuid = taskInput.getTaskUuid();
        logger.debug("Got confirm status '{}' for task '{}'", status, taskUuid);
        final ConfirmCallback<T> confirmCallback = confirmCallbacks.remove(taskUuid);
        if (confirmCallback != null) {
            switch (status) {
                case ACK:
                    confirmCallback.onConfirm(taskInput, true);
                    break;
                case NACK:
                    logWarnWithFields("Got nack sending message for task '{}'", taskInput);
                    confirmCallback.onConfirm(taskInput, false);
                    break;
                case TIMEOUT:
                    logWarnWithFields("Timeout sending message for task '{}'", taskInput);
                    confirmCallback.onConfirm(taskInput, false);
                    break;
                // A returned message is taken as a sign the queue is gone: the queue is declared
                // again and its name stored, but this task is not resent and still reports false.
                case RETURN:
                    logWarnWithFields("Message for task '{}' was returned", taskInput);
                    // recreating the queue if it doesn't exists
                    this.taskQueueName = createTaskQueue();
                    confirmCallback.onConfirm(taskInput, false);
                    break;
            }
        }
    }

    @Override
    public String getTaskQueueName() {
        // The name can change after a returned message, because onConfirm stores whatever
        // createTaskQueue returns.
        return taskQueueName;
    }

    /**
     * Used by QueueTaskExecutionService to reject a cached channel whose configuration differs
     * from the one requested.
     */
    TaskChannelConfiguration getConfiguration() {
        return configuration;
    }

    Map<String, String> getTaskQueueParams() {
        return taskQueueParams;
    }

    /**
     * Mutates the caller's TaskInput metadata before conversion, so the app id, optional event
     * queue name and submission time in epoch milliseconds travel inside the message.
     */
    private Message prepareMessage(TaskInput<T> taskInput) {
        taskInput.addMetadata("appId", appId);

        if (StringUtils.isNoneEmpty(eventQueueName)) {
            taskInput.addMetadata("eventQueueName", eventQueueName);
        }

        taskInput.addMetadata("timestamp.submitted", System.currentTimeMillis());

        final Message message = TaskMessageConverter.convertTaskInputToMessage(taskInput, converter);

        // Size is checked on the converted body after the metadata was added, so the metadata
        // counts toward both limits.
        TaskMessageConverter.validatePayloadSize(taskInput, message.getBody(), payloadSizeSoftLimit, payloadSizeHardLimit);

        message.getMessageProperties().setReplyTo(resultQueueName);
        return message;
    }

    /**
     * Additional params get an efp_ prefix, for example key region becomes efp_region; blank
     * business process, step and workforce values are omitted, while worker GAVP, group id and
     * management type are added without a blank check.
     */
    private Map<String, String> initTaskQueueParams(TaskChannelConfiguration configuration) {
        Map<String, String> params = new HashMap<>();

        if (configuration.getAdditionalParams() != null) {
            configuration.getAdditionalParams().forEach((k, v) -> params.put("efp_" + k, v));
        }

        if (StringUtils.isNotBlank(configuration.getBusinessProcessUuid())) {
            params.put("bp_uuid", configuration.getBusinessProcessUuid());
        }

        if (StringUtils.isNotBlank(configuration.getStepUuid())) {
            params.put("step_uuid", configuration.getStepUuid());
        }

        if (StringUtils.isNotBlank(configuration.getWorkforceName())) {
            params.put("workforce_name", configuration.getWorkforceName());
        }

        params.put("worker_gavp", configuration.getWorkerGavp());
        params.put("worker_group_id", configuration.getWorkerGroupId());
        params.put("worker_management_type", configuration.getWorkerManagementType().name());

        // getting channel settings creationTimestamp. if not specified it means it is not used and will be created new.
        params.put("created_timestamp", String.valueOf(
                configuration.getCreationTimestamp() != null ? configuration.getCreationTimestamp() : System.currentTimeMillis()));

        return params;
    }

    /**
     * Called from the constructor and again after a returned message; callers store the returned
     * name rather than assuming it is unchanged.
     */
    private String createTaskQueue() {
        return new QueueBuilder()
                .setAppId(appId)
                .setQueueType("task")
                .setChannelId(taskChannelId)
                .addQueueArgs(taskQueueParams)
                .useTimestampSuffix(configuration.isUniquePostfixUsed())
                .createLazyQueue(configuration.isLazyQueueCreation())
                .queueMasterBalancingEnabled(queueMasterBalancingEnabled)
                .queueMasterBalancingMode(queueMasterBalancingMode)
                .queueCreationType(queueCreationType)
                .setQueueDeliveryLimit(queueDeliveryLimit)
                .create(amqpAdmin);
    }

    /**
     * Tries to populate all the known to logger fields. If MDCVariables throws exception
     * only then output just a message.
     */
    private void logWarnWithFields(final String pattern, final TaskInput<?> taskInput) {
        // The MDC fields exist only for this warn call; the Object cast selects
        // String.valueOf(Object), so a missing taskId is logged as the text null.
        try (final MDCVariables mdc =
                     MDCVariables.noPrefix()
                             .put("bp_uuid", taskInput.getBusinessProcessUuid())
                             .put("bep_task_uuid", taskInput.getTaskUuid())
                             .put("hsdi_id", String.valueOf((Object) taskInput.getMetadata().get("taskId")))) {
            logger.warn(pattern, taskInput.getTaskUuid());
        } catch (Exception e) {
            logger.warn(pattern, taskInput.getTaskUuid());
        }
    }
}
