/*
 * Carries a project's zipped compiled classes and its libraries as one serializable value; a null
 * library list becomes an empty list, and otherwise the list and the byte array are kept as given.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A Studio project's compiled classes (zipped) and its libraries.
 */
public class ProjectDependencies implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] zippedClasses;
    private final List<ClasspathLibrary> libraries;

    public ProjectDependencies(byte[] zippedClasses, List<ClasspathLibrary> libraries) {
        this.zippedClasses = zippedClasses;
        this.libraries = libraries == null ? Collections.emptyList() : libraries;
    }

    public byte[] getZippedClasses() {
        return zippedClasses;
    }

    public List<ClasspathLibrary> getLibraries() {
        return libraries;
    }
}
