/*
 * Step kinds, which BusinessProcessGraph maps to graph node names and types.
 */
package com.dorsadex.spoke.mock;

import static org.apiguardian.api.API.Status.INTERNAL;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.4")
public enum ExecutionType {
    HUMAN, MACHINE, TRIGGER
}
