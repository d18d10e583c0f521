/*
 * Plain holder for one row of a dependency-updates report: its coordinates, the current and newest
 * version, the newest version for each major, minor and incremental step, and a status string.
 * ModuleReportReader fills it through the no-argument constructor and the setters.
 */
package com.dorsadex.odf2.model;

import java.util.Objects;

public class Dependency {
    private String componentGroupId;
    private String componentArtifactId;
    private String currentVersion;
    private String lastVersion;
    /**
     * lastMinor, lastMajor and lastIncremental hold the text of the last entry of their kind, or
     * "" when the reader finds no such entry.
     */
    private String lastMinor;
    private String lastMajor;
    private String lastIncremental;
    /**
     * Copied as text from the report's status element; no value is checked here.
     */
    private String status;

    /**
     * Parameters run major, then minor, then incremental, which is not the field order above, so
     * callers passing arguments by position must follow this list rather than the fields.
     */
    public Dependency(String componentGroupId,
                      String componentArtifactId,
                      String currentVersion,
                      String lastVersion,
                      String lastMajor,
                      String lastMinor,
                      String lastIncremental,
                      String status) {
        this.componentGroupId = componentGroupId;
        this.componentArtifactId = componentArtifactId;
        this.currentVersion = currentVersion;
        this.lastVersion = lastVersion;
        this.lastMinor = lastMinor;
        this.lastMajor = lastMajor;
        this.lastIncremental = lastIncremental;
        this.status = status;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public Dependency() {
    }

    public String getComponentGroupId() {
        return componentGroupId;
    }

    public void setComponentGroupId(String componentGroupId) {
        this.componentGroupId = componentGroupId;
    }

    public String getComponentArtifactId() {
        return componentArtifactId;
    }

    public void setComponentArtifactId(String componentArtifactId) {
        this.componentArtifactId = componentArtifactId;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getLastMinor() {
        return lastMinor;
    }

    public void setLastMinor(String lastMinor) {
        this.lastMinor = lastMinor;
    }

    public String getLastMajor() {
        return lastMajor;
    }

    public void setLastMajor(String lastMajor) {
        this.lastMajor = lastMajor;
    }

    public String getLastIncremental() {
        return lastIncremental;
    }

    public void setLastIncremental(String lastIncremental) {
        this.lastIncremental = lastIncremental;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Two rows are equal only when all eight fields match; Objects.equals treats two nulls as
     * equal, and the instanceof check also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dependency)) return false;
        Dependency that = (Dependency) o;
        return Objects.equals(componentGroupId, that.componentGroupId) &&
                Objects.equals(componentArtifactId, that.componentArtifactId) &&
                Objects.equals(currentVersion, that.currentVersion) &&
                Objects.equals(lastVersion, that.lastVersion) &&
                Objects.equals(lastMinor, that.lastMinor) &&
                Objects.equals(lastMajor, that.lastMajor) &&
                Objects.equals(lastIncremental, that.lastIncremental) &&
                Objects.equals(status, that.status);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal rows always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(componentGroupId, componentArtifactId, currentVersion, lastVersion, lastMinor, lastMajor, lastIncremental, status);
    }
}
