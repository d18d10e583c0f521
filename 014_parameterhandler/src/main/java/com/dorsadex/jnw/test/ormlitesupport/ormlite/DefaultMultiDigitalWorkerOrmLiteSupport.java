/*
 * Builds an ORMLite connection source for the given DataSource before the parent constructor runs,
 * choosing the database type from the URL of one short-lived connection, and keeps a default
 * DigitalWorkerInfo. All table and DAO work comes from DefaultOrmLiteSupport; this class only
 * decides the dialect and its name casing.
 */
package com.dorsadex.jnw.test.ormlitesupport.ormlite;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.jdbc.DataSourceConnectionSource;
import com.j256.ormlite.jdbc.db.DatabaseTypeUtils;
import com.j256.ormlite.jdbc.db.H2DatabaseType;
import com.j256.ormlite.jdbc.db.PostgresDatabaseType;
import com.dorsadex.spa.jnative.worker.core.api.context.DigitalWorkerInfo;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * OrmLiteSupport over a DataSource, whose database type is taken from its JDBC URL. With
 * tableAndFieldsNameMustBeUpCase, table and column names are upper-cased on H2 and PostgreSQL.
 */
public class DefaultMultiDigitalWorkerOrmLiteSupport extends DefaultOrmLiteSupport implements MultiDigitalWorkerOrmLiteSupport {

    private final DigitalWorkerInfo defaultDigitalWorkerInfo;

    public DefaultMultiDigitalWorkerOrmLiteSupport(DigitalWorkerInfo defaultDigitalWorkerInfo, DataSource dataSource,
                                                   GlobalSettings globalSettings, boolean tableAndFieldsNameMustBeUpCase) {
        // connectionSource is static because it runs inside the super(...) argument, where no
        // instance method may be called yet.
        super(connectionSource(dataSource, tableAndFieldsNameMustBeUpCase), globalSettings);
        this.defaultDigitalWorkerInfo = defaultDigitalWorkerInfo;
    }

    @Override
    public DigitalWorkerInfo getDefaultDigitalWorkerInfo() {
        return defaultDigitalWorkerInfo;
    }

    private static DataSourceConnectionSource connectionSource(DataSource dataSource, boolean upCase) {
        // The connection only supplies its URL and is closed on leaving the block;
        // DataSourceConnectionSource takes its own connections later. A SQLException fails the
        // constructor.
        try (Connection connection = dataSource.getConnection()) {
            final String url = connection.getMetaData().getURL();
            return new DataSourceConnectionSource(dataSource, databaseType(url, upCase));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DatabaseType databaseType(String url, boolean upCase) {
        // Example: jdbc:h2:mem:test gets an H2 type whose upper-case answer is the constructor
        // flag.
        if (url.startsWith("jdbc:h2:")) {
            return new H2DatabaseType() {
                @Override
                public boolean isEntityNamesMustBeUpCase() {
                    return upCase;
                }
            };
        }
        if (url.startsWith("jdbc:postgresql:")) {
            return new PostgresDatabaseType() {
                @Override
                public boolean isEntityNamesMustBeUpCase() {
                    return upCase;
                }
            };
        }
        // Other URLs get the type DatabaseTypeUtils derives from the URL, and the flag is ignored.
        return DatabaseTypeUtils.createDatabaseType(url);
    }
}
