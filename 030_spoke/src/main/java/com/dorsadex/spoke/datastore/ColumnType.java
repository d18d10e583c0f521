/*
 * Lists the types a datastore column can be declared with; CreateOrUpdateRequest.withColumn sends
 * the constant's name as the type text.
 */
package com.dorsadex.spoke.datastore;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

@API(status = STABLE, since = "2.0.4")
public enum ColumnType {

    /**
     * String
     */
    TEXT,

    /**
     * Number
     */
    INTEGER,

    /**
     * Date
     */
    DATE,

    /**
     * Date and time
     */
    TIMESTAMP

}
