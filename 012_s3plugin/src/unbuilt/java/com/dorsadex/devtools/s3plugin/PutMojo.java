/*
 * Implements a Maven goal that uploads one local file to an S3 bucket and key. execute first
 * resolves a server entry from Maven settings by id and decrypts it through getServerConfig. It
 * then uses that entry's username and password as a static access key and secret for a CRT-based
 * async S3 client. The client is wrapped in a transfer manager, and execute blocks until the
 * upload finishes.
 */
package com.dorsadex.devtools.s3plugin;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.settings.Server;
import org.apache.maven.settings.Settings;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.apache.maven.settings.crypto.SettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecryptionResult;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.S3CrtAsyncClientBuilder;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.transfer.s3.S3TransferManager;
import software.amazon.awssdk.transfer.s3.model.FileUpload;
import software.amazon.awssdk.transfer.s3.model.UploadFileRequest;
import software.amazon.awssdk.transfer.s3.progress.LoggingTransferListener;

@Mojo(name = "put")
public class PutMojo extends AbstractMojo {

    /**
     * Injected from the running build's settings and marked read-only, so it cannot be set in the
     * plugin configuration.
     */
    @Parameter(defaultValue = "${settings}", readonly = true)
    Settings settings;
 
    @Component
    SettingsDecrypter settingsDecrypter;

    @Parameter(required = true)
    S3Parameters s3;

    @Parameter(required = true)
    PutParameters put;

    public void execute() throws MojoExecutionException, MojoFailureException {
        Server serverConfig = getServerConfig(s3.getServerId());

        // The region is fixed to us-east-1 here so the client has one even when none is
        // configured.
        S3CrtAsyncClientBuilder builder = S3AsyncClient.crtBuilder()
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials
                        .create(serverConfig.getUsername(), serverConfig.getPassword())))
                .region(Region.US_EAST_1);

        s3.ifEndpointOverride().ifPresent(builder::endpointOverride);
        // Runs after the default region is set, so a configured region replaces us-east-1 because
        // the builder keeps the last value.
        s3.ifRegion().map(Region::of).ifPresent(builder::region);

        S3AsyncClient s3Client = builder.build();

        // Try-with-resources closes the transfer manager even if the upload throws.
        try (S3TransferManager s3TransferManager = S3TransferManager.builder()
                .s3Client(s3Client)
                .build()) {

            getLog().info(String.format("Uploading file '%s' to s3://%s/%s", put.getFile(), put.getBucket(), put.getKey()));

            PutObjectRequest putObjectRequest = PutObjectRequest.builder()
                    .bucket(put.getBucket())
                    .key(put.getKey())
                    .build();

            UploadFileRequest uploadFileRequest = UploadFileRequest.builder()
                    .putObjectRequest(putObjectRequest)
                    .source(put.getFile())
                    .addTransferListener(LoggingTransferListener.create())
                    .build();

            FileUpload upload = s3TransferManager.uploadFile(uploadFileRequest);
            // join makes the goal wait for the upload to finish, so the build does not move on
            // first. An upload failure leaves here as an unchecked CompletionException, not a
            // MojoExecutionException.
            upload.completionFuture().join();
        }
    }

    /**
     * Fails the build with a hint about settings.xml when no server has this id. Otherwise it
     * returns the entry after SettingsDecrypter has processed its credentials.
     */
    private Server getServerConfig(String serverId) throws MojoExecutionException {
        Server serverConfig = settings.getServer(serverId);

        if (serverConfig == null) {
            throw new MojoExecutionException(String.format("No server config found for id '%s'. Check settings.xml", serverId));
        }

        SettingsDecryptionRequest decryptionRequest = new DefaultSettingsDecryptionRequest(serverConfig);
        SettingsDecryptionResult decryptionResult = settingsDecrypter.decrypt(decryptionRequest);

        return decryptionResult.getServer();
    }
}
