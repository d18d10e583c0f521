/*
 * Declares the database helpers handed to tests; DefaultOrmLiteSupport implements them over
 * ORMLite.
 */
package com.dorsadex.jnw.test.ormlitesupport.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Test access to ORMLite DAOs plus table setup and teardown over one database. Tables created
 * here are remembered, so they can be cleared or dropped after a test.
 */
public interface OrmLiteSupport {

    <T, ID> Dao<T, ID> getDao(Class<T> entity);

    void createTables(Class<?>... entities);

    void clearTables(Class<?>... entities);

    /**
     * Clears the remembered tables but keeps remembering them, unlike dropAllCreatedTables.
     */
    void clearAllCreatedTables();

    /**
     * Dropping a table also forgets it, so dropAllCreatedTables will not try it again.
     */
    void dropTables(Class<?>... entities);

    /**
     * Drops only tables created through this instance, then stops tracking them.
     */
    void dropAllCreatedTables();

    ConnectionSource getConnectionSource();

    GlobalSettings getGlobalSettings();
}
