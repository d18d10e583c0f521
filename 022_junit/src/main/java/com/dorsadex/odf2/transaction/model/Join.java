/*
 * Persisted row in "transaction_join" pairing the owning transaction, held in the inherited
 * transaction_id column, with a joined transaction id. Each new Join gets a random UUID key.
 */
package com.dorsadex.odf2.transaction.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * Links a transaction to another one it was joined with.
 */
@DatabaseTable(tableName = "transaction_join")
public class Join extends OdfTransactionalEntity {

    @DatabaseField(id = true)
    private UUID id;
    @DatabaseField(columnName = "joined_transaction_id")
    private UUID joinedTransactionId;

    /**
     * ORMLite uses this constructor when reading rows.
     */
    Join() {
    }

    public Join(UUID transactionId, UUID joinedTransactionId) {
        this.id = UUID.randomUUID();
        this.joinedTransactionId = joinedTransactionId;
        setTransactionId(transactionId);
    }
}
