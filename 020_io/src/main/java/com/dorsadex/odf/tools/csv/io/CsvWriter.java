package com.dorsadex.odf.tools.csv.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Writes CSV data.
 */
public final class CsvWriter {

  /**
   * Writes CSV data to the file.
   *
   * @param csvContent
   *     CsvContent to convert.
   * @param file
   *     Output file.
   */
  public void writeFile(CsvContent csvContent, File file) {
    // The file is encoded as UTF-8.
    try (Writer fileWriter = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      write(csvContent, fileWriter);
    } catch (IOException | IllegalStateException e) {
      throw new IllegalStateException(String.format("Unable to write CSV file '%s'.", file), e);
    }
  }

  /**
   * Serialises CSV data to the string.
   *
   * @param csvContent
   *     CsvContent to convert.
   * @return CSV data string.
   */
  public String writeToString(CsvContent csvContent) {
    try (StringWriter stringWriter = new StringWriter()) {
      write(csvContent, stringWriter);
      // A StringWriter can still be read after it has been closed.
      return stringWriter.toString();
    } catch (IOException e) {
      throw new IllegalStateException("Unable to write CSV data", e);
    }
  }

  /**
   * Writes CSV data to the writer.
   *
   * @param csvContent
   *     CsvContent to convert.
   * @param writer
   *     Writer.
   */
  public void write(CsvContent csvContent, Writer writer) {
    // The header names are printed as the first record, before the data rows.
    final CSVFormat format = CSVFormat.DEFAULT.withHeader(csvContent.getHeaders().asArray());
    // Closing the CSVPrinter also closes the given writer, so callers cannot write to it
    // afterwards.
    try (CSVPrinter csvPrinter = new CSVPrinter(writer, format)) {
      final List<String[]> records = csvContent.getData().stream().map(CsvLine::asArray)
          .collect(Collectors.toList());
      csvPrinter.printRecords(records);
    } catch (IOException e) {
      throw new IllegalStateException("Unable to write CSV data", e);
    }
  }

}
