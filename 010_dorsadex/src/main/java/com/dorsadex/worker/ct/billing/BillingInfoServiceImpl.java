/*
 * Publishes billing info JSON to a RabbitMQ exchange and waits for the broker's publisher confirm,
 * but only when the billing events flag is on. sendInfo encodes the JSON as UTF-8 with JSON
 * message properties and passes it to the confirm helper. The helper reports a failure by logging
 * it, sending a generic worker event for the task that TaskInputKeeper currently holds, and
 * returning false.
 */
package com.dorsadex.worker.ct.billing;

import com.zallero.crowdcontrol.dorsatix.billing.BillingInfoService;
import com.dorsadex.spa.core.execution.amqp.MessageUtils;
import com.dorsadex.spa.core.execution.worker.event.GenericWorkerEventType;
import com.dorsadex.spa.core.execution.worker.event.WorkerEventService;
import com.dorsadex.worker.ct.executors.TaskInputKeeper;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillingInfoServiceImpl implements BillingInfoService {

    private static final Logger logger = LoggerFactory.getLogger(BillingInfoServiceImpl.class);

    /**
     * Defaults to false. While it is off, sendInfo reports success without touching RabbitMQ.
     */
    @Value("${billing.events.rabbitmq.enabled:false}")
    private boolean enabled;

    @Value("${bep.worker.ct.rabbitmq.billing.exchange}")
    private String exchange;

    @Value("${bep.worker.ct.rabbitmq.billing.routing-key}")
    private String routingKey;

    /**
     * Maximum time in milliseconds to wait for the broker's confirmation, 5000 if the property is
     * unset.
     */
    @Value("${bep.worker.ct.rabbitmq.billing.confirmation-timeout:5000}")
    private long confirmationTimeoutMs;

    private final RabbitTemplate rabbitTemplate;
    private final WorkerEventService workerEventService;
    private final TaskInputKeeper taskInputKeeper;

    @Autowired
    public BillingInfoServiceImpl(ConnectionFactory connectionFactory,
                                  WorkerEventService workerEventService,
                                  TaskInputKeeper taskInputKeeper) {
        // A dedicated template is built from the injected connection factory.
        rabbitTemplate = new RabbitTemplate(connectionFactory);
        this.workerEventService = workerEventService;
        this.taskInputKeeper = taskInputKeeper;
    }

    @Override
    public boolean sendInfo(String billingInfoJson) {
        if (enabled) {
            byte[] body = billingInfoJson.getBytes(StandardCharsets.UTF_8);
            MessageProperties messageProperties = MessageUtils.createJsonMessageProperties(body);
            Message message = new Message(body, messageProperties);
            return sendAndWaitForConfirm(message);
        } else {
            return true;
        }
    }

    /**
     * invoke runs the send and the wait on one channel, which confirmation waiting needs.
     * waitForConfirmsOrDie throws on a nack or when the timeout passes, so true is returned only
     * after a positive confirm.
     */
    private boolean sendAndWaitForConfirm(Message message) {
        Boolean sendSuccess;
        try {
            sendSuccess = rabbitTemplate.invoke(operations -> {
                operations.send(exchange, routingKey, message);
                operations.waitForConfirmsOrDie(confirmationTimeoutMs);
                return true;
            });
        } catch (Exception e) {
            // The same text goes to the log and to the worker event, naming the exchange and the
            // exception message.
            String errorMessage = String.format("No delivery confirmation for billing info send to exchange: %s. Error: %s", exchange, e.getMessage());
            logger.error(errorMessage);

            workerEventService.sendGenericEvent(taskInputKeeper.getCurrentTaskInput(), errorMessage, GenericWorkerEventType.COMMON);

            sendSuccess = false;
        }
        return sendSuccess;
    }
}
