package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.xml.XmlEngine;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Base interface for business process modification action.
 *
 * @since 2.0.4
 */
@API(status = INTERNAL, since = "2.0.4")
public interface Modification {

    /**
     * Shown in the debug log of applyModification. It defaults to the simple class name, e.g.
     * "SetName".
     */
    default String getName() {
        return getClass().getSimpleName();
    }

    void applyTo(ModifiedBusinessProcess modifiedBusinessProcess, XmlEngine xmlEngine);

    /**
     * Builder of {@link Modification}.
     *
     * @since 2.0.4
     */
    @FunctionalInterface
    @API(status = INTERNAL, since = "2.0.4")
    interface Builder {

        /**
         * Single abstract method, so a lambda such as the one returned by SetName.to can serve as
         * a builder.
         */
        Modification build();

    }
}
