/*
 * Repository for transaction stages, found by owning transaction id; one transaction may have
 * several stage rows.
 */
package com.dorsadex.odf2.transaction.repository;

import com.dorsadex.odf2.transaction.model.TransactionStage;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TransactionStageRepository extends TransactionalEntityRepository<TransactionStage> {

    public TransactionStageRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TransactionStage.class);
    }
}
