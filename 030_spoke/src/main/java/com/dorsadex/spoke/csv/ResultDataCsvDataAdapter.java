/*
 * Turns a result-data DTO into CsvData whose header is the list of column ids and whose rows hold
 * each record's values in that same column order. apply builds the header first and then passes it
 * to getValues for each record, so every row has exactly one cell per header column. getValue
 * supplies the empty string wherever a value cannot be found.
 */
package com.dorsadex.spoke.csv;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.spoke.ctclient.model.PageResultDataRecordDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataHeaderDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataRecordDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Converts {@link ResultDataDTO} to {@link CsvData}
 */
@API(status = INTERNAL, since = "2.0.4")
public class ResultDataCsvDataAdapter implements CsvDataAdapter<ResultDataDTO> {

    @Override
    public CsvData apply(ResultDataDTO resultDataDTO) {
        // A null DTO gives empty CSV content rather than an exception.
        if (resultDataDTO == null) {
            return new CsvData(CsvContent.empty());
        }

        // Ensure correct column order
        final List<String> csvHeaderRows = Optional.ofNullable(resultDataDTO.getColumns())
                                                   .orElse(Collections.emptyList())
                                                   .stream()
                                                   .map(ResultDataHeaderDTO::getId)
                                                   .collect(Collectors.toList());
        // Null records or null content give no rows. A null column list gives an empty header, so
        // each row becomes an empty list.
        final List<List<String>> csvDataRows = Optional.ofNullable(resultDataDTO.getRecords())
                                                       .map(PageResultDataRecordDTO::getContent)
                                                       .orElse(Collections.emptyList())
                                                       .stream()
                                                       .map(dto -> getValues(dto, csvHeaderRows))
                                                       .collect(Collectors.toList());
        return toCsvData(csvHeaderRows, csvDataRows);
    }

    private static List<String> getValues(ResultDataRecordDTO recordDTO, List<String> columnIds) {
        return columnIds.stream()
                        .map(columnId -> getValue(recordDTO, columnId))
                        .collect(Collectors.toList());
    }

    private static String getValue(ResultDataRecordDTO recordDTO, String columnId) {
        // Records whose data is not a Map, including null records, get an empty cell in every
        // column. For example, columns [a, b] with data {b=2, c=3} give the row ["", "2"], and c
        // is dropped.
        if (recordDTO != null && recordDTO.getData() instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) recordDTO.getData();
            return String.valueOf(data.getOrDefault(columnId, ""));
        }
        return "";
    }

}
