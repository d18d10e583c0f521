/*
 * An ORMLite-mapped row of table invoice_line that carries a transaction id from
 * OdfTransactionalEntity and is marked for a non-versioned datastore.
 */
package com.dorsadex.example;

import com.dorsadex.odf.dw.datastore.Datastore;
import com.dorsadex.odf.dw.datastore.DatastoreType;
import com.dorsadex.odf2.transaction.model.OdfTransactionalEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/** A use case's own transactional entity, kept in a non-versioned datastore. */
@Datastore(type = DatastoreType.NON_VERSIONED)
@DatabaseTable(tableName = "invoice_line")
public class InvoiceLine extends OdfTransactionalEntity {

    /**
     * Every instance draws a new random id, including the instances ORMLite creates before it
     * fills in stored values.
     */
    @DatabaseField(id = true)
    UUID id = UUID.randomUUID();
    @DatabaseField
    String article;

    /**
     * ORMLite needs a no-argument constructor to build instances from rows.
     */
    InvoiceLine() {
    }

    public InvoiceLine(UUID transactionId, String article) {
        setTransactionId(transactionId);
        this.article = article;
    }

    public String getArticle() {
        return article;
    }
}
