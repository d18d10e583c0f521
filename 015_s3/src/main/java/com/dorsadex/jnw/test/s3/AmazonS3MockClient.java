/*
 * Wraps an AWS SDK S3 client pointed at the mock server behind a simple bucket-and-object API for
 * tests. Every operation gets the client through the amazonS3 field, and nothing here asks the
 * server for a client until the first operation. Buckets made through createBucket, including
 * those the put methods create, are recorded. cleanup later deletes those that still exist,
 * together with their objects. The put methods create the bucket when it is missing and return the
 * object's URL from the same client.
 */
package com.dorsadex.jnw.test.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.Bucket;
import com.dorsadex.jnw.test.utils.Lazy;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Util class for easy operation with S3 objects
 */
public final class AmazonS3MockClient implements S3MockClient {

    private final Lazy<AmazonS3> amazonS3;
    private final Lazy<String> endpoint;
    /**
     * Names of buckets this instance created itself; buckets that already existed are never added,
     * so cleanup leaves them alone.
     */
    private final List<String> createdBuckets = new ArrayList<>();

    public AmazonS3MockClient(S3MockServer s3MockServer) {
        // Both server calls are wrapped in Lazy instead of made here: each throws
        // IllegalStateException until the server is started, and the parameter handler builds
        // these clients before resolve starts it.
        this.amazonS3 = new Lazy<>(s3MockServer::buildS3Client);
        this.endpoint = new Lazy<>(s3MockServer::getEndpoint);
    }

    @Override
    public List<String> listBuckets() {
        return amazonS3.get().listBuckets().stream().map(Bucket::getName).collect(Collectors.toList());
    }

    @Override
    public void createBucket(String bucketName) {
        // An existing name is a no-op and is not recorded, so repeated calls, or calls for a
        // bucket made elsewhere, do nothing.
        if (!doesBucketExist(bucketName)) {
            amazonS3.get().createBucket(bucketName);
            createdBuckets.add(bucketName);
        }
    }

    @Override
    public void deleteBucket(String bucketName) {
        final AmazonS3 s3Client = amazonS3.get();
        // S3 refuses to delete a non-empty bucket, so the listed objects are removed before the
        // bucket itself.
        s3Client.listObjects(bucketName).getObjectSummaries()
                .forEach(s3ObjectSummary -> s3Client.deleteObject(bucketName, s3ObjectSummary.getKey()));
        s3Client.deleteBucket(bucketName);
        createdBuckets.remove(bucketName);
    }

    @Override
    public boolean doesBucketExist(String bucketName) {
        return amazonS3.get().doesBucketExistV2(bucketName);
    }

    @Override
    public List<S3MockObject> listObjects(String bucketName) {
        // S3MockObject copies the bucket name from the summary, which is why each summary gets the
        // requested name before conversion.
        return amazonS3.get().listObjects(bucketName).getObjectSummaries().stream()
                // set bucket name explicitly on each summary
                .map(s3ObjectSummary -> {
                    s3ObjectSummary.setBucketName(bucketName);
                    return s3ObjectSummary;
                })
                .map(S3MockObject::new)
                .collect(Collectors.toList());
    }

    @Override
    public URL putObject(String bucketName, String key, File file) {
        // Checked before createBucket so a missing file fails without leaving a new bucket behind.
        if (!file.exists()) {
            throw new IllegalArgumentException(String.format("Specified file '%s' does not exist", file));
        }
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, file);
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public URL putObject(String bucketName, String key, String content) {
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, content);
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public URL putObjectFromResource(String bucketName, String key, String resourceName) {
        createBucket(bucketName);
        amazonS3.get().putObject(bucketName, key, getFileFromResources(resourceName));
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public boolean doesObjectExist(String bucketName, String key) {
        return amazonS3.get().doesObjectExist(bucketName, key);
    }

    @Override
    public InputStream getObjectContent(String bucketName, String key) {
        return amazonS3.get().getObject(bucketName, key).getObjectContent();
    }

    @Override
    public String getObjectAsString(String bucketName, String key) {
        return amazonS3.get().getObjectAsString(bucketName, key);
    }

    @Override
    public URL getUrl(String bucketName, String key) {
        return amazonS3.get().getUrl(bucketName, key);
    }

    @Override
    public void deleteObject(String bucketName, String key) {
        amazonS3.get().deleteObject(bucketName, key);
    }

    @Override
    public String getServerEndpoint() {
        return endpoint.get();
    }

    public void cleanup() {
        if (!createdBuckets.isEmpty()) {
            // Iterates over a copy because deleteBucket removes names from createdBuckets inside
            // the loop; the filter skips buckets the test already deleted.
            new ArrayList<>(createdBuckets)
                    .stream()
                    .filter(this::doesBucketExist)
                    .forEach(this::deleteBucket);
            createdBuckets.clear();
        }
    }

    private static File getFileFromResources(String resourceName) {
        // Looks on the classpath first, then relative to the project directory; a file found in
        // neither place becomes IllegalArgumentException.
        return new ProjectResource(resourceName)
                .findPath()
                .map(Path::toFile)
                .orElseThrow(() -> new IllegalArgumentException(String.format("Unable to find resource: '%s'", resourceName)));
    }
}
