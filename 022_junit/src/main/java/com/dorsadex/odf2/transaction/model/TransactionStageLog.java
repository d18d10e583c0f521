/*
 * Row in "transaction_stage_log" holding one message, the stage it belongs to and the time the
 * caller gives. The key is a random UUID, and the owning transaction is the inherited
 * transaction_id. Entries for one transaction come back through findByTransactionId.
 */
package com.dorsadex.odf2.transaction.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.UUID;

/**
 * A message logged while a transaction was in a stage.
 */
@DatabaseTable(tableName = "transaction_stage_log")
public class TransactionStageLog extends OdfTransactionalEntity {

    @DatabaseField(id = true)
    private UUID id;
    @DatabaseField
    private String stage;
    @DatabaseField
    private String message;
    @DatabaseField(columnName = "logged_at")
    private Date loggedAt;

    TransactionStageLog() {
    }

    public TransactionStageLog(UUID transactionId, String stage, String message, Date loggedAt) {
        this.id = UUID.randomUUID();
        this.stage = stage;
        this.message = message;
        // The caller supplies loggedAt; nothing here stamps it from ProductionTime.
        this.loggedAt = loggedAt;
        setTransactionId(transactionId);
    }

    public String getStage() {
        return stage;
    }

    public String getMessage() {
        return message;
    }
}
