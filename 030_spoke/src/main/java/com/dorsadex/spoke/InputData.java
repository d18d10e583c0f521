package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.STABLE;

import com.dorsadex.odf.tools.csv.TemporaryFiles;
import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvWriter;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

/**
 * Business Process input data wrapper
 */
@API(status = STABLE, since = "2.0.4")
public class InputData {

    private final File inputFile;

    @API(status = STABLE, since = "2.0.4")
    public InputData(File inputFile) {
        // A null file is rejected right away with NullPointerException instead of failing later,
        // when the file is used.
        this.inputFile = Objects.requireNonNull(inputFile);
    }

    @API(status = STABLE, since = "2.0.4")
    public InputData(Path inputFile) {
        this(inputFile.toFile());
    }

    /**
     * Returns input data file
     */
    public File getFile() {
        return inputFile;
    }

    /**
     * Creates empty input data set with dummy column. Useful if input data are optional or not used.
     */
    @API(status = STABLE)
    public static InputData empty() {
        // Writes a new temporary CSV with the header "empty" and one row holding "empty", so the
        // data set always has one column and one row.
        return new InputData(new TemporaryFiles().create("input-data-", ".csv", "empty\nempty"));
    }

    /**
     * Creates single column {@code inputData} set
     */
    @API(status = STABLE)
    public static InputData of(String header, String... values) {
        // Each value becomes a one-cell row, so the column count always matches the header and no
        // check is needed. With no values, only the header is written.
        CsvContent csvContent = new CsvContent(
                Collections.singletonList(header),
                Arrays.stream(values).map(Collections::singletonList).collect(Collectors.toList())
        );
        return of(csvContent);
    }

    /**
     * A convenient method to be used to have varargs and list style input data creation
     *
     * @see #of(List, List)
     */
    @API(status = STABLE, since = "2.0.4")
    @SafeVarargs
    public static InputData of(List<String> headers, List<String>... rows) {
        // Every row is checked before anything is written. The row number in the message is
        // zero-based. No rows at all is allowed.
        for (int i = 0, rowsLength = rows.length; i < rowsLength; i++) {
            if (rows[i].size() != headers.size()) {
                throw new IllegalArgumentException(
                        String.format("Row #%s have %s columns, but header row have %s",
                                i, rows[i].size(), headers.size()));
            }
        }
        CsvContent csvContent = new CsvContent(headers, Arrays.asList(rows));
        return of(csvContent);
    }

    /**
     * Creates data set for Business Process
     *
     * @param headers input data CSV header, all rows should have the same column number
     * @param rows    input data records
     * @return {@code inputData} data set with given headers and rows
     */
    @API(status = STABLE, since = "2.0.4")
    public static InputData of(List<String> headers, List<List<String>> rows) {
        // Same check as the varargs overload. A mismatched row fails before any temporary file is
        // created.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).size() != headers.size()) {
                throw new IllegalArgumentException(String.format("Row #%s have %s columns, but header row have %s", i, rows.get(i).size(), headers.size()));
            }
        }
        CsvContent csvContent = new CsvContent(headers, rows);
        return of(csvContent);
    }

    /**
     * Creates data set for business process based on {@code inputData} provided in form of {@link CsvContent}
     */
    @API(status = STABLE, since = "2.0.4")
    public static InputData of(CsvContent csvContent) {
        // Each call writes a new temporary file named "input-data-…csv". Files are never reused
        // across calls.
        return new InputData(new TemporaryFiles().create("input-data-", ".csv", new CsvWriter().writeToString(csvContent)));
    }

}
