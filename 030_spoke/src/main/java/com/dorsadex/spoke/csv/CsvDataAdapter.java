/*
 * Adapts a source object of type T into CsvData, with a default helper that wraps a header row and
 * its data rows in a new CsvContent.
 */
package com.dorsadex.spoke.csv;

import com.dorsadex.odf.tools.csv.io.CsvContent;

import java.util.List;
import java.util.function.Function;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
@FunctionalInterface
public interface CsvDataAdapter<T> extends Function<T, CsvData> {

    @API(status = INTERNAL, since = "2.0.4")
    default CsvData toCsvData(List<String> headerRow, List<List<String>> dataRows) {
        return new CsvData(new CsvContent(headerRow, dataRows));
    }

}
