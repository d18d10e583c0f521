/*
 * Value key for spans. compareTo is consistent with equals, so positions behave the same in hash
 * maps and in sorted sets.
 */
package com.dorsadex.vds.sdk.nlp.component.util;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

/**
 * The span of an element as a value key: equal spans are equal positions, ordered by begin, then
 * end.
 */
public final class Position implements Comparable<Position> {

    private final int begin;

    private final int end;

    private Position(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public static Position of(Element element) {
        return new Position(element.getBegin(), element.getEnd());
    }

    @Override
    public int compareTo(Position other) {
        int result = Integer.compare(begin, other.begin);
        // Example: (3,9) sorts before (5,6) by begin, and (3,7) sorts before (3,9) by end.
        return result != 0 ? result : Integer.compare(end, other.end);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Position)) {
            return false;
        }
        Position position = (Position) o;
        return begin == position.begin && end == position.end;
    }

    @Override
    public int hashCode() {
        // Example: (2,5) hashes to 31*2+5 = 67. Equal spans always share a hash.
        return 31 * begin + end;
    }
}
