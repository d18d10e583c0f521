/*
 * Repository for Join rows, adding lookup by owning transaction id to the plain ORMLite
 * operations.
 */
package com.dorsadex.odf2.transaction.repository;

import com.dorsadex.odf2.transaction.model.Join;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class JoinRepository extends TransactionalEntityRepository<Join> {

    public JoinRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Join.class);
    }
}
