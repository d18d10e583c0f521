package com.dorsadex.spoke.transaction;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvReader;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

/**
 * Extracts transaction IDs from the output data.
 *
 * <p>The output data is read as a CSV file using {@link CsvReader}.</p>
 *
 * @see TransactionDatastore
 */
@API(status = API.Status.INTERNAL)
public class TransactionIdExtractor {

    private final Path outputData;
    private final String transactionIdColumnName;

    @API(status = API.Status.INTERNAL)
    public TransactionIdExtractor(Path outputData, String transactionIdColumnName) {
        this.outputData = Objects.requireNonNull(outputData);
        this.transactionIdColumnName = Objects.requireNonNull(transactionIdColumnName);
    }

    @API(status = API.Status.INTERNAL)
    public TransactionIdExtractor(Path outputData) {
        // Output data files are expected to carry transaction IDs under this column by default.
        this(outputData, "_sys_transaction_id");
    }

    /**
     * Extracts transaction IDs from the output data and returns them as a list of strings. If CSV file does not contain
     * any column with given {@link #transactionIdColumnName} the empty list will be returned.
     *
     * <p>All values in the column are trimmed in the resulting list including any possible whitespace characters.</p>
     *
     * @return the list of transaction IDs in the provided output data or an empty list if nothing is found.
     */
    @API(status = API.Status.INTERNAL)
    public List<String> get() {
        // The file is read again on every call, so results reflect its current contents.
        CsvContent csvContent = new CsvReader().read(outputData.toFile());
        // The header match is exact and case-sensitive. If the name appears more than once, the
        // first column wins.
        int columnIndex = csvContent.getHeaders().asList().indexOf(transactionIdColumnName);
        if (columnIndex < 0) {
            return Collections.emptyList();
        }
        // Values keep file order, including blanks and duplicates. Nothing is filtered after
        // trimming.
        return csvContent.getData().stream()
                .map(csvLine -> csvLine.asList().get(columnIndex))
                .map(String::trim)
                .collect(Collectors.toList());
    }
}
