/*
 * Adapts a value supplier to the boolean polling of an Await, so a caller can wait until the
 * supplied value equals an expected one or passes a predicate. Both methods leave the retry loop
 * and the timeout to Await.toBecomeTrue. The predicate variant also keeps the last polled value so
 * it can be handed back.
 */
package com.dorsadex.spoke.await;

import com.dorsadex.spoke.Await;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apiguardian.api.API;
import org.slf4j.MDC;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class AwaitForSupplierImpl<T> implements Await.AwaitForSupplier<T> {

    private final Await await;
    private final Supplier<T> supplier;

    public AwaitForSupplierImpl(Await await, Supplier<T> supplier) {
        this.await = await;
        this.supplier = supplier;
    }

    @Override
    public boolean toReturn(T expectedResult) {
        // Objects.equals lets a null expected result match a supplier that returns null.
        return await.toBecomeTrue(() -> Objects.equals(supplier.get(), expectedResult));
    }

    @Override
    public Optional<T> toReturn(Predicate<T> expectation) {
        // The caller's MDC is reinstalled inside each poll, so log lines written by the supplier
        // keep the caller's context even if the condition runs on another thread.
        Map<String, String> mdc = MDC.getCopyOfContextMap();
        AtomicReference<T> supply = new AtomicReference<>();
        boolean completed = await.toBecomeTrue(() -> {
            if (mdc != null) {
                MDC.setContextMap(mdc);
            }
            final T t = supplier.get();
            supply.set(t);
            return expectation.test(t);
        });
        // Empty means either a timeout or a matching value that was null.
        return completed ? Optional.ofNullable(supply.get()) : Optional.empty();
    }
}
