/*
 * Creates and reads transactions for a fixed business process and variation. createTransaction
 * asks the builder for a new transaction, tags it with the variation and inserts it through the
 * inherited create. create itself is not overridden, so a transaction passed straight to create
 * keeps whatever variation it already has.
 */
package com.dorsadex.odf2.transaction.repository;

import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.dorsadex.odf2.transaction.TransactionBuilder;
import com.dorsadex.odf2.transaction.model.Transaction;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Transactions of the builder's business process in one variation.
 */
public class TransactionRepository extends OrmLiteRepository<Transaction> {

    private final TransactionBuilder transactionBuilder;
    private final Variation variation;

    public TransactionRepository(ConnectionSource connectionSource, TransactionBuilder transactionBuilder,
                                 Variation variation) throws SQLException {
        super(connectionSource, Transaction.class);
        this.transactionBuilder = transactionBuilder;
        this.variation = variation;
    }

    /**
     * Stores a new transaction of this repository's business process and variation.
     */
    public Transaction createTransaction() {
        final Transaction transaction = transactionBuilder.build();
        // Set before create so the variation goes into the inserted row.
        transaction.setVariation(variation.name());
        return create(transaction);
    }
}
