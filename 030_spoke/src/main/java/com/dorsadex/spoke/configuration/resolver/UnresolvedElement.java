/*
 * Common contract for resolvable elements: a key for messages and logs, a map that returns a new
 * element with a chained string mapper, and resolve.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.function.Function;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public interface UnresolvedElement {
    String getKey();

    UnresolvedElement map(Function<String, String> mapper);

    ResolvedProperty resolve();
}
