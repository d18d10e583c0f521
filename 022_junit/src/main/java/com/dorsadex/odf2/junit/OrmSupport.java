/*
 * Declares what tests can get from the ORM support. That is typed repositories, with or without a
 * Variation, over one connection source, plus helpers that create, clear or drop entity tables.
 * Table helpers take entity classes or package names, and the "all created" variants act only on
 * tables created through this object. The underlying DataSource, connection source and global
 * settings are also exposed.
 */
package com.dorsadex.odf2.junit;

import com.j256.ormlite.support.ConnectionSource;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.dorsadex.odf2.core.settings.ConfigRepository;
import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.transaction.model.OdfTransactionalEntity;
import com.dorsadex.odf2.transaction.repository.JoinRepository;
import com.dorsadex.odf2.transaction.repository.TransactionRepository;
import com.dorsadex.odf2.transaction.repository.TransactionStageLogRepository;
import com.dorsadex.odf2.transaction.repository.TransactionStageRepository;
import com.dorsadex.odf2.transaction.repository.TransactionalEntityRepository;
import com.dorsadex.odf2.transaction.task.monitor.MonitorConfigurationRepository;
import com.dorsadex.odf2.transaction.task.monitor.MonitorStateRepository;

import javax.sql.DataSource;

public interface OrmSupport {

    <T> OrmLiteRepository<T> getRepository(Class<T> entity);

    /**
     * Without arguments, the implementation uses a fresh default Variation and a random business
     * process id through the builder.
     */
    TransactionRepository getTransactionRepository();

    TransactionRepository getTransactionRepository(Variation variation);

    /**
     * Use the builder when the business process id must be fixed, for example to read transactions
     * written under a known id.
     */
    TransactionRepositoryBuilder getTransactionRepositoryBuilder();

    <T extends OdfTransactionalEntity> TransactionalEntityRepository<T> getTransactionalEntityRepository(Class<T> entity);

    MonitorStateRepository getMonitorStateRepository();

    MonitorStateRepository getMonitorStateRepository(Variation variation);

    MonitorConfigurationRepository getMonitorConfigurationRepository();

    MonitorConfigurationRepository getMonitorConfigurationRepository(Variation variation);

    TransactionStageRepository getTransactionStageRepository();

    TransactionStageLogRepository getTransactionStageLogRepository();

    ConfigRepository getConfigRepository();

    ConfigRepository getConfigRepository(Variation variation);

    JoinRepository getJoinRepository();

    /**
     * In the implementation, a successfully created table is recorded for the clear-all and
     * drop-all methods.
     */
    void createTables(Class<?>... entities);

    void createTablesFromPackage(String... packages);

    void createOdf2CoreTables();

    void clearTables(Class<?>... entities);

    /**
     * Deletes rows only from recorded tables; tables made outside this object are not touched.
     */
    void clearAllCreatedTables();

    void dropTables(Class<?>... entities);

    /**
     * Dropping also removes tables from the record, so a later clearAllCreatedTables skips them.
     */
    void dropAllCreatedTables();

    DataSource getDataSource();

    ConnectionSource getConnectionSource();

    GlobalSettings getGlobalSettings();
}
