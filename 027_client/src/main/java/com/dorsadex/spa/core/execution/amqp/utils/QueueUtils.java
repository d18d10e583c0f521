/*
 * Answers whether a broker queue currently holds no messages.
 */
package com.dorsadex.spa.core.execution.amqp.utils;

import java.util.Properties;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.core.RabbitAdmin;

public final class QueueUtils {

    private QueueUtils() {
    }

    /**
     * A queue that does not exist counts as empty.
     */
    public static boolean isQueueEmpty(AmqpAdmin amqpAdmin, String queueName) {
        Properties properties = amqpAdmin.getQueueProperties(queueName);
        if (properties == null) {
            return true;
        }
        Object count = properties.get(RabbitAdmin.QUEUE_MESSAGE_COUNT);
        // A missing count is treated as zero; otherwise the count is read as a Number, so 0 gives
        // true and 5 gives false.
        return count == null || ((Number) count).intValue() == 0;
    }
}
