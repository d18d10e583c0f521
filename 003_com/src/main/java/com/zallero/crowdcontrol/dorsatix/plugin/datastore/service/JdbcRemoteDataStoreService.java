/*
 * Runs each SQL statement on a fresh JDBC connection built from the data store properties and
 * closes it afterwards, so nothing is pooled or kept between calls. The quoting of names is chosen
 * from the JDBC url.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.datastore.service;

import com.dorsadex.utils.database.QuotingStrategy;
import com.dorsadex.utils.security.DatabaseProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * A data store that is a database reached over JDBC with the task's data store properties (url,
 * account and driver connection properties). Each statement runs on its own connection.
 */
public class JdbcRemoteDataStoreService implements IRemoteDataStoreService {

    private final DatabaseProperties databaseProperties;

    public JdbcRemoteDataStoreService(DatabaseProperties databaseProperties) {
        this.databaseProperties = databaseProperties;
    }

    @Override
    public boolean executeQuery(String sql) throws SQLException {
        // A new Properties object on each call keeps the user and password out of the shared
        // connection properties map.
        Properties properties = new Properties();
        properties.putAll(databaseProperties.getConnectionProperties());
        // Username and password are added after the connection properties, so they replace any
        // user or password keys found there.
        if (databaseProperties.getUsername() != null) {
            properties.setProperty("user", databaseProperties.getUsername());
        }
        if (databaseProperties.getPassword() != null) {
            properties.setProperty("password", databaseProperties.getPassword());
        }
        // Try-with-resources closes the statement and then the connection, even when execute
        // throws.
        try (Connection connection = DriverManager.getConnection(databaseProperties.getUrl(), properties);
             Statement statement = connection.createStatement()) {
            statement.execute(sql);
            // True whenever execute returns, whether the statement produced rows or an update
            // count; failures arrive as SQLException.
            return true;
        }
    }

    @Override
    public QuotingStrategy getQuotingStrategy() {
        return QuotingStrategy.forJdbcUrl(databaseProperties.getUrl());
    }
}
