/*
 * The returned string replaces the input text before parsing.
 */
package com.dorsadex.nlp.uima.api.preprocessor;

/**
 * Rewrites document text before it is parsed.
 */
public interface IPreprocessor {

    String process(String text);
}
