/*
 * Exposes the name of the queue that backs a channel.
 */
package com.dorsadex.spa.core.execution.api.client;

/**
 * A channel backed by one queue.
 */
public interface QueueChannel {

    String getQueueName();
}
