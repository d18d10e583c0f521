/*
 * Bundles the external jars, project classes and isolation info of one run, any of which may be
 * null. Whether the run needs its own class loader follows only from whether isolation info is
 * present, not from the other two parts.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;

/**
 * What a (Studio) run needs beyond the worker's own classpath, and whether it runs isolated in
 * its own plugin class loader.
 */
public class RuntimeDependencies implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One shared instance whose three parts are all null, returned by empty(), so callers of the
     * getters must handle null.
     */
    private static final RuntimeDependencies EMPTY = new RuntimeDependencies(null, null, null);

    private final ExternalDependencies externalDependencies;
    private final ProjectDependencies projectDependencies;
    private final IsolationInfo isolationInfo;

    public RuntimeDependencies(ExternalDependencies externalDependencies, ProjectDependencies projectDependencies,
            IsolationInfo isolationInfo) {
        this.externalDependencies = externalDependencies;
        this.projectDependencies = projectDependencies;
        this.isolationInfo = isolationInfo;
    }

    public static RuntimeDependencies empty() {
        return EMPTY;
    }

    /**
     * True when isolation info is given.
     */
    public boolean isIsolationRequired() {
        // Decided solely by the presence of the info, not by anything inside it or by the
        // dependencies given.
        return isolationInfo != null;
    }

    public ExternalDependencies getExternalDependencies() {
        return externalDependencies;
    }

    public ProjectDependencies getProjectDependencies() {
        return projectDependencies;
    }

    public IsolationInfo getIsolationInfo() {
        return isolationInfo;
    }
}
