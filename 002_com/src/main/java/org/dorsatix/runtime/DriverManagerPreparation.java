/*
 * Before each run, finds the JDBC drivers defined by the script class loader, wraps each in a shim
 * that DriverManager will accept and registers it; after the run, deregisters exactly those shims.
 * A per-thread stack pairs each after with the most recent before, so nested runs on one thread
 * remove only their own drivers. before and after must therefore be called in matched, nested
 * pairs on the same thread.
 */
package org.dorsatix.runtime;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.logging.Logger;

/**
 * Makes the JDBC drivers found on the scripts' class loader (bundle jars) usable through
 * {@link DriverManager}, which only serves drivers its caller's loader can see, for the time of
 * the run.
 */
public class DriverManagerPreparation implements ScraperPreparation {

    /** Drivers registered by each (possibly nested) run on this thread. */
    private static final ThreadLocal<Deque<List<Driver>>> REGISTERED = ThreadLocal.withInitial(ArrayDeque::new);

    @Override
    public void before(Scraper scraper) {
        // The list is pushed even when there is no script loader, so the matching after always has
        // this run's entry to pop.
        List<Driver> registered = new ArrayList<>();
        REGISTERED.get().push(registered);
        ClassLoader scriptLoader = scraper.getScriptClassLoader();
        if (scriptLoader == null) {
            return;
        }
        for (Driver driver : ServiceLoader.load(Driver.class, scriptLoader)) {
            // Drivers defined by parent loaders are skipped; only drivers the scripts' loader
            // itself defines are registered here.
            if (driver.getClass().getClassLoader() == scriptLoader) {
                Driver shim = new DriverShim(driver);
                try {
                    DriverManager.registerDriver(shim);
                    // Only shims that registered successfully are tracked, so after never tries to
                    // deregister one that failed.
                    registered.add(shim);
                } catch (SQLException e) {
                    ConfigExecutionLogger.log.warn("Cannot register JDBC driver {}", driver.getClass().getName(), e);
                }
            }
        }
    }

    @Override
    public void after(Scraper scraper) {
        Deque<List<Driver>> runs = REGISTERED.get();
        // An after with no matching before does nothing.
        if (runs.isEmpty()) {
            return;
        }
        // Takes only this run's list; a failed deregistration is logged and the remaining shims
        // are still removed.
        for (Driver shim : runs.pop()) {
            try {
                DriverManager.deregisterDriver(shim);
            } catch (SQLException e) {
                ConfigExecutionLogger.log.warn("Cannot deregister JDBC driver {}", shim, e);
            }
        }
    }

    /**
     * Loaded by this class's loader, so DriverManager accepts it; delegates to the bundle's driver.
     */
    private static final class DriverShim implements Driver {
        /**
         * The driver from the scripts' loader, to which every call is forwarded unchanged.
         */
        private final Driver driver;

        private DriverShim(Driver driver) {
            this.driver = driver;
        }

        @Override
        public Connection connect(String url, Properties info) throws SQLException {
            return driver.connect(url, info);
        }

        @Override
        public boolean acceptsURL(String url) throws SQLException {
            return driver.acceptsURL(url);
        }

        @Override
        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
            return driver.getPropertyInfo(url, info);
        }

        @Override
        public int getMajorVersion() {
            return driver.getMajorVersion();
        }

        @Override
        public int getMinorVersion() {
            return driver.getMinorVersion();
        }

        @Override
        public boolean jdbcCompliant() {
            return driver.jdbcCompliant();
        }

        @Override
        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            return driver.getParentLogger();
        }

        @Override
        public String toString() {
            // Names the wrapped driver's class so log messages show which driver a shim stands
            // for.
            return "DriverShim[" + driver.getClass().getName() + "]";
        }
    }
}
