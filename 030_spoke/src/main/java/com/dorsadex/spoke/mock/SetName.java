package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.xml.XmlEngine;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * Sets new name to the business process.
 */
@API(status = STABLE, since = "2.0.4")
public class SetName implements Modification {

    private final String name;

    /**
     * Private: instances are made only through to(...).
     */
    private SetName(String name) {
        this.name = name;
    }

    @Override
    public void applyTo(ModifiedBusinessProcess process, XmlEngine xmlEngine) {
        process.setName(name);
    }

    /**
     * Creates a builder that sets the business process name.
     */
    @API(status = STABLE, since = "2.0.4")
    public static Modification.Builder to(String name) {
        // Each build() creates a new SetName with the same name.
        return () -> new SetName(name);
    }
}
