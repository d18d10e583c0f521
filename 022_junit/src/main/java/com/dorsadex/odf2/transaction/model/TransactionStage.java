/*
 * Row in "transaction_stage" naming a stage a transaction reached. Each instance gets a random
 * UUID key, and the owning transaction sits in the inherited transaction_id column.
 */
package com.dorsadex.odf2.transaction.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The stage a transaction has reached.
 */
@DatabaseTable(tableName = "transaction_stage")
public class TransactionStage extends OdfTransactionalEntity {

    @DatabaseField(id = true)
    private UUID id;
    @DatabaseField
    private String stage;

    TransactionStage() {
    }

    public TransactionStage(UUID transactionId, String stage) {
        this.id = UUID.randomUUID();
        this.stage = stage;
        setTransactionId(transactionId);
    }

    public String getStage() {
        return stage;
    }
}
