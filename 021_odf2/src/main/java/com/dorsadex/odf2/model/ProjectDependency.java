/*
 * Keeps the group, artifact and version of one declared Maven dependency and tests whether a
 * session project has exactly those three coordinates.
 */
package com.dorsadex.odf2.model;

import java.util.Objects;

import org.apache.maven.project.MavenProject;

public class ProjectDependency {
    private final String artefactId;
    private final String groupId;
    private final String version;

    /**
     * Takes the artifact id first, then the group id, then the version; parsDependency passes them
     * in that order.
     */
    public ProjectDependency(String artefactId, String groupId, String version) {
        this.artefactId = artefactId;
        this.groupId = groupId;
        this.version = version;
    }

    public String getArtefactId() {
        return artefactId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Other dependency attributes such as type or scope are not compared, and a null version
     * matches only a project whose version is also null.
     */
    public boolean equalsMavenProject(MavenProject obj) {
        return Objects.equals(getArtefactId(), obj.getArtifactId()) &&
                Objects.equals(getGroupId(), obj.getGroupId()) &&
                Objects.equals(getVersion(), obj.getVersion());
    }

    public static ProjectDependency parsDependency(org.apache.maven.model.Dependency dependency) {
        return new ProjectDependency(dependency.getArtifactId(), dependency.getGroupId(), dependency.getVersion());
    }
}
