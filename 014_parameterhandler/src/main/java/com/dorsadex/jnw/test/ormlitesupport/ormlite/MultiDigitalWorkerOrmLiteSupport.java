/*
 * Adds a default DigitalWorkerInfo to OrmLiteSupport; DefaultMultiDigitalWorkerOrmLiteSupport
 * returns the one given to its constructor.
 */
package com.dorsadex.jnw.test.ormlitesupport.ormlite;

import com.dorsadex.spa.jnative.worker.core.api.context.DigitalWorkerInfo;

/**
 * ORMLite support for a test that stands in for one of several digital workers.
 */
public interface MultiDigitalWorkerOrmLiteSupport extends OrmLiteSupport {

    DigitalWorkerInfo getDefaultDigitalWorkerInfo();
}
