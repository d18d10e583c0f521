/*
 * Wraps ORMLite's DaoManager and TableUtils calls over one connection source, turning each checked
 * SQLException into an unchecked one. createTables and dropTables keep a record of which entity
 * classes have tables here, and the clearAll and dropAll methods act on that record, so a test can
 * undo its own setup without naming the classes again.
 */
package com.dorsadex.jnw.test.ormlitesupport.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * OrmLiteSupport over one connection source. SQLException is rethrown as IllegalStateException.
 */
public class DefaultOrmLiteSupport implements OrmLiteSupport {

    private final ConnectionSource connectionSource;
    private final GlobalSettings globalSettings;
    /**
     * Insertion-ordered and duplicate-free: entities are cleared or dropped in the order they were
     * first created, and creating one twice keeps one entry.
     */
    private final Set<Class<?>> createdTables = new LinkedHashSet<>();

    public DefaultOrmLiteSupport(ConnectionSource connectionSource, GlobalSettings globalSettings) {
        this.connectionSource = Objects.requireNonNull(connectionSource);
        this.globalSettings = Objects.requireNonNull(globalSettings);
    }

    @Override
    public <T, ID> Dao<T, ID> getDao(Class<T> entity) {
        try {
            return DaoManager.createDao(connectionSource, entity);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void createTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                TableUtils.createTable(connectionSource, entity);
                // Recorded only after createTable succeeds, so a failed create is not tracked; a
                // failure also stops the loop, leaving earlier entities created.
                createdTables.add(entity);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void clearTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                TableUtils.clearTable(connectionSource, entity);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void clearAllCreatedTables() {
        // Clears rows but keeps every entry, so the tables stay tracked for a later drop.
        clearTables(createdTables.toArray(new Class<?>[0]));
    }

    @Override
    public void dropTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                TableUtils.dropTable(connectionSource, entity, false);
                createdTables.remove(entity);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void dropAllCreatedTables() {
        // Copied to an array first because dropTables removes entries from the set while looping,
        // which iterating the set itself would not allow.
        dropTables(createdTables.toArray(new Class<?>[0]));
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @Override
    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }
}
