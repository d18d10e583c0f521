package com.dorsadex.vds.sdk.api.nlp.statistics;

/**
 * A component that computes statistics over documents and has lifecycle methods.
 */
public interface StatisticsCalculator {
}
