/*
 * Checks the two ORMLite parameter handlers against one named in-memory H2 database. Config
 * registers the data source and both handlers, and the handlers inject OrmLiteSupport and
 * MultiDigitalWorkerOrmLiteSupport into the test method, which creates tables through them.
 * tableExists opens its own connection to the same database. The AfterAll method uses it to check
 * that every table created during the test is gone once the test's scope has ended.
 */
package com.dorsadex.jnw.test.ormlitesupport;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.jnw.test.junit.JnwJunitConfig;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.MultiDigitalWorkerOrmLiteSupport;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.OrmLiteSupport;
import com.dorsadex.jnw.test.ormlitesupport.parameterhandler.MultiDigitalWorkerInfoOrmLiteSupportParameterHandler;
import com.dorsadex.jnw.test.ormlitesupport.parameterhandler.OrmLiteSupportParameterHandler;
import com.dorsadex.spa.jnative.worker.core.api.context.DigitalWorkerInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.DataSourceConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@JnwJunitConfig(classes = OrmLiteSupportParameterHandlerTest.Config.class)
class OrmLiteSupportParameterHandlerTest {

    @Configuration
    static class Config {
        @Bean
        DataSource dataSource() {
            final JdbcDataSource dataSource = new JdbcDataSource();
            // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
            // closes. The handlers and the separate connections in tableExists therefore all see
            // the same tables.
            dataSource.setURL("jdbc:h2:mem:ormlite-support;DB_CLOSE_DELAY=-1");
            return dataSource;
        }

        @Bean
        OrmLiteSupportParameterHandler ormLiteSupportHandler(DataSource dataSource) throws SQLException {
            // The URL lets ORMLite pick the H2 dialect for this connection source.
            return new OrmLiteSupportParameterHandler(new DataSourceConnectionSource(dataSource, "jdbc:h2:mem:ormlite-support"));
        }

        @Bean
        MultiDigitalWorkerInfoOrmLiteSupportParameterHandler multiDwHandler(DataSource dataSource) {
            return new MultiDigitalWorkerInfoOrmLiteSupportParameterHandler(new DigitalWorkerInfo("dw-1"), dataSource, true);
        }
    }

    @DatabaseTable(tableName = "invoice")
    public static class Invoice {
        @DatabaseField(id = true)
        String number;
        @DatabaseField
        long amount;

        /**
         * ORMLite uses this no-argument constructor to build the rows that queryForId reads back.
         */
        Invoice() {
        }

        Invoice(String number, long amount) {
            this.number = number;
            this.amount = amount;
        }
    }

    @DatabaseTable(tableName = "dw_note")
    public static class Note {
        @DatabaseField(id = true)
        String id;
    }

    @Test
    void supportsCreateTablesThatAreDroppedAfterTheTest(OrmLiteSupport ormLiteSupport, MultiDigitalWorkerOrmLiteSupport multiDw)
            throws SQLException {
        ormLiteSupport.createTables(Invoice.class);
        final Dao<Invoice, String> invoices = ormLiteSupport.getDao(Invoice.class);
        invoices.create(new Invoice("INV-1", 120));
        assertThat(invoices.queryForId("INV-1").amount).isEqualTo(120);

        // countOf would fail on a dropped table, so the test expects the table to stay and only
        // its rows to go.
        ormLiteSupport.clearAllCreatedTables();
        assertThat(invoices.countOf()).isZero();

        multiDw.createTables(Note.class);
        // H2 stores unquoted names in upper case and getTables matches the stored name, hence
        // DW_NOTE.
        assertThat(tableExists("DW_NOTE")).isTrue();
    }

    @AfterAll
    static void tablesOfTheTestScopeAreDropped() throws SQLException {
        assertThat(tableExists("INVOICE")).isFalse();
        assertThat(tableExists("DW_NOTE")).isFalse();
    }

    private static boolean tableExists(String name) throws SQLException {
        // A fresh Config builds a second data source on the same URL, which works from static code
        // without the Spring context.
        try (Connection connection = new Config().dataSource().getConnection();
             ResultSet tables = connection.getMetaData().getTables(null, null, name, null)) {
            return tables.next();
        }
    }
}
