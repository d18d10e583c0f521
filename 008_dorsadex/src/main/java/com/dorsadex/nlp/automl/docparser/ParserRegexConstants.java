package com.dorsadex.nlp.automl.docparser;

/**
 * With matches(), the second alternative must cover the whole gap text; the first admits an empty
 * gap.
 */
public class ParserRegexConstants {
  // empty string or control characters or punctuation characters or unicode spaces or horizontal spaces
  public static final String ALLOWED_CHARACTERS_BETWEEN_GOLDS_REGEX = "^$|[\\p{Cntrl}\\p{Punct}\\p{Space}\\h]+";

  private ParserRegexConstants() {
  }
}
