/*
 * Immutable holder tying a bridge channel id to the event channel and result queue channel it
 * uses; all three are fixed at construction and may be null, since nothing checks them.
 */
package com.dorsadex.spa.core.execution.api.client;

public class BridgeChannelConfiguration {
    private final String bridgeChannelId;
    private final EventChannel<?> eventChannel;
    private final QueueChannel resultChannel;

    public BridgeChannelConfiguration(String bridgeChannelId, EventChannel<?> eventChannel, QueueChannel resultChannel) {
        this.bridgeChannelId = bridgeChannelId;
        this.eventChannel = eventChannel;
        this.resultChannel = resultChannel;
    }

    public String getBridgeChannelId() {
        return bridgeChannelId;
    }

    public EventChannel<?> getEventChannel() {
        return eventChannel;
    }

    public QueueChannel getResultChannel() {
        return resultChannel;
    }
}
