/*
 * Holds the name of a variation. The no-argument constructor gives "default", and the repositories
 * store this name on the records they create.
 */
package com.dorsadex.odf2.core.dorsatix;

/**
 * The variant of a use case a record belongs to; records of other variations stay apart.
 * The no-argument form is the default variation.
 */
public record Variation(String name) {

    public static final String DEFAULT = "default";

    public Variation() {
        this(DEFAULT);
    }
}
