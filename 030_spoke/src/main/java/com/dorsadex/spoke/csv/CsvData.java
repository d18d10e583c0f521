package com.dorsadex.spoke.csv;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvLine;
import com.dorsadex.odf.tools.csv.io.CsvReader;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * Wraps parsed CSV content. Every accessor reads through to that content, so data rows never
 * include the header row.
 */
@API(status = STABLE, since = "2.0.4")
public class CsvData {

    private final CsvContent content;

    @API(status = STABLE, since = "2.0.4")
    public CsvData(CsvContent content) {
        // Null content is rejected here, so no accessor needs its own null check.
        this.content = Objects.requireNonNull(content);
    }

    @API(status = STABLE, since = "2.0.4")
    public CsvData(String data) {
        this(new CsvReader().read(data));
    }

    @API(status = STABLE, since = "2.0.4")
    public CsvData(File data) {
        this(new CsvReader().read(data));
    }

    /**
     * Returns a 2D view of this CSV file where keys map as follows: x -> 0-based row index, y -> header name
     *
     * @return a {@link Table} of this CSV
     */
    @API(status = STABLE)
    public Table<Integer, String, String> asTable() {
        // Row index and header name form the cell key. A repeated header name makes a later column
        // overwrite an earlier one in the same row.
        HashBasedTable<Integer, String, String> result = HashBasedTable.create();

        String[] headersArr = content.getHeaders().asArray();

        // Expects no row to have more values than there are headers. Shorter rows simply have no
        // cells for the trailing headers.
        for (int row = 0; row < content.getData().size(); row++) {
            String[] values = content.getData().get(row).asArray();
            for (int column = 0; column < values.length; column++) {
                result.put(row, headersArr[column], values[column]);
            }
        }

        return result;
    }

    @API(status = STABLE)
    public List<String> getHeaders() {
        return content.getHeaders().asList();
    }

    @API(status = STABLE)
    public int getSize() {
        return content.getRecords().size();
    }

    @API(status = STABLE)
    public boolean isEmpty() {
        return content.getData()
                      .isEmpty();
    }

    /**
     * Returns this CSV file's data without header values
     *
     * @return list of rows, each as a list of values
     */
    @API(status = STABLE)
    public List<List<String>> getAllValues() {
        // Rows keep their file order, and values in each row keep column order.
        return content.getData()
                      .stream()
                      .map(CsvLine::asList)
                      .collect(Collectors.toList());
    }

    /**
     * Returns a row of a CSV file as a map (header name -> value)
     * @param index 0-based row index
     * @return map of row's data (header name -> value)
     */
    @API(status = STABLE)
    public Map<String, String> getRow(int index) {
        return content.getRecords()
                      .get(index);
    }

    /**
     * Returns a row of a CSV file as a list of values
     * @param index 0-based row index
     * @return list of row data
     */
    @API(status = STABLE)
    public List<String> getRowValues(int index) {
        return content.getData().get(index).asList();
    }
    
}
