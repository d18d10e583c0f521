/*
 * Keeps one result builder per thread behind static methods. A caller installs a builder with
 * setStateBuilder, and code on the same thread reaches it through getInstance or release(int).
 * resetStateBuilder clears it again. Subclasses supply the chainable configuration steps and the
 * release/build methods that produce T.
 */
package com.dorsadex.spa.bot.bep;

import com.dorsadex.spa.bot.bep.output.v1.SnapshotData;

import java.time.Instant;
import java.util.Map;

public abstract class BotTaskResultDataBuilder<T> {
    /**
     * Each thread sees only the builder it set itself, and remove() drops that entry so a later
     * getInstance on the thread throws.
     */
    private static final ThreadLocal<BotTaskResultDataBuilder<?>> STATE = new ThreadLocal<>();

    public static void setStateBuilder(BotTaskResultDataBuilder<?> stateBuilder) {
        STATE.set(stateBuilder);
    }

    public static void resetStateBuilder() {
        STATE.remove();
    }

    public static <R> BotTaskResultDataBuilder<R> getInstance() {
        BotTaskResultDataBuilder<?> builder = STATE.get();
        if (builder == null) {
            throw new IllegalStateException("Results builder wasn't initialized");
        }
        // Unchecked cast: R is whatever the caller asks for, and a mismatch only fails later where
        // the result is used.
        return (BotTaskResultDataBuilder<R>) builder;
    }

    public static <R> R release(int seconds) {
        // Turns a delay into an absolute epoch-millisecond time; seconds = 60 gives now + 60 000
        // ms, which goes to the subclass's release(long).
        long releaseDate = Instant.now().plusSeconds(seconds).toEpochMilli();
        return BotTaskResultDataBuilder.<R>getInstance().release(releaseDate);
    }

    public abstract BotTaskResultDataBuilder<T> sendResultToExternalConnector();

    public abstract BotTaskResultDataBuilder<T> splitResults();

    @Deprecated
    public abstract BotTaskResultDataBuilder<T> snapshot(SnapshotData snapshot);

    public abstract BotTaskResultDataBuilder<T> exportColumns(String exportColumns);

    public abstract BotTaskResultDataBuilder<T> includeOriginalData();

    public abstract BotTaskResultDataBuilder<T> addRecord(Map<String, String> record);

    public abstract BotTaskResultDataBuilder<T> addColumnToAllRecords(String name, String value);

    public abstract void reset();

    public abstract T release(long releaseDate);

    public abstract T build();
}
