/*
 * Wraps the field map as given, without copying, and exposes it only through toString, which
 * prints e.g. Transaction{id=7}.
 */
package com.dorsadex.odf.api.domain;

import java.util.Map;

/**
 * A transaction as stored in the transactions datastore: its fields by name.
 */
public class Transaction {
    private final Map<String, Object> fields;

    public Transaction(Map<String, Object> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "Transaction" + fields;
    }
}
