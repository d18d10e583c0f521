/*
 * Collects queue settings through chained setters and declares one durable, non-exclusive,
 * non-auto-delete queue with them. buildName derives the name, and create assembles the broker
 * arguments starting from a copy of any added args, so the builder's own map is left as it is.
 */
package com.dorsadex.spa.core.execution.amqp.utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Queue;

/**
 * Declares a durable queue named "{appId}.{type}.{channelId}" (with ".{timestamp}" when asked), unless
 * an explicit name is set. Creation type "quorum" makes a quorum queue, anything else a classic one.
 */
public class QueueBuilder {
    public static final String QUORUM = "quorum";

    private String appId;
    private String queueType;
    private String channelId;
    private String queueName;
    private String queueCreationType;
    private boolean queueMasterBalancingEnabled;
    private String queueMasterBalancingMode;
    private Integer queueDeliveryLimit;
    private boolean timestampSuffix;
    private boolean lazyQueue;
    /**
     * Filled by addQueueArgs; repeated calls merge, and a later value replaces an earlier one for
     * the same key.
     */
    private final Map<String, Object> queueArgs = new HashMap<>();

    public QueueBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public QueueBuilder setQueueType(String queueType) {
        this.queueType = queueType;
        return this;
    }

    public QueueBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public QueueBuilder setQueueName(String queueName) {
        this.queueName = queueName;
        return this;
    }

    public QueueBuilder queueCreationType(String queueCreationType) {
        this.queueCreationType = queueCreationType;
        return this;
    }

    public QueueBuilder queueMasterBalancingEnabled(boolean queueMasterBalancingEnabled) {
        this.queueMasterBalancingEnabled = queueMasterBalancingEnabled;
        return this;
    }

    public QueueBuilder queueMasterBalancingMode(String queueMasterBalancingMode) {
        this.queueMasterBalancingMode = queueMasterBalancingMode;
        return this;
    }

    public QueueBuilder setQueueDeliveryLimit(Integer queueDeliveryLimit) {
        this.queueDeliveryLimit = queueDeliveryLimit;
        return this;
    }

    public QueueBuilder useTimestampSuffix(boolean timestampSuffix) {
        this.timestampSuffix = timestampSuffix;
        return this;
    }

    public QueueBuilder addQueueArgs(Map<String, String> args) {
        queueArgs.putAll(args);
        return this;
    }

    public QueueBuilder createLazyQueue(boolean lazyQueue) {
        this.lazyQueue = lazyQueue;
        return this;
    }

    /**
     * The name this builder declares, without declaring it.
     */
    public String buildName() {
        if (StringUtils.isNotBlank(queueName)) {
            return queueName;
        }
        // A null part appears as the text null; for example, appId bep, type task and no channel
        // id give bep.task.null.
        String name = String.join(".", appId, queueType, channelId);
        // Each call reads the clock again, so with a suffix two calls give different names; create
        // calls this itself, and its return value is the name actually declared.
        return timestampSuffix ? name + "." + System.currentTimeMillis() : name;
    }

    public String create(AmqpAdmin amqpAdmin) {
        // Added args go in first, so x-queue-type and the other arguments set below override an
        // added arg with the same key.
        Map<String, Object> arguments = new HashMap<>(queueArgs);
        // Case-insensitive; a null or any other creation type gives a classic queue.
        boolean quorum = QUORUM.equalsIgnoreCase(queueCreationType);
        if (quorum) {
            arguments.put("x-queue-type", QUORUM);
            // A limit of zero or below adds no argument.
            if (queueDeliveryLimit != null && queueDeliveryLimit > 0) {
                arguments.put("x-delivery-limit", queueDeliveryLimit);
            }
        } else if (lazyQueue) {
            arguments.put("x-queue-mode", "lazy");
        }
        // The argument name differs by queue type: leader locator for quorum, master locator for
        // classic.
        if (queueMasterBalancingEnabled && StringUtils.isNotBlank(queueMasterBalancingMode)) {
            arguments.put(quorum ? "x-queue-leader-locator" : "x-queue-master-locator", queueMasterBalancingMode);
        }
        Queue queue = new Queue(buildName(), true, false, false, arguments);
        return amqpAdmin.declareQueue(queue);
    }
}
