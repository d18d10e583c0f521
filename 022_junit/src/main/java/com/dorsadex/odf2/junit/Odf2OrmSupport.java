/*
 * Gives tests database access over one DataSource by wrapping it in an ORMLite connection source
 * built with a datastore-specific database type. Repository getters build a new repository on
 * every call against that shared connection source. They turn the checked SQLException into
 * IllegalStateException. Table helpers create, clear and drop tables. They record every class
 * whose table they created, so a test can later clear or drop exactly those tables. Overloads
 * without a Variation pass a freshly constructed default Variation.
 */
package com.dorsadex.odf2.junit;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.jdbc.DataSourceConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.dorsadex.odf2.core.orm.DatastoreDatabaseType;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.dorsadex.odf2.core.settings.ConfigRepository;
import com.dorsadex.odf.dw.UseCaseSettings;
import com.dorsadex.odf2.core.time.ProductionTime;
import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.transaction.model.OdfTransactionalEntity;
import com.dorsadex.odf2.transaction.repository.JoinRepository;
import com.dorsadex.odf2.transaction.repository.TransactionRepository;
import com.dorsadex.odf2.transaction.repository.TransactionStageLogRepository;
import com.dorsadex.odf2.transaction.repository.TransactionStageRepository;
import com.dorsadex.odf2.transaction.repository.TransactionalEntityRepository;
import com.dorsadex.odf2.transaction.task.monitor.MonitorConfigurationRepository;
import com.dorsadex.odf2.transaction.task.monitor.MonitorStateRepository;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Odf2OrmSupport implements OrmSupport {

    private static final Logger logger = LoggerFactory.getLogger(Odf2OrmSupport.class);

    private final DataSource dataSource;
    private final DatabaseType databaseType;
    private final ConnectionSource connectionSource;
    private final GlobalSettings globalSettings;
    /**
     * Holds entity classes whose tables were created through createTables and not yet dropped
     * through dropTables; clearAllCreatedTables and dropAllCreatedTables work from it.
     */
    private final Set<Class<?>> createdTables = new HashSet<>();

    public Odf2OrmSupport(DataSource dataSource, GlobalSettings globalSettings, UseCaseSettings useCaseSettings) throws SQLException {
        this.dataSource = Objects.requireNonNull(dataSource);
        this.globalSettings = Objects.requireNonNull(globalSettings);
        // This database type is shared by the connection source and by clearTables, which extracts
        // table configs through it.
        this.databaseType = new DatastoreDatabaseType(useCaseSettings);
        // Building this connection source can throw SQLException, which is why the constructor
        // declares it.
        this.connectionSource = new DataSourceConnectionSource(dataSource, databaseType);
    }

    @Override
    public <T> OrmLiteRepository<T> getRepository(Class<T> entity) {
        try {
            // Nothing is cached, so two calls with the same entity give two separate repository
            // instances.
            return new OrmLiteRepository<>(connectionSource, entity);
        } catch (SQLException e) {
            // The checked exception is wrapped so that callers, typically test code, need not
            // declare SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public TransactionRepository getTransactionRepository() {
        return getTransactionRepositoryBuilder().build();
    }

    @Override
    public TransactionRepository getTransactionRepository(Variation variation) {
        return getTransactionRepositoryBuilder()
                .withVariation(variation)
                .build();
    }

    @Override
    public TransactionRepositoryBuilder getTransactionRepositoryBuilder() {
        return new TransactionRepositoryBuilder(connectionSource);
    }

    @Override
    public <T extends OdfTransactionalEntity> TransactionalEntityRepository<T> getTransactionalEntityRepository(Class<T> entity) {
        try {
            return new TransactionalEntityRepository<>(connectionSource, entity);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MonitorStateRepository getMonitorStateRepository() {
        // Delegates with a default Variation; getMonitorConfigurationRepository and
        // getConfigRepository follow the same pattern.
        return getMonitorStateRepository(new Variation());
    }

    @Override
    public MonitorStateRepository getMonitorStateRepository(Variation variation) {
        try {
            // Each monitor state repository gets its own ProductionTime as its clock.
            return new MonitorStateRepository(connectionSource, new ProductionTime(), variation);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MonitorConfigurationRepository getMonitorConfigurationRepository() {
        return getMonitorConfigurationRepository(new Variation());
    }

    @Override
    public MonitorConfigurationRepository getMonitorConfigurationRepository(Variation variation) {
        try {
            return new MonitorConfigurationRepository(connectionSource, variation);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public TransactionStageRepository getTransactionStageRepository() {
        try {
            return new TransactionStageRepository(connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public TransactionStageLogRepository getTransactionStageLogRepository() {
        try {
            return new TransactionStageLogRepository(connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ConfigRepository getConfigRepository() {
        return getConfigRepository(new Variation());
    }

    @Override
    public ConfigRepository getConfigRepository(Variation variation) {
        try {
            return new ConfigRepository(connectionSource, variation);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JoinRepository getJoinRepository() {
        try {
            return new JoinRepository(connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void createTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                // The loop stops at the first failing class; tables created earlier in the same
                // call stay created and stay recorded.
                TableUtils.createTable(connectionSource, entity);
                // A class is recorded only after its table was created successfully.
                createdTables.add(entity);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void createTablesFromPackage(String... packages) {
        // The scanner is built with the DatabaseTable annotation type, and each package is passed
        // to its find method.
        ClassPathScanner scanner = new ClassPathScanner(DatabaseTable.class);
        // Collecting into a Set removes a class found through more than one package, but the order
        // in which tables are then created is unspecified.
        Set<Class<?>> entities = Arrays.stream(packages)
                .map(scanner::find)
                .flatMap(Arrays::stream)
                .collect(Collectors.toSet());
        // Logged at debug level, so the list of discovered entities is visible only when debug
        // logging is on.
        logger.debug("Found '{}' in '{}' packages", entities, Arrays.toString(packages));
        createTables(entities.toArray(new Class<?>[0]));
    }

    @Override
    public void createOdf2CoreTables() {
        // Creates tables for whatever the scanner finds for this package name.
        createTablesFromPackage("com.dorsadex.odf2");
    }

    @Override
    public void clearTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                // The table config is taken through the same database type used for the connection
                // source, so the cleared table matches the created one.
                DatabaseTableConfig<?> tableConfig = databaseType.extractDatabaseTableConfig(connectionSource, entity);
                // Rows are deleted but the table stays, and createdTables is left unchanged.
                TableUtils.clearTable(connectionSource, tableConfig);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void clearAllCreatedTables() {
        // Classes already removed by dropTables are no longer in the set, so only tables still
        // recorded are cleared.
        if (!createdTables.isEmpty()) {
            clearTables(createdTables.toArray(new Class<?>[0]));
        }
    }

    @Override
    public void dropTables(Class<?>... entities) {
        for (Class<?> entity : entities) {
            try {
                // With ignoreErrors false, a failing drop such as a missing table raises an
                // exception, and the class stays recorded.
                TableUtils.dropTable(connectionSource, entity, false);
                createdTables.remove(entity);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void dropAllCreatedTables() {
        if (!createdTables.isEmpty()) {
            // The set is copied to an array first because dropTables removes entries from it, and
            // removing while iterating the set itself would throw ConcurrentModificationException.
            dropTables(createdTables.toArray(new Class<?>[0]));
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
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
