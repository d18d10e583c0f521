package com.dorsadex.odf.tools.csv.io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Represents CSV line (row).
 */
public final class CsvLine {

  /**
   * A zero-length array cannot be changed, so one instance is shared by all empty lines.
   */
  private static final String[] EMPTY_LINE = new String[0];

  /**
   * Collection of the line values.
   */
  private final List<String> data = new ArrayList<>();

  /**
   * Constructs the empty line.
   */
  CsvLine() {
    // default constructor
  }

  /**
   * Constructs the CSV line from the string array.
   *
   * @param values
   *     String array to convert.
   */
  CsvLine(String[] values) {
    this(values, false);
  }

  /**
   * Constructs the CSV line from the string array and allow to trim values.
   *
   * @param values
   *     String array to convert.
   * @param trimValues
   *     Does the extracted values should be trimmed before saving.
   */
  CsvLine(String[] values, boolean trimValues) {
    if (trimValues) {
      // Calling trim throws NullPointerException on a null value; the untrimmed path keeps nulls.
      Arrays.stream(values).forEach(value -> data.add(value.trim()));
    } else {
      Collections.addAll(data, values);
    }
  }

  /**
   * Constructs the CSV line from the collection of the string values.
   *
   * @param values
   *     Collection of Strings to convert.
   */
  CsvLine(Collection<String> values) {
    this(values, false);
  }

  /**
   * Constructs the CSV line from the collection of the string values and allow to trim values.
   *
   * @param values
   *     Collection of Strings to convert.
   * @param trimValues
   *     Does the extracted values should be trimmed before saving.
   */
  CsvLine(Collection<String> values, boolean trimValues) {
    // Fails at once on a null collection rather than part-way through copying.
    Objects.requireNonNull(values);
    if (trimValues) {
      values.forEach(value -> data.add(value.trim()));
    } else {
      data.addAll(values);
    }
  }

  /**
   * Returns line values as the array of strings.
   *
   * @return String array of values.
   */
  public String[] asArray() {
    // With a zero-length argument, toArray allocates a new array, so callers never get the
    // internal list or the shared array to write into.
    return isEmpty() ? EMPTY_LINE : data.toArray(EMPTY_LINE);
  }

  /**
   * Returns values as the list of strings.
   *
   * @return List of string values.
   */
  public List<String> asList() {
    // A non-empty line returns a copy, so callers cannot change the line; an empty line returns an
    // immutable list.
    return isEmpty() ? Collections.emptyList() : new ArrayList<>(data);
  }

  /**
   * Returns values stream.
   *
   * @return Values stream.
   */
  public Stream<String> stream() {
    return asList().stream();
  }

  /**
   * Returns the line size (count of columns).
   *
   * @return Line size (count of columns).
   */
  public int size() {
    return data.size();
  }

  /**
   * Does line is empty (have no columns).
   *
   * @return True if line is empty.
   */
  public boolean isEmpty() {
    return data.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    CsvLine csvLine = (CsvLine) o;

    // Lines are equal only when they have the same values in the same order.
    return data.equals(csvLine.data);
  }

  @Override
  public int hashCode() {
    return data.hashCode();
  }

  @Override
  public String toString() {
    return "CsvLine{" + "data=" + data + '}';
  }

  /**
   * Returns empty line.
   *
   * @return CsvLine instance.
   */
  public static CsvLine empty() {
    return new CsvLine();
  }
}
