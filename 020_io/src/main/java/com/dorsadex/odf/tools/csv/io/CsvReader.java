package com.dorsadex.odf.tools.csv.io;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.input.BOMInputStream;

/**
 * Reads CSV data.
 */
public final class CsvReader {

  /**
   * Parses CSV data from the input stream.
   *
   * @param input
   *     Input stream to read from.
   * @return
   * CsvContent instance.
   */
  public CsvContent read(final InputStream input) {
    // BOMInputStream drops a leading byte-order mark so it doesn't end up in the first header
    // name; the bytes are decoded as UTF-8.
    try (final Reader reader = new InputStreamReader(new BOMInputStream(input),
        StandardCharsets.UTF_8)) {
      // The default format does not take the first record as a header; CsvContent does that.
      // Records are read lazily, so they must be consumed before the reader closes.
      final Iterable<CSVRecord> records = CSVFormat.DEFAULT.parse(reader);

      // Rows whose column count differs from the header throw IllegalArgumentException, which is
      // not wrapped.
      return new CsvContent(toLines(records));

    } catch (final IOException e) {
      throw new IllegalStateException("Unable to read CSV data from input stream.", e);
    }
  }

  /**
   * Parses CSV data from the file.
   *
   * @param file
   *     File to read from.
   * @return
   * CsvContent instance.
   */
  public CsvContent read(final File file) {
    try (final FileInputStream input = new FileInputStream(file)) {
      return read(input);
    } catch (IOException | IllegalStateException e) {
      // An IllegalStateException from the stream read is wrapped again so that the message names
      // the file.
      throw new IllegalStateException(String.format("Unable to read CSV file '%s'.", file), e);
    }
  }

  /**
   * Parses CSV data from the string.
   *
   * @param string
   *     String to convert.
   * @return
   * CsvContent instance.
   */
  public CsvContent read(final String string) {
    // Encoded as UTF-8 to match the decoding used by the stream read.
    try (final ByteArrayInputStream input = new ByteArrayInputStream(
        string.getBytes(StandardCharsets.UTF_8))) {
      return read(input);
    } catch (IOException | IllegalStateException e) {
      // The message contains the whole input string.
      throw new IllegalStateException(
          String.format("Unable to read CSV data from string '%s'.", string), e);
    }
  }

  /**
   * Converts CSVRecord objects to the collection of the string lines.
   *
   * @param records
   *     CSVRecord objects to convert.
   * @return List of CSV lines.
   */
  private static List<List<String>> toLines(Iterable<CSVRecord> records) {
    List<List<String>> lines = new ArrayList<>();
    for (CSVRecord record : records) {
      final List<String> line = new ArrayList<>(record.size());
      for (final String value : record) {
        line.add(value);
      }
      lines.add(line);
    }
    return lines;
  }

}
