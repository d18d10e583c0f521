/*
 * The constants match, by name, the three registration methods of CacheBuilder.
 */
package com.dorsadex.vds.sdk.api.nlp.fe.annotation;

/**
 * Direction of a covered/covering index: children of parents, parents of children, or both.
 */
public enum IndexType {
    COVERED,
    COVERING,
    BIDIRECTIONAL
}
