/*
 * Gives transaction-owned entities a shared transaction_id column. The constant is used both by
 * the column mapping and by TransactionalEntityRepository's query, so the two stay in step.
 */
package com.dorsadex.odf2.transaction.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * Base of entities that belong to a transaction; subclasses add their id and data fields.
 */
public abstract class OdfTransactionalEntity {

    public static final String TRANSACTION_ID = "transaction_id";

    @DatabaseField(columnName = TRANSACTION_ID)
    private UUID transactionId;

    public void setTransactionId(UUID transactionId) {
        this.transactionId = transactionId;
    }
}
