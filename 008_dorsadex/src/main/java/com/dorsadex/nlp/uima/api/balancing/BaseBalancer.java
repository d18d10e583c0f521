/*
 * The balancers work on files given by path, and any read or write failure surfaces as an
 * IOException.
 */
package com.dorsadex.nlp.uima.api.balancing;

import java.io.IOException;

/**
 * Rebalances the classes of a training file; input and output may be the same path.
 */
public interface BaseBalancer {

    void balance(String inputPath, String outputPath) throws IOException;
}
