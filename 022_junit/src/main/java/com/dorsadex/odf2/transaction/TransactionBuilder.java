/*
 * Creates unsaved Transaction objects with a random id, the builder's business process id and the
 * current production time as a Date. The variation is left for TransactionRepository to set.
 */
package com.dorsadex.odf2.transaction;

import com.dorsadex.odf2.core.time.ProductionTime;
import com.dorsadex.odf2.transaction.model.Transaction;

import java.util.Date;
import java.util.UUID;

/**
 * Makes new transactions of one business process, stamped with the production time.
 */
public class TransactionBuilder {

    private final UUID businessProcessId;
    private final ProductionTime productionTime;

    public TransactionBuilder(UUID businessProcessId, ProductionTime productionTime) {
        this.businessProcessId = businessProcessId;
        this.productionTime = productionTime;
    }

    public Transaction build() {
        // Date.from keeps only milliseconds, so an Instant with finer precision is truncated.
        return new Transaction(UUID.randomUUID(), businessProcessId, Date.from(productionTime.now()));
    }
}
