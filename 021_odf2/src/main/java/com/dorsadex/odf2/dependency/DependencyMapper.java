/*
 * Matches the current project's declared dependencies against the projects in the Maven session by
 * group, artifact and version, and returns the session projects that match.
 */
package com.dorsadex.odf2.dependency;

import com.dorsadex.odf2.model.ProjectDependency;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class DependencyMapper {
    private DependencyMapper() {
    }

    public static List<MavenProject> mapProjectDependencyToProjectInSession(MavenSession mavenSession, MavenProject mavenProject) {
        List<ProjectDependency> moduleDependencies = mavenProject.getDependencies().stream()
                .map(ProjectDependency::parsDependency)
                .collect(Collectors.toList());

        // The result keeps session order, a project matched by several declared dependencies
        // appears once, and a project with no declared dependencies gives an empty list.
        return mavenSession.getAllProjects().stream()
                .filter(currentProjectModules -> moduleDependencies.stream()
                        .anyMatch(dependency -> dependency.equalsMavenProject(currentProjectModules)))
                .collect(Collectors.toList());
    }
}
