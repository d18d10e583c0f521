/*
 * Value object made of a name and a double. Equality, hashing and ordering all use both parts, so
 * they are consistent with one another.
 */
package com.dorsadex.vds.sdk.api.nlp.fe;

import java.util.Objects;

/**
 * A named feature value. Features order by name, then by value.
 */
public class Feature implements Comparable<Feature> {

    private String name;

    private double value;

    public Feature(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int compareTo(Feature other) {
        // The name is compared first and must not be null here. For example, a=2.0 sorts before
        // b=1.0, and a=1.0 sorts before a=2.0.
        int result = name.compareTo(other.name);
        // Double.compare ranks -0.0 below 0.0 and treats NaN as equal to itself and greater than
        // every other value.
        return result != 0 ? result : Double.compare(value, other.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Feature feature = (Feature) o;
        // Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, the
        // same as compareTo.
        return Double.compare(feature.value, value) == 0 && Objects.equals(name, feature.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
