/*
 * Collects queue settings from Spring properties with defaults and exposes them through getters.
 * It also registers two RabbitTemplate beans on the shared connection factory. Fixed settings are
 * injected once into fields; result-channel thread and prefetch counts are looked up in the
 * Environment on each call, so any channel id can have its own value.
 */
package com.dorsadex.spa.core.execution.amqp.conf;

import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Settings shared by task, result, event and bridge queues, and the templates used on the result
 * and event queues. Per-channel result settings are read as
 * execution.result.queue.{channelId}.num-threads / .prefetch, falling back to the general ones.
 */
@Configuration
public class QueueTaskExecutionConfiguration {

    /**
     * Used for the per-channel lookups, whose property names depend on the channel id passed in.
     */
    private final Environment environment;

    @Value("${execution.app.id:bep}")
    private String appId;

    @Value("${execution.queue.creation.type:classic}")
    private String queueCreationType;

    @Value("${execution.task.queue.balancing.enabled:false}")
    private boolean taskQueueBalancingEnabled;

    @Value("${execution.task.queue.balancing.mode:min-masters}")
    private String taskQueueBalancingMode;

    @Value("${execution.result.queue.balancing.enabled:false}")
    private boolean resultQueueBalancingEnabled;

    @Value("${execution.result.queue.balancing.mode:min-masters}")
    private String resultQueueBalancingMode;

    /**
     * The default 0 means no delivery limit: QueueBuilder adds x-delivery-limit only for a value
     * above zero on a quorum queue.
     */
    @Value("${execution.queue.quorum.delivery.limit:0}")
    private Integer quorumQueueDeliveryLimit;

    /**
     * Null by default, and validatePayloadSize skips a null limit, so no size check is made unless
     * the property is set.
     */
    @Value("${execution.task.payload.size.soft.limit:#{null}}")
    private Integer payloadSizeSoftLimit;

    @Value("${execution.task.payload.size.hard.limit:#{null}}")
    private Integer payloadSizeHardLimit;

    @Value("${execution.queue.missing.fatal:false}")
    private boolean missingQueuesFatal;

    @Value("${execution.event.queue.num-threads:1}")
    private int numEventHandlerThreads;

    @Value("${execution.event.queue.prefetch:50}")
    private int eventPrefetchCount;

    /**
     * Both TTLs are in milliseconds: 60000 is one minute, 10000 ten seconds.
     */
    @Value("${execution.tds.queue.created.ttl.ms:60000}")
    private int queueCreatedMessageTtlMs;

    @Value("${execution.tds.queue.delete.ttl.ms:10000}")
    private int queueDeleteMessageTtlMs;

    public QueueTaskExecutionConfiguration(Environment environment) {
        this.environment = environment;
    }

    /**
     * Both beans have the type RabbitTemplate, so an injection point must choose one by bean name,
     * which is the method name.
     */
    @Bean
    public RabbitTemplate rabbitTemplateResultQueue(ConnectionFactory connectionFactory) {
        return new RabbitTemplate(connectionFactory);
    }

    @Bean
    public RabbitTemplate rabbitTemplateWorkerEventQueue(ConnectionFactory connectionFactory) {
        return new RabbitTemplate(connectionFactory);
    }

    public String getAppId() {
        return appId;
    }

    public String getQueueCreationType() {
        return queueCreationType;
    }

    public boolean isTaskQueueBalancingEnabled() {
        return taskQueueBalancingEnabled;
    }

    public String getTaskQueueBalancingMode() {
        return taskQueueBalancingMode;
    }

    public boolean isResultQueueBalancingEnabled() {
        return resultQueueBalancingEnabled;
    }

    public String getResultQueueBalancingMode() {
        return resultQueueBalancingMode;
    }

    public Integer getQuorumQueueDeliveryLimit() {
        return quorumQueueDeliveryLimit;
    }

    public Integer getPayloadSizeSoftLimit() {
        return payloadSizeSoftLimit;
    }

    public Integer getPayloadSizeHardLimit() {
        return payloadSizeHardLimit;
    }

    /**
     * A null channel id is concatenated as the text null into the property name.
     */
    public int getNumThreads(String resultChannelId) {
        return perChannel(resultChannelId, "num-threads", 1);
    }

    public int getResultPrefetchCount(String resultChannelId) {
        return perChannel(resultChannelId, "prefetch", 1);
    }

    public boolean isMissingQueuesFatal() {
        return missingQueuesFatal;
    }

    public int getNumEventHandlerThreads() {
        return numEventHandlerThreads;
    }

    public int getEventPrefetchCount() {
        return eventPrefetchCount;
    }

    public int getQueueCreatedMessageTtlMs() {
        return queueCreatedMessageTtlMs;
    }

    public int getQueueDeleteMessageTtlMs() {
        return queueDeleteMessageTtlMs;
    }

    private int perChannel(String channelId, String key, int defaultValue) {
        // Example for channel 'orders' and key 'prefetch': with only
        // execution.result.queue.prefetch=10 set the result is 10; with
        // execution.result.queue.orders.prefetch=3 also set it is 3; with neither it is the
        // default 1.
        Integer general = environment.getProperty("execution.result.queue." + key, Integer.class, defaultValue);
        return environment.getProperty("execution.result.queue." + channelId + "." + key, Integer.class, general);
    }
}
