/*
 * PostgreSQL dialect for ORMLite that renames every entity table as it is mapped. When ORMLite
 * asks for a class's table configuration, the annotation-derived configuration is built as usual.
 * Its table name is then passed through a name service built from the use case settings. Every DAO
 * created over a connection source that uses this type therefore reads and writes the renamed
 * tables.
 */
package com.dorsadex.odf2.core.orm;

import com.dorsadex.odf.dw.UseCaseSettings;
import com.dorsadex.odf.dw.datastore.DatastoreNameService;
import com.j256.ormlite.jdbc.db.PostgresDatabaseType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * PostgreSQL dialect whose table names follow the use case's datastore naming: an entity table
 * "invoice" becomes e.g. "ds_uc_usecase_code_invoice_v1" (see {@link DatastoreNameService}).
 */
public class DatastoreDatabaseType extends PostgresDatabaseType {

    /**
     * Built once per instance, so all tables mapped through this database type follow the same use
     * case settings.
     */
    private final DatastoreNameService datastoreNameService;

    public DatastoreDatabaseType(UseCaseSettings useCaseSettings) {
        this.datastoreNameService = new DatastoreNameService(useCaseSettings);
    }

    @Override
    public <T> DatabaseTableConfig<T> extractDatabaseTableConfig(ConnectionSource connectionSource, Class<T> clazz)
            throws SQLException {
        // Reads the table name and fields from the class's annotations, for example "config" for
        // Config.
        final DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(this, clazz);
        // The resolved name replaces the annotated one before ORMLite builds any SQL from this
        // configuration.
        config.setTableName(datastoreNameService.resolveName(clazz, config.getTableName()));
        return config;
    }
}
