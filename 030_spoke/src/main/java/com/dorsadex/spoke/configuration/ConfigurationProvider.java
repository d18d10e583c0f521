/*
 * Contract for a key-value source: getValue returns an empty Optional for an absent key, and
 * describe names the source in error messages.
 */
package com.dorsadex.spoke.configuration;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import java.util.Optional;

import org.apiguardian.api.API;

@API(status = STABLE, since = "2.0.4")
public interface ConfigurationProvider {

    @API(status = STABLE, since = "2.0.4")
    Optional<String> getValue(String key);

    @API(status = INTERNAL, since = "2.0.4")
    String describe();
}
