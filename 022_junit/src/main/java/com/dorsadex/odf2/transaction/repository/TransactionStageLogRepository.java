/*
 * Repository for stage log entries; findByTransactionId returns all entries of one transaction,
 * with no ordering imposed.
 */
package com.dorsadex.odf2.transaction.repository;

import com.dorsadex.odf2.transaction.model.TransactionStageLog;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TransactionStageLogRepository extends TransactionalEntityRepository<TransactionStageLog> {

    public TransactionStageLogRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TransactionStageLog.class);
    }
}
