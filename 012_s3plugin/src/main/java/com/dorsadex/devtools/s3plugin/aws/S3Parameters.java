/*
 * Storage client settings. The optional ones are returned as Optional, so an absent region or
 * endpoint leaves the client's default in place.
 */
package com.dorsadex.devtools.s3plugin.aws;

import java.net.URI;
import java.util.Optional;

/**
 * The "s3" parameter of the put goal: the settings.xml server holding the credentials, and an
 * optional region and endpoint that replace the client's defaults. Maven fills the fields by name.
 */
public class S3Parameters {
    private String serverId;
    private String region;
    private String endpointOverride;

    public String getServerId() {
        return serverId;
    }

    public Optional<URI> ifEndpointOverride() {
        // The endpoint string is parsed only when read; a malformed one throws
        // IllegalArgumentException from URI.create at that point.
        return Optional.ofNullable(endpointOverride).map(URI::create);
    }

    public Optional<String> ifRegion() {
        return Optional.ofNullable(region);
    }
}
