/*
 * The "put" Maven goal uploads build output files to S3. Maven injects the project, the settings
 * and the decrypter, along with the s3 and put configuration. execute hands control to the
 * inherited file collection. doUpload then opens one AwsService for the whole set, uploads each
 * file under the key that provideUploadKey derives, and closes the service afterwards.
 */
package com.dorsadex.devtools.s3plugin.aws;

import com.dorsadex.devtools.s3plugin.PutParameters;
import com.dorsadex.devtools.s3plugin.ServerProvider;

import java.io.File;
import java.util.Set;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.apache.maven.settings.Settings;
import org.apache.maven.settings.crypto.SettingsDecrypter;

import software.amazon.awssdk.services.s3.model.ObjectCannedACL;

@Mojo(name = "put")
public class PutMojo extends AbstractPutMojo {

    @Parameter(defaultValue = "${project}", required = true, readonly = true)
    MavenProject project;

    @Parameter(defaultValue = "${settings}", readonly = true)
    Settings settings;

    @Component
    SettingsDecrypter settingsDecrypter;

    @Parameter(required = true)
    S3Parameters s3;

    @Parameter(required = true)
    PutParameters put;

    public void execute() throws MojoExecutionException {
        doExecute(project, put);
    }

    @Override
    protected void doUpload(Set<File> files, PutParameters putParameters) throws MojoExecutionException {
        // Credentials are looked up only here, after files are collected, using the server id from
        // the s3 parameters.
        ServerProvider serverProvider = new ServerProvider(settings, settingsDecrypter);
        // try-with-resources closes the transfer manager even when an upload throws partway
        // through the set.
        try (AwsService awsService = new AwsService(serverProvider, s3, getLog())) {
            // The put field is the same object doExecute passed in as putParameters. An absent ACL
            // becomes null, and a configured one is converted from its text form by
            // ObjectCannedACL.fromValue.
            files.forEach(file -> awsService.uploadFile(put.getBucket(), provideUploadKey(put, file), file, put.ifAcl()
                    .map(ObjectCannedACL::fromValue)
                    .orElse(null)));
        }
    }
}
