/*
 * Names the system property through which callers of PortUtils share the S3 port.
 */
package com.dorsadex.jnw.test.utils;

public final class DefaultValues {

    /**
     * System property holding the port the JVM's shared S3 mock listens on.
     */
    public static final String DEFAULT_S3_PORT_PROPERTY_NAME = "jnw.test.s3.port";

    private DefaultValues() {
    }
}
