/*
 * Turns a string into a shape code by mapping each character to a class (X for ASCII upper case, x
 * for lower case, N for digit, _ for anything else) and collapsing runs of the same class. The
 * five pattern methods share one run-length loop over the trimmed input. They differ only in which
 * class, if any, is written without its run length. Each returns an empty string when the input is
 * empty or only whitespace after trimming.
 */
package com.dorsadex.vds.nlp.uima.util;

public class PatternsUtils {

  private PatternsUtils() {
  }

  // example AAA222
  public static String getX1x1NPattern(final String s) {
    // Trimming drops only leading and trailing whitespace, so an inner space still becomes a _
    // run; a null argument fails on trim with NullPointerException.
    final StringBuilder patternBuilder = new StringBuilder();
    final String str = s.trim();
    if (str.length() == 0) {
      return "";
    }
    // The first character opens the current run, so the loop starts at index 1; a class change
    // flushes the finished run and starts a new one with count 1.
    char curCharType = getCharType(str.charAt(0));
    int count = 1;
    for (int i = 1; i < str.length(); i++) {
      char charType = getCharType(str.charAt(i));
      if (charType == curCharType) {
        count++;
      } else {
        // Digit runs are written as a bare N and any other run as class plus length, e.g. "AB-12"
        // gives X2_1N.
        if (curCharType == 'N') {
          patternBuilder.append(curCharType);
        } else {
          patternBuilder.append(curCharType).append(count);
        }
        curCharType = charType;
        count = 1;
      }
    }
    // The loop flushes only on a class change, so the last run is written here.
    if (curCharType == 'N') {
      patternBuilder.append(curCharType);
    } else {
      patternBuilder.append(curCharType).append(count);
    }
    return patternBuilder.toString();
  }

  // example Aa22
  public static String getX1x2N3Pattern(final String s) {
    final StringBuilder patternBuilder = new StringBuilder();
    final String str = s.trim();
    if (str.length() == 0) {
      return "";
    }
    char curCharType = getCharType(str.charAt(0));
    int count = 1;
    for (int i = 1; i < str.length(); i++) {
      char charType = getCharType(str.charAt(i));
      if (charType == curCharType) {
        count++;
      } else {
        // Every run keeps its length: "Aa22" gives X1x1N2.
        patternBuilder.append(curCharType).append(count);
        curCharType = charType;
        count = 1;
      }
    }
    patternBuilder.append(curCharType).append(count);
    return patternBuilder.toString();
  }

  // example Aa222
  public static String getX1xN3Pattern(final String s) {
    final StringBuilder patternBuilder = new StringBuilder();
    final String str = s.trim();
    if (str.length() == 0) {
      return "";
    }
    char curCharType = getCharType(str.charAt(0));
    int count = 1;
    for (int i = 1; i < str.length(); i++) {
      char charType = getCharType(str.charAt(i));
      if (charType == curCharType) {
        count++;
      } else {
        // Only lower-case runs drop their length: "Aa222" gives X1xN3.
        if (curCharType == 'x') {
          patternBuilder.append(curCharType);
        } else {
          patternBuilder.append(curCharType).append(count);
        }
        curCharType = charType;
        count = 1;
      }
    }
    if (curCharType == 'x') {
      patternBuilder.append(curCharType);
    } else {
      patternBuilder.append(curCharType).append(count);
    }
    return patternBuilder.toString();
  }

  // example AAa22
  public static String getXx2N3Pattern(final String s) {
    final StringBuilder patternBuilder = new StringBuilder();
    final String str = s.trim();
    if (str.length() == 0) {
      return "";
    }
    char curCharType = getCharType(str.charAt(0));
    int count = 1;
    for (int i = 1; i < str.length(); i++) {
      char charType = getCharType(str.charAt(i));
      if (charType == curCharType) {
        count++;
      } else {
        // Only upper-case runs drop their length: "AAa22" gives Xx1N2.
        if (curCharType == 'X') {
          patternBuilder.append(curCharType);
        } else {
          patternBuilder.append(curCharType).append(count);
        }
        curCharType = charType;
        count = 1;
      }
    }
    if (curCharType == 'X') {
      patternBuilder.append(curCharType);
    } else {
      patternBuilder.append(curCharType).append(count);
    }
    return patternBuilder.toString();
  }

  // example AaN
  public static String getXxNPattern(final String s) {
    final StringBuilder patternBuilder = new StringBuilder();
    final String str = s.trim();
    if (str.length() == 0) {
      return "";
    }
    char curCharType = getCharType(str.charAt(0));
    for (int i = 1; i < str.length(); i++) {
      char charType = getCharType(str.charAt(i));
      // No lengths are written, so each run yields one class letter: "Ab12" gives XxN and "AB-12"
      // gives X_N.
      if (charType != curCharType) {
        patternBuilder.append(curCharType);
        curCharType = charType;
      }
    }
    patternBuilder.append(curCharType);
    return patternBuilder.toString();
  }

  /**
   * Returns unified char type
   * A - 'Z' -> 'X'
   * a - 'z' -> 'x'
   * 0 - '9' -> 'N'
   * another -> '_' <br>
   */
  public static char getCharType(final char c) {
    // The checks are plain ASCII ranges, so accented or other non-ASCII letters and digits fall
    // through to _.
    if (isUpperCase(c)) {
      return 'X';
    } else if (isLowerCase(c)) {
      return 'x';
    } else if (isDigit(c)) {
      return 'N';
    }
    return '_';
  }

  private static boolean isLowerCase(final char c) {
    return c >= 'a' && c <= 'z';
  }

  private static boolean isUpperCase(final char c) {
    return c >= 'A' && c <= 'Z';
  }

  private static boolean isDigit(final char c) {
    return c >= '0' && c <= '9';
  }

}
