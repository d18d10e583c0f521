/*
 * Writes a filtered copy of the project's POM and makes the project point at it. execute takes the
 * model as read from the POM file, before inheritance, and lets the configured Filters remove
 * properties and plugins from it in place. It then writes the result into the output directory and
 * only afterwards swaps the project's POM file, so a failed write leaves that file unchanged.
 */
package com.dorsadex.devtools.importplugin;

import com.dorsadex.devtools.importplugin.parameter.Filters;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Writer;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

@Mojo(name = "filter-pom")
public class FilterPomMojo extends AbstractMojo {
    @Parameter(defaultValue = "${project}", readonly = true, required = true)
    private MavenProject project;
    @Parameter(required = true)
    private Filters filters;
    @Parameter(defaultValue = "${project.build.directory}")
    private File outputDirectory;
    @Parameter(property = "filename", defaultValue = "filtered.pom.xml")
    private String pomFilename;

    @Override
    public void execute() throws MojoExecutionException {
        Model model = project.getOriginalModel();
        filters.apply(model);
        File outputFile = new File(outputDirectory, pomFilename);
        writeModel(outputFile, model);
        // Later goals in the same build that read the project's POM file now get the filtered one.
        project.setPomFile(outputFile);
    }

    private void writeModel(File outputFile, Model model) throws MojoExecutionException {
        MavenXpp3Writer writer = new MavenXpp3Writer();
        try {
            // The build directory may not exist yet when this goal runs; createDirectories does
            // nothing when it already exists.
            Files.createDirectories(outputDirectory.toPath());
        } catch (IOException e) {
            throw new MojoExecutionException("Unable to create non-existing output directory" + outputDirectory, e);
        }
        // TRUNCATE_EXISTING stops a shorter new POM from leaving the tail of an earlier, longer
        // file behind.
        try (OutputStream stream = Files.newOutputStream(
                outputFile.toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE,
                StandardOpenOption.TRUNCATE_EXISTING
        )
        ) {
            getLog().info("Writing to " + outputFile);
            writer.write(stream, model);
        } catch (IOException e) {
            throw new MojoExecutionException("Unable to write Maven model to " + outputFile, e);
        }
    }
}
