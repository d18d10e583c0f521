/*
 * Holds a single Scraper reference, fixed at construction, which is the object's only state.
 */
package org.dorsatix.utils;

import org.dorsatix.runtime.Scraper;

/**
 * The "sys" object scripts see, bound to the scraper that runs them.
 */
public class SystemUtilities {

    private final Scraper scraper;

    public SystemUtilities(Scraper scraper) {
        this.scraper = scraper;
    }
}
