package com.dorsadex.odf.tools.csv.io;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a wrapper for the parsed CSV data.
 */
public final class CsvContent {

  /**
   * CSV headers.
   */
  private final CsvLine headers;

  /**
   * Collection of the CSV lines (rows).
   */
  private final List<CsvLine> data = new ArrayList<>();

  /**
   * Default constructor.
   */
  CsvContent() {
    headers = CsvLine.empty();
  }

  /**
   * Converts a collection of lines (rows) to the specific CSV structure.
   *
   * @param lines
   *     CSV lines (rows), where the first line considered as the headers.
   */
  public CsvContent(Collection<? extends Collection<String>> lines) {
    if (lines.isEmpty()) {
      headers = CsvLine.empty();
    } else {
      // Copied so that removing the header row leaves the caller's collection unchanged; row order
      // follows the collection's iteration order.
      final List<? extends Collection<String>> linesCopy = new ArrayList<>(lines);
      // Only header values are trimmed; data values are kept exactly as given.
      headers = new CsvLine(linesCopy.remove(0), true);
      for (final Collection<String> line : linesCopy) {
        // Every row, including an empty one, must have exactly as many columns as the header, or
        // the whole construction fails.
        if (line.size() != headers.size()) {
          throw new IllegalArgumentException(
              String.format("Row have %s columns, but header row have %s", line.size(),
                  headers.size()));
        }
        data.add(new CsvLine(line));
      }
    }
  }

  /**
   * Converts a list of headers and lines (rows) to the specific CSV structure.
   *
   * @param headers
   *     CSV headers;
   * @param lines
   *     CSV lines (rows).
   */
  public CsvContent(List<String> headers, List<? extends List<String>> lines) {
    this.headers = new CsvLine(headers, true);
    for (final List<String> line : lines) {
      if (line.size() != this.headers.size()) {
        throw new IllegalArgumentException(
            String.format("Row have %s columns, but header row have %s", line.size(),
                headers.size()));
      }
      data.add(new CsvLine(line));
    }
  }

  /**
   * Returns the CSV headers.
   *
   * @return CsvLine instance contains CSV headers.
   */
  public CsvLine getHeaders() {
    return headers;
  }

  /**
   * Returns the CSV data as an immutable list of lines.
   *
   * @return Immutable list of lines.
   */
  public List<CsvLine> getData() {
    return Collections.unmodifiableList(data);
  }

  /**
   * Converts the CSV data to the list where each row is represented as the map where key is CSV
   * column name
   *
   * @return List of rows.
   */
  public List<Map<String, String>> getRecords() {
    // Integer.MAX_VALUE is clamped to the last row, so this returns all rows.
    return getRecords(0, Integer.MAX_VALUE);
  }

  /**
   * Converts a specific range of a CSV lines to the records list. If the start line index is equal
   * or less than 0, uses 0. If the end line index is greater than the count of data lines, uses
   * greatest possible index value.
   *
   * @param startIndex
   *     Start line index.
   * @param endIndex
   *     End line index.
   * @return List of CSV lines range converted to records.
   */
  public List<Map<String, String>> getRecords(final int startIndex, final int endIndex) {
    // Returns an immutable list here, but a new mutable list otherwise.
    if (data.isEmpty()) {
      return Collections.emptyList();
    }
    final int start = Math.max(startIndex, 0);
    // The end index is inclusive and clamped to start..last index. With 5 rows, getRecords(-3, 10)
    // returns rows 0 to 4; with 3 rows, getRecords(5, 9) gives end 2 and returns an empty list.
    final int end = Math.min(Math.max(endIndex, start), data.size() - 1);
    List<Map<String, String>> records = new ArrayList<>();
    final String[] headersArr = headers.asArray();
    for (int i = start; i <= end; i++) {
      // LinkedHashMap keeps the column order; if two headers share a name, the later column's
      // value overwrites the earlier.
      Map<String, String> record = new LinkedHashMap<>();
      final String[] values = data.get(i).asArray();
      for (int j = 0; j < values.length; j++) {
        record.put(headersArr[j], values[j]);
      }
      records.add(record);
    }
    return records;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    CsvContent that = (CsvContent) o;

    if (!headers.equals(that.headers)) {
      return false;
    }
    return data.equals(that.data);
  }

  @Override
  public int hashCode() {
    int result = headers.hashCode();
    result = 31 * result + data.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Shows only the row count, not the row values.
    return "CsvContent{" + "headers=" + headers + ", data=" + data.size() + '}';
  }

  /**
   * Returns empty content.
   *
   * @return CsvContent instance.
   */
  public static CsvContent empty() {
    return new CsvContent();
  }
}
