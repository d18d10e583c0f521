/*
 * Processors read this value to choose their run mode; PRODUCTION adds no feature dump.
 */
package com.dorsadex.nlp.uima.api.execution;

/**
 * How a processor runs: DEBUG also dumps the extracted features.
 */
public enum ExecutionProfile {
    PRODUCTION,
    DEBUG
}
