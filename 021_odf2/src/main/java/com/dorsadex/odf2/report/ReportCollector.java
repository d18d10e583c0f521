/*
 * Builds the aggregated HTML page. For each given project it looks for that project's
 * dependency-updates XML under the project's base directory, reads the files that exist into
 * Modules, renders them in input order through ReportContentBuilder and writes the result with
 * ReportFile. One XmlEngine is shared by the collector and its ModuleReportReader.
 */
package com.dorsadex.odf2.report;

import com.dorsadex.odf2.model.Module;
import com.dorsadex.odf2.module.ModuleReportReader;
import com.dorsadex.odf2.xml.XmlEngine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;

import org.apache.maven.project.MavenProject;

public class ReportCollector {

    private final ModuleReportReader moduleReportReader;
    private final ReportFile reportFile;
    private final XmlEngine xmlEngine = new XmlEngine();
    private final String moduleReportFilePath;

    public ReportCollector(String directoryPath, String reportName) {
        this(directoryPath, reportName, "target/dependency-updates-report.xml");
    }

    public ReportCollector(String directoryPath, String reportName, String moduleReportFilePath) {
        this.moduleReportReader = new ModuleReportReader(xmlEngine);
        // Constructing the ReportFile here already creates the output file and any missing parent
        // directories; for example "/p/target" and "report" give "/p/target/report.html".
        this.reportFile = new ReportFile(directoryPath + String.format("/%s.html", reportName));
        this.moduleReportFilePath = moduleReportFilePath;
    }

    public void generateReport(List<MavenProject> mavenProjects) {
        reportFile.setContent(ReportContentBuilder.builder()
                .addModules(mavenProjects.stream()
                        .map(this::readModuleReportFromMavenProject)
                        .filter(Optional::isPresent)
                        .map(Optional::get))
                .build());
        reportFile.saveFile();
    }

    private Optional<Module> readModuleReportFromMavenProject(MavenProject mavenProject) {
        Path projectReportPath = Paths.get(mavenProject.getBasedir().getPath(), moduleReportFilePath);
        // A project without a report file is skipped, so it is left out of the page instead of
        // stopping the run.
        if (Files.exists(projectReportPath)) {
            return Optional.of(moduleReportReader.read(xmlEngine.getDocument(new File(projectReportPath.toString())), mavenProject.getName()));
        }
        return Optional.empty();
    }
}
