/*
 * Publishes TDS control events to a dedicated event queue that is declared when the channel is
 * constructed, and every send is addressed to that queue's name. Queue-created events go out
 * through RabbitAsyncSender.sendAsync without waiting, and onConfirm only logs the delivery
 * outcome. Queue-delete events use the request/reply path and block until a TdsResponse arrives or
 * the RPC timeout passes. Each event is serialized into a JSON message whose expiration comes from
 * the configuration, with a separate TTL for each event kind.
 */
package com.dorsadex.spa.core.execution.client;

import com.dorsadex.spa.core.execution.amqp.MessageUtils;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.utils.QueueBuilder;
import com.dorsadex.spa.core.execution.control.event.bep.QueueInfo;
import com.dorsadex.spa.core.execution.control.event.bep.TdsEvent;
import com.dorsadex.spa.core.execution.control.event.bep.TdsResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;

public class QueueTdsEventChannel {
    private static final Logger logger = LoggerFactory.getLogger(QueueTdsEventChannel.class);

    private final AmqpAdmin amqpAdmin;
    private final RabbitAsyncSender rabbitAsyncSender;
    private final String queueName;
    private final QueueTaskExecutionConfiguration queueTaskExecutionConfiguration;

    public QueueTdsEventChannel(AmqpAdmin amqpAdmin,
                                RabbitAsyncSender rabbitAsyncSender,
                                QueueTaskExecutionConfiguration queueTaskExecutionConfiguration) {
        this.amqpAdmin = amqpAdmin;
        this.rabbitAsyncSender = rabbitAsyncSender;
        this.queueTaskExecutionConfiguration = queueTaskExecutionConfiguration;
        // createQueue reads queueTaskExecutionConfiguration and amqpAdmin, so it must run after
        // both fields are assigned; declaring the queue is a side effect of constructing the
        // channel.
        queueName = createQueue();
    }

    public void sendQueueCreatedEvent(String taskQueueName,
                                      Map<String, Object> taskQueueArguments) {
        QueueInfo queueInfo = new QueueInfo(taskQueueName, taskQueueArguments);
        TdsEvent tdsEvent = TdsEvent.createQueueCreatedEvent(queueInfo);

        // The confirm callback only logs non-ACK outcomes, so callers get no signal when a
        // queue-created event is nacked, returned or timed out.
        rabbitAsyncSender.sendAsync(queueName,
                createTdsMessage(tdsEvent, queueTaskExecutionConfiguration.getQueueCreatedMessageTtlMs()),
                (status) -> onConfirm(TdsEvent.TdsEventType.QUEUE_CREATED, status));
    }

    /**
     * Returns true only when a reply arrives with status SUCCESS; FAILED, any other status, and a
     * null reply (no answer within the RPC timeout) all give false.
     */
    public boolean sendQueueDeleteControlEvent(String taskQueueName) {
        // Delete events carry an empty argument map, unlike queue-created events, which pass the
        // caller's queue arguments.
        QueueInfo queueInfo = new QueueInfo(taskQueueName, new HashMap<>());
        TdsEvent tdsEvent = TdsEvent.createDeleteQueueEvent(queueInfo);

        logger.info("Sending delete queue control event for queue: {}", taskQueueName);
        long start = System.currentTimeMillis();
        // Blocks the calling thread until the reply arrives or the sender's reply timeout expires,
        // in which case the result is null and the else branch runs.
        Message responseMessage = rabbitAsyncSender.sendSyncAndReceiveResult(queueName,
                createTdsMessage(tdsEvent, queueTaskExecutionConfiguration.getQueueDeleteMessageTtlMs()),
                (status) -> onConfirm(TdsEvent.TdsEventType.QUEUE_DELETE, status));
        if (responseMessage != null) {
            // The reply body must deserialize to a TdsResponse, or the cast throws.
            TdsResponse tdsResponse = (TdsResponse) MessageUtils.deserialize(responseMessage.getBody());
            boolean result;
            switch (tdsResponse.getStatus()) {
                case SUCCESS:
                    logger.info("Received Success TDS response for queue delete control event. Operation took {}ms", (System.currentTimeMillis() - start));
                    result = true;
                    break;
                case FAILED:
                    logger.warn("Received Failed TDS response for queue delete control event with message '{}'. Operation took {}ms", tdsResponse.getMessage(), System.currentTimeMillis() - start);
                    result = false;
                    break;
                // Catches any status other than SUCCESS and FAILED and treats it as failure.
                default:
                    logger.warn("Received unknown TDS response for queue delete control event. Operation took {}ms", System.currentTimeMillis() - start);
                    result = false;
                    break;
            }
            return result;
        } else {
            logger.warn("Failed to delete queue {}: TDS control event operation timed out. Operation took {}ms", taskQueueName, System.currentTimeMillis() - start);
            return false;
        }
    }

    /**
     * ACK is the only status treated as success; NACK, RETURN and TIMEOUT are logged as warnings
     * and nothing else happens.
     */
    void onConfirm(TdsEvent.TdsEventType eventType,
                   ExtendedConfirmCallback.Status status) {
        if (!ExtendedConfirmCallback.Status.ACK.equals(status)) {
            logger.warn("Failed to send TDS Event: {}. Status: {}", eventType, status);
        }
    }

    private Message createTdsMessage(TdsEvent tdsEvent, int ttlMillis) {
        byte[] body = MessageUtils.serialize(tdsEvent);
        MessageProperties messageProperties = MessageUtils.createJsonMessageProperties(body);
        // AMQP expiration is a string of milliseconds, so a TTL of 5000 becomes "5000"; the broker
        // may drop the message if no one consumes it within that time.
        messageProperties.setExpiration(String.valueOf(ttlMillis));

        return new Message(body, messageProperties);
    }

    /**
     * Builds a fixed-identity event queue (app "_sys", type "event", channel "tds") with balancing
     * and creation-type settings from configuration, declares it through amqpAdmin and returns the
     * queue name.
     */
    private String createQueue() {
        return new QueueBuilder()
                .setAppId("_sys")
                .setQueueType("event")
                .setChannelId("tds")
                .queueMasterBalancingEnabled(queueTaskExecutionConfiguration.isResultQueueBalancingEnabled())
                .queueMasterBalancingMode(queueTaskExecutionConfiguration.getResultQueueBalancingMode())
                .queueCreationType(queueTaskExecutionConfiguration.getQueueCreationType())
                .create(amqpAdmin);
    }
}
