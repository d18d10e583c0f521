/*
 * Stores monitor states stamped with the repository's variation and the current production time.
 */
package com.dorsadex.odf2.transaction.task.monitor;

import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.dorsadex.odf2.core.time.ProductionTime;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;

/**
 * Monitor states of one variation, stamped with the production time when stored.
 */
public class MonitorStateRepository extends OrmLiteRepository<MonitorState> {

    private final ProductionTime productionTime;
    private final Variation variation;

    public MonitorStateRepository(ConnectionSource connectionSource, ProductionTime productionTime, Variation variation)
            throws SQLException {
        super(connectionSource, MonitorState.class);
        this.productionTime = productionTime;
        this.variation = variation;
    }

    @Override
    public MonitorState create(MonitorState state) {
        // Stamping comes before the insert so the row carries both values; a fixed Clock in
        // ProductionTime gives a fixed updated_at. create inserts, so a second state for the same
        // monitor fails on the key instead of updating it.
        state.stamp(variation.name(), Date.from(productionTime.now()));
        return super.create(state);
    }
}
