/*
 * Publishes task inputs to a RabbitMQ bridge queue and reports the broker's confirmation back to
 * the caller. The constructor reads the event and result queue names from the configured channels
 * and then declares the bridge queue through QueueBuilder. sendTaskAsync stores the caller's
 * callback under the task UUID, builds a message with metadata and a reply-to of the result queue,
 * and hands it to RabbitAsyncSender. When the sender reports a status, onConfirm removes that
 * callback and maps the status to a success flag; a RETURN status also redeclares the bridge
 * queue. sendTask runs the same path through SyncUtils and returns the resulting boolean.
 */
package com.dorsadex.spa.core.execution.client;

import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.utils.QueueBuilder;
import com.dorsadex.spa.core.execution.api.client.BridgeChannel;
import com.dorsadex.spa.core.execution.api.client.BridgeChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.ConfirmCallback;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;

public class QueueBridgeChannel<T> implements BridgeChannel<T> {

    private static final Logger logger = LoggerFactory.getLogger(QueueBridgeChannel.class);

    private final String bridgeChannelId;
    /**
     * Reassigned in onConfirm after a RETURN status while the send methods read it; volatile makes
     * the new name visible to sends on other threads.
     */
    private volatile String queueName;
    private final String resultQueueName;
    private final String eventQueueName;
    private final AmqpAdmin amqpAdmin;
    private final RabbitAsyncSender rabbitAsyncSender;
    private final QueueTaskExecutionConfiguration queueTaskExecutionConfiguration;
    /**
     * Keyed by task UUID; an entry lives from sendTaskAsync until onConfirm or a failed
     * prepareMessage removes it, and its presence is what rejects a second in-flight send of the
     * same UUID.
     */
    private ConcurrentHashMap<String, ConfirmCallback<T>> confirmCallbacks = new ConcurrentHashMap<>();

    private final QueueResultChannel<?> resultChannel;

    QueueBridgeChannel(QueueTaskExecutionConfiguration queueTaskExecutionConfiguration, BridgeChannelConfiguration configuration,
                       AmqpAdmin amqpAdmin, RabbitAsyncSender rabbitAsyncSender) {
        this.queueTaskExecutionConfiguration = queueTaskExecutionConfiguration;
        this.bridgeChannelId = configuration.getBridgeChannelId();
        this.amqpAdmin = amqpAdmin;
        this.rabbitAsyncSender = rabbitAsyncSender;

        // The event channel is optional; when it is absent the name stays null and prepareMessage
        // leaves out the eventQueueName metadata.
        if (configuration.getEventChannel() != null) {
            // Both channel casts require the Queue* implementations; any other implementation
            // fails here with a ClassCastException.
            QueueEventChannel<?> eventChannel = (QueueEventChannel<?>) configuration.getEventChannel();
            this.eventQueueName = eventChannel.getQueueName();
        } else {
            this.eventQueueName = null;
        }
        this.resultChannel = (QueueResultChannel<?>) configuration.getResultChannel();
        this.resultQueueName = resultChannel.getQueueName();
        // Declared last because createQueue reads the configuration, channel id and AmqpAdmin
        // fields assigned above.
        this.queueName = createQueue();
        logger.info("Created bridge channel, id={}", configuration.getBridgeChannelId());
    }

    @Override
    public boolean sendTask(TaskInput<T> taskInput, String channelId) {
        logger.debug("Sending task with UUID [{}] into bridge queue [{}]", taskInput.getTaskUuid(), queueName);

        // Adapts the two-argument ConfirmCallback to a consumer that only receives the success
        // flag.
        return SyncUtils.waitForAsyncCall(successConsumer ->
                sendTaskAsync(taskInput, channelId, (resultTaskInput, success) -> successConsumer.accept(success)));
    }

    @Override
    public void sendTaskAsync(TaskInput<T> taskInput, String channelId, ConfirmCallback<T> confirmCallback) {
        logger.debug("Async sending task with UUID [{}] into bridge queue [{}]", taskInput.getTaskUuid(), queueName);
        // putIfAbsent claims the UUID atomically, so a duplicate send throws without replacing the
        // first send's callback.
        if (confirmCallbacks.putIfAbsent(taskInput.getTaskUuid(), confirmCallback) != null) {
            throw new IllegalStateException("Message with the same UUID is being already sent via BridgeChannel");
        }
        Message message;
        try {
            message = prepareMessage(taskInput, channelId);
        } catch (RuntimeException e) {
            // Removes the entry only if it still maps to this callback, freeing the UUID so the
            // same task can be resubmitted after a conversion or size-validation failure.
            confirmCallbacks.remove(taskInput.getTaskUuid(), confirmCallback);
            throw e;
        }
        // The confirmation status for this message is routed to onConfirm together with the
        // original task input.
        rabbitAsyncSender.sendAsync(queueName, message, status -> onConfirm(taskInput, status));
    }

    @Override
    public void stopResultListenerContainer() {
        logger.info("Stopping result listener container for the queue {}", resultQueueName);
        resultChannel.stopListenerContainer();
    }

    /**
     * Called from the constructor and from onConfirm; synchronized serializes declarations on this
     * instance, and both calls use the same builder settings.
     */
    private synchronized String createQueue() {
        return new QueueBuilder()
                .setAppId(queueTaskExecutionConfiguration.getAppId())
                .setQueueType("bridge")
                .queueCreationType(queueTaskExecutionConfiguration.getQueueCreationType())
                .queueMasterBalancingEnabled(queueTaskExecutionConfiguration.isTaskQueueBalancingEnabled())
                .queueMasterBalancingMode(queueTaskExecutionConfiguration.getTaskQueueBalancingMode())
                .setChannelId(bridgeChannelId)
                .setQueueDeliveryLimit(queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit())
                .useTimestampSuffix(false)
                .create(amqpAdmin);
    }

    private Message prepareMessage(TaskInput<T> taskInput, String channelId) {
        // These entries are added to the caller's TaskInput object itself, so they run again on
        // every send of it.
        taskInput.addMetadata("timestamp.submitted", System.currentTimeMillis());
        taskInput.addMetadata("appId", queueTaskExecutionConfiguration.getAppId());
        taskInput.addMetadata("channelId", channelId);
        // With one argument, isNoneEmpty is true only for a non-null, non-empty name.
        if (StringUtils.isNoneEmpty(eventQueueName)) {
            taskInput.addMetadata("eventQueueName", eventQueueName);
        }

        Message message = TaskMessageConverter.convertTaskInputToMessage(taskInput);
        // Validation runs on the serialized body, so it measures the bytes actually sent; an
        // exception thrown here reaches sendTaskAsync, which releases the UUID.
        TaskMessageConverter.validatePayloadSize(taskInput, message.getBody(),
                queueTaskExecutionConfiguration.getPayloadSizeSoftLimit(),
                queueTaskExecutionConfiguration.getPayloadSizeHardLimit());
        // Results for this task are delivered to the result queue.
        message.getMessageProperties().setReplyTo(resultQueueName);
        return message;
    }

    private void onConfirm(TaskInput<T> taskInput, ExtendedConfirmCallback.Status status) {
        // Removing before dispatch means each callback runs at most once; a status for a UUID with
        // no entry is ignored.
        ConfirmCallback<T> confirmCallback = confirmCallbacks.remove(taskInput.getTaskUuid());
        if (confirmCallback != null) {
            switch (status) {
                case ACK:
                    confirmCallback.onConfirm(taskInput, true);
                    break;

                case NACK:
                case TIMEOUT:
                    confirmCallback.onConfirm(taskInput, false);
                    break;

                case RETURN:
                    // The new queue name is stored before the send is reported as failed, so a
                    // resend issued from the callback goes to the freshly declared queue.
                    queueName = createQueue();
                    confirmCallback.onConfirm(taskInput, false);
                    break;
            }
        }
    }

}
