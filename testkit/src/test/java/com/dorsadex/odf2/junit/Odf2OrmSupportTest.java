/*
 * Tests Odf2OrmSupport against a fresh in-memory H2 database for each test. It covers table naming
 * from the use case code and version, clearing and dropping only the tables OrmSupport created,
 * transaction repositories built with a fixed business process id and variation, and
 * variation-scoped settings and monitor repositories. Each test creates the tables it needs, and
 * the after-each hook drops them; tables() lists what the database actually holds.
 */
package com.dorsadex.odf2.junit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.example.InvoiceLine;
import com.dorsadex.odf.dw.UseCaseSettings;
import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.core.settings.Config;
import com.dorsadex.odf2.transaction.model.Transaction;
import com.dorsadex.odf2.transaction.model.TransactionStage;
import com.dorsadex.odf2.transaction.repository.TransactionRepository;
import com.dorsadex.odf2.transaction.task.monitor.MonitorConfiguration;
import com.dorsadex.odf2.transaction.task.monitor.MonitorState;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Odf2OrmSupportTest {

    private JdbcDataSource dataSource;
    private OrmSupport ormSupport;

    @BeforeEach
    void database() throws Exception {
        dataSource = new JdbcDataSource();
        // A random database name isolates each test; DB_CLOSE_DELAY=-1 keeps the data while
        // connections close, and DATABASE_TO_LOWER makes the names read back in lower case.
        dataSource.setURL("jdbc:h2:mem:odf2-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE");
        // Use case inv with version 1.2: core tables become ds_uc_inv_<name>_v1_2, while the
        // InvoiceLine table below gets no version suffix.
        ormSupport = new Odf2OrmSupport(dataSource, new GlobalSettings(),
                new UseCaseSettings.Builder().code("inv").versionAndModelVersion("1.2").build());
    }

    @AfterEach
    void dropTables() {
        // Removes whatever the test created, leaving other tables in place.
        ormSupport.dropAllCreatedTables();
    }

    @Test
    void createsCoreTablesUnderDatastoreNamesAndDropsOnlyTheOnesItMade() throws Exception {
        ormSupport.createOdf2CoreTables();
        ormSupport.createTables(InvoiceLine.class);
        assertThat(tables()).contains("ds_uc_inv_transaction_v1_2", "ds_uc_inv_transaction_stage_v1_2",
                "ds_uc_inv_monitor_state_v1_2", "ds_uc_inv_config_v1_2", "ds_uc_inv_invoice_line");

        // The stage row and the invoice line row both point at this transaction's id.
        final UUID transactionId = ormSupport.getTransactionRepository().createTransaction().getId();
        ormSupport.getTransactionStageRepository().create(new TransactionStage(transactionId, "extracted"));
        ormSupport.getTransactionalEntityRepository(InvoiceLine.class).create(new InvoiceLine(transactionId, "pen"));
        assertThat(ormSupport.getTransactionalEntityRepository(InvoiceLine.class).findByTransactionId(transactionId))
                .extracting(InvoiceLine::getArticle).containsExactly("pen");

        // Clearing empties the tables but keeps them.
        ormSupport.clearAllCreatedTables();
        assertThat(ormSupport.getTransactionStageRepository().findAll()).isEmpty();
        assertThat(tables()).contains("ds_uc_inv_invoice_line");

        try (Connection connection = dataSource.getConnection()) {
            // A table made outside OrmSupport must survive dropAllCreatedTables.
            connection.createStatement().execute("CREATE TABLE foreign_table (id INT)");
        }
        ormSupport.dropAllCreatedTables();
        assertThat(tables()).containsExactly("foreign_table");
        // a table it no longer tracks is an error to drop
        assertThatThrownBy(() -> ormSupport.dropTables(InvoiceLine.class)).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void transactionRepositoryKeepsOneBusinessProcessIdAndVariation() {
        ormSupport.createTables(Transaction.class);
        final UUID businessProcessId = UUID.randomUUID();
        // One builder carrying a business process id and the eu variation builds two separate
        // repositories.
        final TransactionRepositoryBuilder builder = ormSupport.getTransactionRepositoryBuilder()
                .withBusinessProcessId(businessProcessId)
                .withVariation(new Variation("eu"));
        final TransactionRepository first = builder.build();
        final TransactionRepository second = builder.build();

        final Transaction a = first.createTransaction();
        final Transaction b = second.createTransaction();
        // A third transaction goes through the default repository, outside the builder's business
        // process.
        ormSupport.getTransactionRepository().createTransaction();

        assertThat(List.of(a, b)).extracting(Transaction::getBusinessProcessId).containsOnly(businessProcessId);
        assertThat(a.getId()).isNotEqualTo(b.getId());
        // findBy returns only the two builder transactions, both eu, while findAll sees all three
        // rows.
        assertThat(first.findBy("business_process_id", businessProcessId))
                .extracting(Transaction::getVariation).containsExactly("eu", "eu");
        assertThat(first.findAll()).hasSize(3);
    }

    @Test
    void variationsKeepSettingsAndMonitorsOfTheSameNameApart() {
        ormSupport.createOdf2CoreTables();
        // Each variation stores the same key and the same monitor name; the variation column keeps
        // the rows apart.
        for (Variation variation : List.of(new Variation("eu"), new Variation("us"))) {
            ormSupport.getConfigRepository(variation).create(new Config("currency", variation.name()));
            ormSupport.getMonitorStateRepository(variation).create(new MonitorState("inbox", "idle"));
            ormSupport.getMonitorConfigurationRepository(variation).create(new MonitorConfiguration("inbox", "{}"));
        }
        // Repositories obtained without a variation return the rows of both variations.
        assertThat(ormSupport.getConfigRepository().findBy("config_key", "currency"))
                .extracting(Config::getValue).containsExactlyInAnyOrder("eu", "us");
        assertThat(ormSupport.getMonitorStateRepository().findAll())
                .extracting(MonitorState::getVariation).containsExactlyInAnyOrder("eu", "us");
        assertThat(ormSupport.getMonitorConfigurationRepository().findAll())
                .extracting(MonitorConfiguration::getVariation).containsExactlyInAnyOrder("eu", "us");
    }

    /**
     * Reads table names from the public schema, asking for both TABLE and BASE TABLE as type
     * labels so ordinary tables are listed under either.
     */
    private List<String> tables() throws Exception {
        final List<String> names = new ArrayList<>();
        try (Connection connection = dataSource.getConnection();
             ResultSet tables = connection.getMetaData().getTables(null, "public", null, new String[]{"TABLE", "BASE TABLE"})) {
            while (tables.next()) {
                names.add(tables.getString("TABLE_NAME"));
            }
        }
        return names;
    }
}
