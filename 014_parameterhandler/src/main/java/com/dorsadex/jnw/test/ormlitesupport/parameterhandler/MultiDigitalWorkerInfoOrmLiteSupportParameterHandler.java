/*
 * Gives the base handler a factory for DefaultMultiDigitalWorkerOrmLiteSupport and reports
 * MultiDigitalWorkerOrmLiteSupport as its type. Each scope therefore gets its own multi-worker
 * support built from the constructor arguments.
 */
package com.dorsadex.jnw.test.ormlitesupport.parameterhandler;

import com.dorsadex.jnw.test.ormlitesupport.ormlite.DefaultMultiDigitalWorkerOrmLiteSupport;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.GlobalSettings;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.MultiDigitalWorkerOrmLiteSupport;
import com.dorsadex.spa.jnative.worker.core.api.context.DigitalWorkerInfo;

import javax.sql.DataSource;

public class MultiDigitalWorkerInfoOrmLiteSupportParameterHandler
        extends AbstractOrmLiteSupportParameterHandler<MultiDigitalWorkerOrmLiteSupport> {

    public MultiDigitalWorkerInfoOrmLiteSupportParameterHandler(DigitalWorkerInfo defaultDigitalWorkerInfo, DataSource dataSource,
                                                                boolean tableAndFieldsNameMustBeUpCase) {
        // The lambda captures the constructor arguments. All three scoped instances therefore use
        // the same default worker info, data source and naming flag, along with the shared
        // settings.
        super(globalSettings -> new DefaultMultiDigitalWorkerOrmLiteSupport(defaultDigitalWorkerInfo, dataSource, globalSettings,
                tableAndFieldsNameMustBeUpCase));
    }

    @Override
    Class<MultiDigitalWorkerOrmLiteSupport> getOrmSupportType() {
        return MultiDigitalWorkerOrmLiteSupport.class;
    }

}
