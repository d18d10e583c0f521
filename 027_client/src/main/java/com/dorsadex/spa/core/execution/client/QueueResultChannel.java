/*
 * Receives task results from a result queue, the queue QueueBridgeChannel sets as reply-to on
 * outgoing tasks, and passes each result to the registered listeners. The constructor stores the
 * converter, listener and delivery limit, then starts a SimpleMessageListenerContainer whose
 * thread count and prefetch are looked up by the result channel id. Each message is handled inside
 * a logging context: it is converted, stamped with a received time, checked against the delivery
 * limit, dispatched to listeners, stamped again and sent to the optional metrics service. A
 * TaskResultHandlingException propagates out of the handler; any other failure is logged and the
 * message is dropped.
 */
package com.dorsadex.spa.core.execution.client;

import com.google.common.annotations.VisibleForTesting;
import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.logging.LoggingUtils;
import com.dorsadex.spa.core.execution.api.client.QueueChannel;
import com.dorsadex.spa.core.execution.api.client.ResultChannelConfiguration;
import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.client.exception.TaskResultHandlingException;
import com.dorsadex.spa.core.execution.client.metrics.MetricsService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.context.ApplicationEventPublisher;

public class QueueResultChannel<R> implements QueueChannel {

    private static final Logger logger = LoggerFactory.getLogger(QueueResultChannel.class);

    /**
     * Copy-on-write so consumer threads can iterate it safely while it is read through
     * getResultListeners.
     */
    private final List<Consumer<TaskResult<R>>> resultListeners = new CopyOnWriteArrayList<>();

    private final String resultQueueName;

    private final ApplicationEventPublisher applicationEventPublisher;

    private final MessageResultConverter<R> messageConverter;

    /**
     * The quorum-queue delivery limit; a value of zero or less turns off the warning in
     * processResultMessageLogWrapped.
     */
    private final Integer queueDeliveryLimit;

    /**
     * Empty until setMetricsService is called; results handled before that are not reported.
     */
    private Optional<MetricsService> metricsService = Optional.empty();

    @VisibleForTesting
    SimpleMessageListenerContainer container;

    QueueResultChannel(String resultQueueName,
                       RabbitTemplate rabbitTemplate,
                       QueueTaskExecutionConfiguration queueTaskExecutionConfiguration,
                       ApplicationEventPublisher applicationEventPublisher,
                       ResultChannelConfiguration<R> resultChannelConfiguration) {
        // Fields are assigned before the container starts because processResultMessage reads them
        // once messages begin to arrive.
        this.resultQueueName = resultQueueName;
        this.resultListeners.add(resultChannelConfiguration.getListener());
        this.applicationEventPublisher = applicationEventPublisher;
        this.messageConverter = resultChannelConfiguration.getMessageResultConverter();
        this.queueDeliveryLimit = queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit();
        createMessageListenerContainer(resultQueueName, rabbitTemplate,
                queueTaskExecutionConfiguration.getNumThreads(resultChannelConfiguration.getResultChannelId()),
                queueTaskExecutionConfiguration.getResultPrefetchCount(resultChannelConfiguration.getResultChannelId()),
                queueTaskExecutionConfiguration.isMissingQueuesFatal());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueueResultChannel<?> that = (QueueResultChannel<?>) o;
        // Identity is the queue name alone; listeners and converter are ignored.
        return resultQueueName.equals(that.resultQueueName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resultQueueName);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("resultQueueName", resultQueueName)
                .toString();
    }

    protected List<Consumer<TaskResult<R>>> getResultListeners() {
        return resultListeners;
    }

    public String getQueueName() {
        return resultQueueName;
    }

    public void stopListenerContainer() {
        logger.info("Stopping result listener container for the queue {}", resultQueueName);
        container.stop();
    }

    private void createMessageListenerContainer(String resultQueueName, RabbitTemplate rabbitTemplate,
                                                int numConsumerThreads, int prefetchCount, boolean missingQueuesFatal) {

        container = new SimpleMessageListenerContainer();
        container.setConnectionFactory(rabbitTemplate.getConnectionFactory());
        container.setQueueNames(resultQueueName);
        container.setConcurrentConsumers(numConsumerThreads);
        container.setPrefetchCount(prefetchCount);
        // Bound as a method reference so tests can feed messages to processResultMessage directly.
        container.setMessageListener(this::processResultMessage);
        // For a queue named q the listener id becomes "result-queue-q".
        container.setListenerId("result-queue-" + resultQueueName);
        container.setApplicationEventPublisher(applicationEventPublisher);
        container.setMissingQueuesFatal(missingQueuesFatal);

        container.start();
    }

    @VisibleForTesting
    void processResultMessage(Message message) {
        // The logging context is set up from the message before any conversion, so log lines from
        // the whole handling carry it.
        LoggingUtils.wrapMessageProcessingToLoggingContext(message, () -> processResultMessageLogWrapped(message));
    }

    private void processResultMessageLogWrapped(Message message) {
        try {
            TaskResult<R> result = TaskMessageConverter.convertMessageToTaskResult(message, messageConverter);
            result.addMetadata("timestamp.resultReceived", System.currentTimeMillis());
            if (queueDeliveryLimit > 0) {
                // A missing x-delivery-count header counts as zero deliveries.
                Long rmqTaskDeliveryCount = (Long) result.getMetadata().getOrDefault("x-delivery-count", 0L);
                // With a limit of 5, a count of 4 gives 4 + 1 = 5 >= 5 and warns, while a count of
                // 3 gives 4 and does not; with a limit of 1 even a first delivery warns.
                if (rmqTaskDeliveryCount + 1 >= queueDeliveryLimit) {
                    logger.warn("Next time, the delivery limit will be reached for task: {}. " +
                            "This means the task will be sent to the dead-letter queue (if configured).", result.getTaskUuid());
                }
            }
            // Listeners run in order on the consumer thread; if one throws, later ones are skipped
            // and the processed timestamp and metrics are not recorded.
            resultListeners.forEach(listener -> listener.accept(result));
            // Stamped after all listeners return, so metrics receive both the received and
            // processed timestamps.
            result.addMetadata("timestamp.resultProcessed", System.currentTimeMillis());

            metricsService.ifPresent(service -> service.sendMetrics(result));
        } catch (TaskResultHandlingException e) {
            // The only exception type allowed out of the handler; the processed timestamp and
            // metrics are skipped for that attempt.
            throw e; // Re-throw the exception to let RabbitMQ re-deliver the message
        } catch (Exception e) {
            // Catch all the other errors to avoid the message getting re-delivered a lot of times
            logger.error("Error processing result message: {}", message, e);
        }
    }

    void setMetricsService(MetricsService metricsSevice) {
        // Replaces any earlier service; Optional.of throws NullPointerException for a null
        // argument.
        this.metricsService = Optional.of(metricsSevice);
    }

}
