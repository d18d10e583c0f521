/*
 * Persisted transaction in the "transaction" table, keyed by its UUID. TransactionBuilder fills in
 * the id, business process and creation time, and TransactionRepository sets the variation before
 * the insert. Stage, stage-log and join rows refer to it through their transaction_id column.
 */
package com.dorsadex.odf2.transaction.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.UUID;

/**
 * One transaction of a business process run.
 */
@DatabaseTable(tableName = "transaction")
public class Transaction {

    @DatabaseField(id = true)
    private UUID id;
    /**
     * The only field mapped with canBeNull = false.
     */
    @DatabaseField(columnName = "business_process_id", canBeNull = false)
    private UUID businessProcessId;
    @DatabaseField
    private String variation;
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    /**
     * ORMLite uses this constructor when reading rows.
     */
    Transaction() {
    }

    public Transaction(UUID id, UUID businessProcessId, Date createdAt) {
        this.id = id;
        this.businessProcessId = businessProcessId;
        this.createdAt = createdAt;
    }

    public UUID getId() {
        return id;
    }

    public UUID getBusinessProcessId() {
        return businessProcessId;
    }

    public String getVariation() {
        return variation;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
