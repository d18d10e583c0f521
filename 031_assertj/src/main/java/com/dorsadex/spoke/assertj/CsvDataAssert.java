/*
 * Provides fluent AssertJ checks on a CsvData for emptiness, row counts, header lists and row
 * contents. Row-content checks work on a copy of the data's table with every column named through
 * withoutColumn dropped, so withoutColumn must be called before the checks it should affect. Size
 * checks count the row keys of the unfiltered table, and header checks read getHeaders, so
 * excluded columns do not change either of them. Failures go through AssertJ's Failures, so they
 * carry the assertion's description.
 */
package com.dorsadex.spoke.assertj;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.dorsadex.spoke.csv.CsvData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.assertj.core.api.AbstractObjectAssert;
import org.assertj.core.error.BasicErrorMessageFactory;
import org.assertj.core.error.ShouldBeEmpty;
import org.assertj.core.error.ShouldBeNullOrEmpty;
import org.assertj.core.error.ShouldNotBeEmpty;
import org.assertj.core.internal.Failures;
import org.assertj.core.internal.Iterables;

public class CsvDataAssert extends AbstractObjectAssert<CsvDataAssert, CsvData> {

    private final Iterables iterables = Iterables.instance();
    private final Failures failures = Failures.instance();
    /**
     * Column keys hidden from the row-content checks; the set only grows for the life of this
     * assertion object, and adding a name twice has no extra effect.
     */
    private final Set<String> excludedColumns = new HashSet<>();

    public CsvDataAssert(CsvData csvData) {
        super(csvData, CsvDataAssert.class);
    }

    public CsvDataAssert withoutColumn(String column) {
        excludedColumns.add(column);
        return this;
    }

    /**
     * Passes for a null actual as well as an empty one, and unlike isEmpty it does not first
     * require a non-null value; it returns nothing, so it ends a chain.
     */
    public void isNullOrEmpty() {
        if (actual != null && !actual.isEmpty()) {
            throw failures.failure(info, ShouldBeNullOrEmpty.shouldBeNullOrEmpty(actual));
        }
    }

    public void isEmpty() {
        objects.assertNotNull(info, actual);
        if (!actual.isEmpty()) {
            throw failures.failure(info, ShouldBeEmpty.shouldBeEmpty(actual));
        }
    }

    public CsvDataAssert isNotEmpty() {
        objects.assertNotNull(info, actual);
        if (actual.isEmpty()) {
            throw failures.failure(info, ShouldNotBeEmpty.shouldNotBeEmpty());
        }

        return this;
    }

    public CsvDataAssert hasSize(int expected) {
        // The row count is the size of the table's row key set, and excluded columns are not
        // removed before counting.
        iterables.assertHasSize(info, actual.asTable().rowKeySet(), expected);
        return myself;
    }

    public CsvDataAssert hasSizeGreaterThan(int boundary) {
        iterables.assertHasSizeGreaterThan(info, actual.asTable().rowKeySet(), boundary);
        return this;
    }

    public CsvDataAssert hasSizeGreaterThanOrEqualTo(int boundary) {
        iterables.assertHasSizeGreaterThanOrEqualTo(info, actual.asTable().rowKeySet(), boundary);
        return myself;
    }

    public CsvDataAssert hasSizeLessThan(int boundary) {
        iterables.assertHasSizeLessThan(info, actual.asTable().rowKeySet(), boundary);
        return myself;
    }

    public CsvDataAssert hasSizeLessThanOrEqualTo(int boundary) {
        iterables.assertHasSizeLessThanOrEqualTo(info, actual.asTable().rowKeySet(), boundary);
        return myself;
    }

    public CsvDataAssert hasSizeBetween(int lowerBoundary, int higherBoundary) {
        iterables.assertHasSizeBetween(info, actual.asTable().rowKeySet(), lowerBoundary, higherBoundary);
        return myself;
    }

    public CsvDataAssert hasSameSizeAs(Object other) {
        iterables.assertHasSameSizeAs(info, actual.asTable().rowKeySet(), other);
        return myself;
    }


    public CsvDataAssert hasSameSizeAs(Iterable<?> other) {
        iterables.assertHasSameSizeAs(info, actual.asTable().rowKeySet(), other);
        return myself;
    }

    /**
     * Passes when every given name appears among the headers in any order; containsColumnsExactly
     * also requires the same order and no extra headers.
     */
    public CsvDataAssert containsColumns(String... columns) {
        objects.assertNotNull(info, actual);
        iterables.assertContains(info, actual.getHeaders(), columns);
        return this;
    }

    public CsvDataAssert containsColumnsExactly(String... columns) {
        objects.assertNotNull(info, actual);
        iterables.assertContainsExactly(info, actual.getHeaders(), columns);
        return this;
    }

    /**
     * Passes when at least one row maps column to value; a null value also matches rows lacking
     * that column, since get returns null, and any match needs at least one row. Example: rows
     * {a=1} and {a=2} with column a and value 2 pass on the second row.
     */
    public CsvDataAssert containsRowValue(String column, String value) {
        objects.assertNotNull(info, actual);

        boolean result = actualTable().rowMap()
                                      .values()
                                      .stream()
                                      .anyMatch(row -> Objects.equals(row.get(column), value));

        if (!result) {
            throw failures.failure(info, new BasicErrorMessageFactory("%nExpecting actual to contain <'%s'='%s'>", column, value));
        }
        return this;
    }

    /**
     * Each value is checked on its own, so the values may sit in different rows; the first missing
     * value fails, and with no values nothing is checked.
     */
    public CsvDataAssert containsRowValues(String column, String... values) {
        Arrays.stream(values)
              .forEach(value -> containsRowValue(column, value));

        return this;
    }

    /**
     * Passes when a single row holds every entry of values; an empty map matches any row, so it
     * then fails only when the data has no rows.
     */
    public CsvDataAssert containsRowValues(Map<String, String> values) {
        objects.assertNotNull(info, actual);

        boolean result = actualTable().rowMap()
                                      .values()
                                      .stream()
                                      .anyMatch(row -> mapContains(row, values));

        if (!result) {
            throw failures.failure(info, new BasicErrorMessageFactory("%nExpecting actual to contain <%s>", values));
        }
        return this;
    }

    /**
     * Compares each row's values, in the row map's iteration order and after dropping excluded
     * columns, with the given array, so the column count must match too: {a=1,b=2} matches
     * ("1","2") but not ("1").
     */
    public CsvDataAssert containsRowExactly(String... values) {
        objects.assertNotNull(info, actual);

        boolean result = actualTable().rowMap()
                                      .values()
                                      .stream()
                                      .map(Map::values)
                                      .anyMatch(row -> Arrays.equals(row.toArray(), values));

        if (!result) {
            throw failures.failure(info, new BasicErrorMessageFactory("%nExpecting actual to contain exactly <%s>", Arrays.toString(values)));
        }
        return this;
    }

    /**
     * Each row is handed to requirements as a column-to-value map with the excluded columns
     * already removed.
     */
    public CsvDataAssert allRowsSatisfy(Consumer<? super Map<String, String>> requirements) {
        iterables.assertAllSatisfy(info, actualTable().rowMap().values(), requirements);

        return myself;
    }

    /**
     * Copies the actual table so that removing excluded columns leaves the CsvData itself
     * unchanged; each call builds a fresh copy.
     */
    private Table<Integer, String, String> actualTable() {
        Table<Integer, String, String> result = HashBasedTable.create(actual.asTable());
        result.columnKeySet().removeAll(excludedColumns);

        return result;
    }

    /**
     * Compares every entry of smallerMap with largerMap using Objects.equals, so a key missing
     * from largerMap matches only a null value, and an empty smallerMap gives true. Example:
     * {a=1,b=2} contains {a=1} and {c=null} but not {a=2}.
     */
    private <K, V> boolean mapContains(Map<K, V> largerMap, Map<K, V> smallerMap) {
        boolean result = true;
        for (Map.Entry<K, V> entry : smallerMap.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            result = result && Objects.equals(largerMap.get(key), value);
        }
        return result;
    }
}
