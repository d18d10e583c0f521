/*
 * Guards a sequential run of components in the caller's thread with one daemon watchdog thread.
 * execute starts the periodic check and hands the task a Controller. Each poll marks the returned
 * component as running under a fresh sequence number, and the check compares that number with the
 * one it saw a period earlier. Timeout counts last for the executor's lifetime, so bans carry
 * across documents, while the poll position lasts only until onDocumentCompleted or startOver.
 */
package com.dorsadex.nlp.uima.util.timeout;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a task over a list of components (feature extractors) in the calling thread while a
 * watchdog checks, once per check period, which component is running. A component still running at
 * two consecutive checks has run over its time limit: the timeout is counted, and with
 * interruptOnTimeout the running thread is interrupted. A component with numOfTimeoutsToBan
 * timeouts is banned and no longer handed out.
 *
 * <p>The task takes components through a {@link Controller}: poll gives the next component that is
 * not banned, onCompleted/onError report it finished, startOver begins the list again. The poll
 * position is kept across execute calls of one document; onDocumentCompleted resets it.
 */
public class TimeLimitComponentExecutor<T> {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Copied from the builder's list, so later changes to that list do not reach the executor.
     */
    private final List<T> components;
    private final long checkPeriod;
    private final TimeUnit checkPeriodUnit;
    private final int numOfTimeoutsToBan;
    private final boolean interruptOnTimeout;

    /**
     * Keyed by reference identity, so two distinct component objects that are equal still get
     * separate counts. Access is guarded by the instance monitor, because the watchdog writes it
     * and the caller's thread reads it.
     */
    private final Map<T, Integer> timeouts = new IdentityHashMap<>();
    private final ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "component-time-limit-watchdog");
        thread.setDaemon(true);
        return thread;
    });

    private int position;
    /** Component currently running, its poll sequence number, and the thread running it. */
    private volatile T running;
    private volatile long runningSequence;
    private volatile Thread runningThread;
    /**
     * Incremented only under the monitor in next. The first component polled gets 1, so the -1
     * held in lastSeen never matches a real sequence.
     */
    private long sequence;

    private TimeLimitComponentExecutor(Builder<T> builder) {
        this.components = new ArrayList<>(builder.components);
        this.checkPeriod = builder.checkPeriod;
        this.checkPeriodUnit = builder.checkPeriodUnit;
        this.numOfTimeoutsToBan = builder.numOfTimeoutsToBan;
        this.interruptOnTimeout = builder.interruptOnTimeout;
    }

    public void execute(Consumer<Controller<T>> task) {
        // Recorded before the check starts, so an interrupt always targets the thread running the
        // task.
        runningThread = Thread.currentThread();
        // A fresh holder for each call, so a sequence seen during an earlier execute never counts
        // against this one. checkPeriod must be positive, or scheduleAtFixedRate throws
        // IllegalArgumentException.
        long[] lastSeen = {-1};
        ScheduledFuture<?> check = watchdog.scheduleAtFixedRate(() -> checkRunning(lastSeen),
                checkPeriod, checkPeriod, checkPeriodUnit);
        try {
            task.accept(new Controller<>(this));
        } finally {
            // Passing false does not interrupt a check already in progress; finishRunning then
            // waits for it on the monitor and clears running.
            check.cancel(false);
            finishRunning();
            runningThread = null;
            // An interrupt meant for a component must not leak to the caller.
            Thread.interrupted();
        }
    }

    public void onDocumentCompleted() {
        position = 0;
    }

    private synchronized void checkRunning(long[] lastSeen) {
        T current = running;
        if (current == null) {
            return;
        }
        // Example with a 60 s period: the check at 0 s sees sequence 5 and only records it. If
        // sequence 5 is still running at 60 s, it is counted. A component is therefore charged
        // after running between one and two periods.
        if (lastSeen[0] != runningSequence) {
            lastSeen[0] = runningSequence;
            return;
        }
        int count = timeouts.merge(current, 1, Integer::sum);
        // Resetting to -1 starts a new window, so a component stuck for a long time is counted at
        // most once every two periods, not at every check.
        lastSeen[0] = -1;
        logger.warn("Component {} exceeded its time limit ({} timeouts)", current, count);
        if (interruptOnTimeout && runningThread != null) {
            runningThread.interrupt();
        }
    }

    private synchronized Optional<T> next() {
        // Clears the previous component first, so time the task spends between components is never
        // charged to it.
        finishRunning();
        while (position < components.size()) {
            // position also moves past banned components, so they are skipped for the rest of this
            // pass rather than retried.
            T candidate = components.get(position++);
            if (!isBanned(candidate)) {
                // A new component starts without the interrupt meant for the previous one.
                Thread.interrupted();
                running = candidate;
                runningSequence = ++sequence;
                return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }

    private synchronized void finishRunning() {
        running = null;
    }

    private synchronized void finished(T component) {
        // Reference comparison: a late report for an earlier component leaves the current one
        // monitored.
        if (running == component) {
            finishRunning();
        }
    }

    private synchronized void startOver() {
        finishRunning();
        position = 0;
    }

    private synchronized boolean isBanned(T component) {
        // With numOfTimeoutsToBan at 0 or below, every component counts as banned and poll always
        // returns empty. With the default 3, the third timeout bans the component.
        return timeouts.getOrDefault(component, 0) >= numOfTimeoutsToBan;
    }

    /**
     * Hands components to the task and takes back their results.
     */
    public static class Controller<T> {
        private final TimeLimitComponentExecutor<T> executor;

        private Controller(TimeLimitComponentExecutor<T> executor) {
            this.executor = executor;
        }

        public Optional<T> poll() {
            return executor.next();
        }

        public void onCompleted(T component) {
            executor.finished(component);
        }

        public void onError(T component) {
            executor.finished(component);
        }

        public void startOver() {
            executor.startOver();
        }
    }

    public static class Builder<T> {
        private final List<T> components;
        /**
         * Defaults: one check every 60 seconds, a ban after 3 timeouts, and no interrupts.
         */
        private long checkPeriod = 60;
        private TimeUnit checkPeriodUnit = TimeUnit.SECONDS;
        private int numOfTimeoutsToBan = 3;
        private boolean interruptOnTimeout;

        public Builder(List<T> components) {
            this.components = components;
        }

        public Builder<T> checkPeriod(int checkPeriod, TimeUnit unit) {
            this.checkPeriod = checkPeriod;
            this.checkPeriodUnit = unit;
            return this;
        }

        public Builder<T> numOfTimeoutsToBan(int numOfTimeoutsToBan) {
            this.numOfTimeoutsToBan = numOfTimeoutsToBan;
            return this;
        }

        public Builder<T> interruptOnTimeout(boolean interruptOnTimeout) {
            this.interruptOnTimeout = interruptOnTimeout;
            return this;
        }

        public TimeLimitComponentExecutor<T> build() {
            return new TimeLimitComponentExecutor<>(this);
        }
    }
}
