/*
 * Stores settings tagged with the variation the repository was built for, on top of the plain
 * ORMLite operations.
 */
package com.dorsadex.odf2.core.settings;

import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.core.orm.OrmLiteRepository;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Settings of one variation: created ones carry it.
 */
public class ConfigRepository extends OrmLiteRepository<Config> {

    private final Variation variation;

    public ConfigRepository(ConnectionSource connectionSource, Variation variation) throws SQLException {
        super(connectionSource, Config.class);
        this.variation = variation;
    }

    @Override
    public Config create(Config config) {
        // Overwrites any variation already on the object, so a stored Config always carries this
        // repository's name, for example "default".
        config.setVariation(variation.name());
        return super.create(config);
    }
}
