/*
 * Delivers worker events to listeners and lets the caller stop the container that consumes them.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.event.WorkerEvent;

import java.util.function.Consumer;

public interface EventChannel<E> {

    @Deprecated
    void addEventListener(Consumer<WorkerEvent<E>> eventListener);

    void stopListenerContainer();
}
