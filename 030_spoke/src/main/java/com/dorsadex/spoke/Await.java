package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.STABLE;

import com.dorsadex.spoke.await.AwaitForSupplierImpl;
import com.dorsadex.spoke.await.AwaitImpl;

import java.time.Duration;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apiguardian.api.API;
import org.awaitility.pollinterval.PollInterval;

/**
 * Interface to wait for conditions to return {@code true} or specific value to be returned.
 *
 * @see #atMost(Duration)
 */
@API(status = STABLE, since = "2.0.4")
public interface Await {

    /**
     * Creates {@code Await} instance with provided {@code waitAtMost} argument.
     *
     * @param waitAtMost maximum timeout to wait
     * @return configured {@code Await} instance.
     */
    @API(status = STABLE, since = "2.0.4")
    static Await atMost(Duration waitAtMost) {
        // No poll interval is fixed here, so the default from getDefaultPollInterval applies until
        // checkingEvery or withInterval sets one.
        return new AwaitImpl(waitAtMost, Optional.empty());
    }

    /**
     * {@code Await} uses {@code PollInterval} calculated using {@code waitAtMost / 10} parameter to wait for conditions to be met.
     *
     * @param waitAtMost to be divided by 10.
     * @return {@code Duration} to be used as default interval.
     */
    @API(status = STABLE, since = "2.0.4")
    static Duration getDefaultPollInterval(Duration waitAtMost) {
        // Duration.dividedBy truncates toward zero. For example, 30 seconds gives 3 seconds, but 5
        // nanoseconds gives zero. A negative limit gives a negative interval.
        return waitAtMost.dividedBy(10);
    }

    /**
     * Creates {@code Await} instance with provided {@code pollInterval} argument used by {@code Await}.
     *
     * @param pollInterval to be used to check conditions.
     * @return configured {@code Await} instance.
     */
    @API(status = STABLE, since = "2.0.4")
    default Await checkingEvery(Duration pollInterval) {
        // Returns a new instance and leaves this one unchanged. The wait limit is carried over, so
        // call atMost first. A later checkingEvery or withInterval replaces the interval.
        return new AwaitImpl(getWaitAtMost(), Optional.of(pollInterval));
    }

    /**
     * Creates {@code Await} instance with maximum waiting limit set to {@code getWaitAtMost()} and
     * interval used to check conditions set to {@code pollInterval}.
     *
     * @param pollInterval to be used to check conditions.
     * @return configured {@code Await} instance.
     */
    @API(status = STABLE, since = "2.0.4")
    default Await withInterval(PollInterval pollInterval) {
        // Same as checkingEvery, but takes an Awaitility PollInterval, so the interval can vary
        // between checks instead of staying fixed.
        return new AwaitImpl(getWaitAtMost(), pollInterval);
    }

    /**
     * Creates {@code AwaitForSupplier} instance built on top of {@code Await} instance.
     *
     * @param supplier value supplier.
     * @param <T>      supplier type.
     * @return instance of {@code AwaitForSupplier} to wait for supplier to return specific value.
     */
    @API(status = STABLE, since = "2.0.4")
    default <T> AwaitForSupplier<T> forSupplier(Supplier<T> supplier) {
        // The supplier wait reuses this instance's limit and poll interval, so configure them
        // before calling forSupplier.
        return new AwaitForSupplierImpl<>(this, supplier);
    }

    /**
     * Will wait for condition to return {@code true}.
     *
     * @param condition to achieve.
     */
    @API(status = STABLE, since = "2.0.4")
    boolean toBecomeTrue(BooleanSupplier condition);

    /**
     * Maximum amount of time {@code Await} will wait for condition to be met.
     *
     * @return maximum wait time.
     */
    @API(status = API.Status.INTERNAL)
    Duration getWaitAtMost();

    /**
     * An interface to wait for supplied value to return awaited value.
     *
     * @param <T> supplier type.
     * @see #forSupplier(Supplier)
     */
    @API(status = STABLE, since = "2.0.4")
    interface AwaitForSupplier<T> {

        /**
         * Will wait for supplier to return expected value.
         *
         * @param expected the supplier should return.
         * @return {@code true} if supplier returned expected value in given timeframe.
         */
        @API(status = STABLE, since = "2.0.4")
        boolean toReturn(T expected);

        /**
         * Will wait for supplier to return value matching {@code predicate}.
         *
         * @param predicate to check.
         * @return returned value in predicate.
         */
        @API(status = STABLE, since = "2.0.4")
        Optional<T> toReturn(Predicate<T> predicate);
    }

}
