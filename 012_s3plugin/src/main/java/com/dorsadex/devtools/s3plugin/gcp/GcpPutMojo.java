/*
 * The "gcp-put" goal uploads the same file selection as put, but to Google Cloud Storage. It
 * reuses AbstractPutMojo for file collection and key naming. Credentials come from the library's
 * default StorageOptions rather than from Maven settings. The optional gcp.host property redirects
 * requests to another endpoint.
 */
package com.dorsadex.devtools.s3plugin.gcp;

import com.dorsadex.devtools.s3plugin.PutParameters;
import com.dorsadex.devtools.s3plugin.aws.AbstractPutMojo;

import java.io.File;
import java.util.Set;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

@Mojo(name = "gcp-put")
public class GcpPutMojo extends AbstractPutMojo {

    @Parameter(defaultValue = "${project}", required = true, readonly = true)
    MavenProject project;

    @Parameter(required = true)
    PutParameters put;

    /**
     * Storage endpoint in place of the default instance's, e.g. a local stand-in.
     */
    @Parameter(property = "gcp.host")
    String host;

    public void execute() throws MojoExecutionException {
        doExecute(project, put);
    }

    @Override
    protected void doUpload(Set<File> files, PutParameters putParameters) {
        // One GcpService serves all files and is closed afterwards. An upload failure surfaces as
        // IllegalStateException and stops the remaining files.
        try (GcpService gcpService = new GcpService(getLog(), host)) {
            files.forEach(file -> gcpService.uploadFile(put.getBucket(), provideUploadKey(put, file), file));
        }
    }
}
