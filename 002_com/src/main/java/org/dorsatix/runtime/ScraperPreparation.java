/*
 * Two callbacks, each given the scraper: one before its execution, one after.
 */
package org.dorsatix.runtime;

/**
 * Work done around each execution of a scraper.
 */
public interface ScraperPreparation {

    void before(Scraper scraper);

    void after(Scraper scraper);
}
