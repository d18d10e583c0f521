package com.dorsadex.spoke.transaction;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

class TransactionQueryBuilder {

    /**
     * TransactionDatastore enforces this before building a query, and this class does not check it
     * itself.
     */
    static final int MAX_TRANSACTIONS_PER_QUERY = 220;

    private final String datastoreName;

    TransactionQueryBuilder(String datastoreName) {
        this.datastoreName = datastoreName;
    }

    /**
     * @param ids the list of transaction IDs to be used in the query
     * @return the query which can be passed to Control Tower datastore REST API
     * @throws IllegalArgumentException if no IDs are provided
     */
    String selectById(String... ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException("Must be at least one ID to build a query");
        }
        return selectById(Arrays.asList(ids));
    }

    /**
     * @param ids the list of transaction IDs to be used in the query
     * @return the query which can be passed to Control Tower datastore REST API
     * @throws IllegalArgumentException if no IDs are provided
     */
    String selectById(Collection<String> ids) {
        if (ids.isEmpty()) {
            throw new IllegalArgumentException("Must be at least one ID to build a query");
        }
        // With name "_odf_transactions" and IDs a and b this yields: SELECT transaction_data FROM
        // ds__odf_transactions WHERE transaction_id='a' OR transaction_id='b';
        return String.format("SELECT transaction_data FROM ds_%s WHERE %s;", datastoreName, buildCondition(ids));
    }

    /**
     * A null ID becomes transaction_id='null'. An ID O'Neil becomes transaction_id='O''Neil'.
     */
    private String buildCondition(Collection<String> ids) {
        // Single quotes are doubled so an ID cannot break out of the SQL string literal
        return ids.stream()
                .map(id -> String.format("transaction_id='%s'", String.valueOf(id).replace("'", "''")))
                .collect(Collectors.joining(" OR "));
    }
}
