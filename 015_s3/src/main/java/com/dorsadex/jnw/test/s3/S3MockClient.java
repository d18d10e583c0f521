/*
 * Operations tests use on the mock S3 server: managing buckets, putting objects from a file, a
 * string or a project resource, reading them back as a stream, a string or a URL, and deleting
 * them. The parameter handler reports this interface as its type, and AmazonS3MockClient
 * implements it.
 */
package com.dorsadex.jnw.test.s3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public interface S3MockClient {
    List<String> listBuckets();

    void createBucket(String bucketName);

    void deleteBucket(String bucketName);

    boolean doesBucketExist(String bucketName);

    List<S3MockObject> listObjects(String bucketName);

    URL putObject(String bucketName, String key, File file);

    URL putObject(String bucketName, String key, String content);

    URL putObjectFromResource(String bucketName, String key, String resourceName);

    boolean doesObjectExist(String bucketName, String key);

    InputStream getObjectContent(String bucketName, String key);

    String getObjectAsString(String bucketName, String key);

    URL getUrl(String bucketName, String key);

    void deleteObject(String bucketName, String key);

    String getServerEndpoint();
}
