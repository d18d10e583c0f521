/*
 * Gives the base handler a factory for DefaultOrmLiteSupport and reports OrmLiteSupport as its
 * type.
 */
package com.dorsadex.jnw.test.ormlitesupport.parameterhandler;

import com.j256.ormlite.support.ConnectionSource;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.DefaultOrmLiteSupport;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.GlobalSettings;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.OrmLiteSupport;

public class OrmLiteSupportParameterHandler extends AbstractOrmLiteSupportParameterHandler<OrmLiteSupport> {

    public OrmLiteSupportParameterHandler(ConnectionSource connectionSource) {
        // The captured connection source is passed to each of the three scoped instances.
        super(globalSettings -> new DefaultOrmLiteSupport(connectionSource, globalSettings));
    }

    @Override
    Class<OrmLiteSupport> getOrmSupportType() {
        return OrmLiteSupport.class;
    }
}
