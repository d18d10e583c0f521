package com.dorsadex.spoke.bp;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

public final class Conditions {
    private Conditions() {
    }

    /**
     * Creates the condition "at least N".
     *
     * @param minimum the smallest value which satisfies the condition
     * @return the condition
     */
    @API(status = STABLE)
    public static Condition<Integer> atLeast(int minimum) {
        // For example, atLeast(3) accepts 3, 4 and so on; a null input fails when it is unboxed.
        return new Condition<>("at least " + minimum, n -> n >= minimum);
    }

    /**
     * Creates the condition "exactly N".
     *
     * @param value the value that satisfies the condition
     * @return the condition
     */
    @API(status = STABLE)
    public static Condition<Integer> exactly(int value) {
        // The Integer is unboxed before the comparison, so values are compared, not references.
        return new Condition<>("exactly " + value, n -> n == value);
    }


}
