/*
 * Collects the column-value pairs for one new datastore row and converts them into the row DTO
 * that insert sends. Each withRow overload turns its value into text and ends in the String
 * overload, which stores it in an insertion-ordered map.
 */
package com.dorsadex.spoke.datastore;

import com.dorsadex.spoke.ctclient.model.RowDataDTO;

import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * @see RemoteDatastore#insert(InsertRequest)
 */
@API(status = STABLE, since = "2.0.4")
public class InsertRequest {

    private final String datastoreName;
    private final Map<String, String> values = new LinkedHashMap<>();

    /**
     * @param datastoreName {@code ds_} prefix is not required
     */
    @API(status = STABLE, since = "2.0.4")
    public InsertRequest(final String datastoreName) {
        Objects.requireNonNull(datastoreName, "Datastore name must not be null");
        // Removes one leading ds_ prefix: ds_orders becomes orders, and ds_ds_x becomes ds_x.
        this.datastoreName = datastoreName.startsWith("ds_") ?
                datastoreName.substring(3) :
                datastoreName;
    }

    /**
     * Adds a new value in this row
     *
     * @return the same {@link InsertRequest} object with added value
     */
    @API(status = STABLE, since = "2.0.4")
    public InsertRequest withRow(final String columnName, final String value) {
        // Setting a column again replaces its value but keeps its first position.
        values.put(columnName, value);
        return this;
    }

    @API(status = STABLE, since = "2.0.4")
    public InsertRequest withRow(final String columnName, final int value) {
        return withRow(columnName, String.valueOf(value));
    }

    @API(status = STABLE, since = "2.0.4")
    public InsertRequest withRow(final String columnName, final Date value) {
        // Goes through Timestamp so that dates use the same text form as timestamps.
        return withRow(columnName, new Timestamp(value.getTime()));
    }

    @API(status = STABLE, since = "2.0.4")
    public InsertRequest withRow(final String columnName, final Timestamp value) {
        // Timestamp text has the form yyyy-mm-dd hh:mm:ss.fffffffff, rendered in the JVM's default
        // time zone.
        return withRow(columnName, value.toString());
    }

    @API(status = INTERNAL, since = "2.0.4")
    RowDataDTO createRowData() {
        final RowDataDTO rowData = new RowDataDTO();
        // Each entry adds its column name to the headers and its value to the values, in insertion
        // order.
        values.forEach((key, value) -> rowData.addHeadersItem(key).addValuesItem(value));
        return rowData;
    }

    @API(status = INTERNAL, since = "2.0.4")
    String getDatastoreName() {
        return datastoreName;
    }

    @Override
    public String toString() {
        // Only column names are shown, so logging the request does not print the values.
        return "InsertRequest{" +
                "datastoreName='" + datastoreName + '\'' +
                ", values=" + values.keySet() +
                '}';
    }

}
