/*
 * Base repository for entities that extend OdfTransactionalEntity. It adds one query: all rows
 * whose transaction_id column equals the given UUID, or an empty list when none match.
 */
package com.dorsadex.odf2.transaction.repository;

import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.dorsadex.odf2.transaction.model.OdfTransactionalEntity;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class TransactionalEntityRepository<T extends OdfTransactionalEntity> extends OrmLiteRepository<T> {

    public TransactionalEntityRepository(ConnectionSource connectionSource, Class<T> entity) throws SQLException {
        super(connectionSource, entity);
    }

    public List<T> findByTransactionId(UUID transactionId) {
        // Uses the shared column constant, so this query matches the entity mapping.
        return findBy(OdfTransactionalEntity.TRANSACTION_ID, transactionId);
    }
}
