/*
 * Wraps a Clock so record timestamps come either from the UTC system clock or from whatever clock
 * is passed to the second constructor.
 */
package com.dorsadex.odf2.core.time;

import java.time.Clock;
import java.time.Instant;

/**
 * The clock records are stamped with.
 */
public class ProductionTime {

    private final Clock clock;

    public ProductionTime() {
        this(Clock.systemUTC());
    }

    public ProductionTime(Clock clock) {
        this.clock = clock;
    }

    public Instant now() {
        return clock.instant();
    }
}
