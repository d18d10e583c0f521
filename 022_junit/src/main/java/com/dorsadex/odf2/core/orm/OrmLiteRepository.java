/*
 * Thin wrapper over an ORMLite DAO whose key type is left as Object, so subclasses need not name
 * it. Query methods turn SQLException into IllegalStateException. Subclasses override create to
 * stamp fields before delegating here.
 */
package com.dorsadex.odf2.core.orm;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Entity access over one ORMLite DAO. SQLException from queries is rethrown as
 * IllegalStateException; only building the DAO declares it.
 */
public class OrmLiteRepository<T> {

    /**
     * Protected, so subclasses can run queries this wrapper does not offer; getDao exposes the
     * same instance.
     */
    protected final Dao<T, Object> dao;

    public OrmLiteRepository(ConnectionSource connectionSource, Class<T> entity) throws SQLException {
        this.dao = DaoManager.createDao(connectionSource, entity);
    }

    public T create(T entity) {
        try {
            dao.create(entity);
            // Returns the very object passed in, after ORMLite has inserted it.
            return entity;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<T> findAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<T> findBy(String column, Object value) {
        try {
            // column is a database column name, such as OdfTransactionalEntity.TRANSACTION_ID; no
            // match gives an empty list.
            return dao.queryForEq(column, value);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Dao<T, Object> getDao() {
        return dao;
    }
}
