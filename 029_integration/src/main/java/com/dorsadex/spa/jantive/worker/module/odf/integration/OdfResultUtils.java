/*
 * Converts an ODF result into task output by copying every row's key-value pairs into a new output
 * row.
 */
package com.dorsadex.spa.jantive.worker.module.odf.integration;

import com.dorsadex.odf2.core.task.output.OdfOutput;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;

public class OdfResultUtils {
  // converts the ODF output rows into the task output rows
  public static TaskOutputData buildOutput(OdfOutput result) {
    TaskOutputData output = new TaskOutputData();
    result
        .getRows()
        .stream()
        .map(
            row -> {
              TaskOutputRow outputRow = new TaskOutputRow();
              // Entries are copied unchanged, without converting keys or values.
              row.forEach((k, v) -> outputRow.put(k, v));
              return outputRow;
            })
        .forEach(output::addRow);
    return output;
  }
}
