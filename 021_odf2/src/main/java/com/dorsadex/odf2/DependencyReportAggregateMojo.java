/*
 * Builds one HTML report for the current build: it picks the projects of the Maven session that
 * this project declares as dependencies and hands them to ReportCollector, which reads each one's
 * dependency-updates XML and writes the combined page.
 */
package com.dorsadex.odf2;

import com.dorsadex.odf2.dependency.DependencyMapper;
import com.dorsadex.odf2.report.ReportCollector;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

@Mojo(name = "dependency-report-aggregate", defaultPhase = LifecyclePhase.COMPILE)
public class DependencyReportAggregateMojo extends AbstractMojo {

    /**
     * With the default values the page ends up at the project's target/report.html, because the
     * collector appends a slash, the report name and ".html" to this directory.
     */
    @Parameter(defaultValue = "${project.basedir}/target")
    private String reportDirectory;

    @Parameter(defaultValue = "report")
    private String reportName;

    @Component
    private MavenProject mavenProject;

    @Component
    private MavenSession mavenSession;

    @Override
    public void execute() throws MojoExecutionException {
        ReportCollector reportCollector = new ReportCollector(reportDirectory, reportName);
        reportCollector.generateReport(DependencyMapper.mapProjectDependencyToProjectInSession(mavenSession, mavenProject));
    }
}
