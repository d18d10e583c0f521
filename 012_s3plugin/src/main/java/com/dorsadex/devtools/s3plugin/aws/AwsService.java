/*
 * Uploads files to S3 through a transfer manager whose client uses the username and password of a
 * settings.xml server entry as static credentials. The constructor resolves that entry through
 * ServerProvider and starts from region us-east-1. The S3 parameters can replace that region or
 * set an endpoint override, and the client is built on the CRT async builder. Each uploadFile call
 * blocks until its transfer ends. close releases the transfer manager, so instances are used in
 * try-with-resources as PutMojo does.
 */
package com.dorsadex.devtools.s3plugin.aws;

import com.dorsadex.devtools.s3plugin.ServerProvider;

import java.io.Closeable;
import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.settings.Server;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.S3CrtAsyncClientBuilder;
import software.amazon.awssdk.services.s3.model.ObjectCannedACL;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.transfer.s3.S3TransferManager;
import software.amazon.awssdk.transfer.s3.model.UploadFileRequest;
import software.amazon.awssdk.transfer.s3.progress.LoggingTransferListener;

public class AwsService implements Closeable {

    private final Log log;
    private final S3TransferManager s3TransferManager;

    public AwsService(ServerProvider serverProvider, S3Parameters s3, Log log) throws MojoExecutionException {
        Server serverConfig = serverProvider.getServer(s3.getServerId());

        S3CrtAsyncClientBuilder builder = S3AsyncClient.crtBuilder()
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(
                        serverConfig.getUsername(),
                        serverConfig.getPassword()
                )))
                .region(Region.US_EAST_1);

        // The overrides are applied after the default, so a configured region replaces us-east-1,
        // and an endpoint override points requests at a different S3 endpoint.
        s3.ifEndpointOverride().ifPresent(builder::endpointOverride);
        s3.ifRegion().map(Region::of).ifPresent(builder::region);

        S3AsyncClient s3Client = builder.build();

        this.s3TransferManager = S3TransferManager.builder()
                .s3Client(s3Client)
                .build();

        this.log = log;
    }

    /**
     * PutMojo passes null for the ACL argument when no ACL is configured.
     */
    public void uploadFile(String bucket, String key, File file, ObjectCannedACL act) {
        PutObjectRequest putObjectRequest = PutObjectRequest.builder()
                .bucket(bucket)
                .acl(act)
                .key(key)
                .build();

        log.info(String.format("Uploading file '%s' to s3://%s/%s", file, bucket, key));
        UploadFileRequest uploadFileRequest = UploadFileRequest.builder()
                .putObjectRequest(putObjectRequest)
                .source(file)
                .addTransferListener(LoggingTransferListener.create())
                .build();
        // join waits for the upload to finish and rethrows a failure as an unchecked
        // CompletionException, so files go up one after another and a failure stops the caller's
        // loop.
        s3TransferManager.uploadFile(uploadFileRequest)
                .completionFuture()
                .join();

    }

    @Override
    public void close() {
        this.s3TransferManager.close();
    }
}
