package com.zallero.crowdcontrol.dorsatix.plugin.datastore.service;

import com.dorsadex.utils.database.QuotingStrategy;

import java.sql.SQLException;

/**
 * The task's data store, reached from a plugin.
 */
public interface IRemoteDataStoreService {

    /**
     * Runs one SQL statement; true when the store ran it.
     */
    boolean executeQuery(String sql) throws SQLException;

    /**
     * How the store quotes table and column names.
     */
    QuotingStrategy getQuotingStrategy();
}
