/*
 * Stores monitor configurations tagged with the repository's variation.
 */
package com.dorsadex.odf2.transaction.task.monitor;

import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Monitor configurations of one variation.
 */
public class MonitorConfigurationRepository extends OrmLiteRepository<MonitorConfiguration> {

    private final Variation variation;

    public MonitorConfigurationRepository(ConnectionSource connectionSource, Variation variation) throws SQLException {
        super(connectionSource, MonitorConfiguration.class);
        this.variation = variation;
    }

    @Override
    public MonitorConfiguration create(MonitorConfiguration configuration) {
        // Any variation already on the object is replaced. The monitor name alone is the primary
        // key, so creating a second row for the same monitor fails whatever the variation.
        configuration.setVariation(variation.name());
        return super.create(configuration);
    }
}
