/*
 * Wraps a result row as two parallel arrays, names and values indexed alike; lookups by name scan
 * the names case-insensitively and wrap the matching value.
 */
package org.dorsatix.runtime.processors.plugins;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * One row of a database result: named columns with their values.
 */
public class DbRowVariable extends Variable {

    private final String[] columnNames;
    private final Object[] values;

    public DbRowVariable(String[] columnNames, Object[] values) {
        this.columnNames = columnNames;
        // The arrays are stored as given, and values needs at least as many entries as columnNames
        // for lookups to work.
        this.values = values;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int index) {
        return columnNames[index];
    }

    /**
     * The value of the first column with that name (case-insensitive), or null when there is none.
     */
    public Variable get(String columnName) {
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equalsIgnoreCase(columnName)) {
                // A null column value still yields a NodeVariable, so a null return means only
                // that no column matched.
                return new NodeVariable(values[i]);
            }
        }
        return null;
    }

    @Override
    public Object getWrappedObject() {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnNames.length; i++) {
            // putIfAbsent keeps the first of duplicate names, as get does; names differing only in
            // case stay separate keys.
            row.putIfAbsent(columnNames[i], values[i]);
        }
        return row;
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
