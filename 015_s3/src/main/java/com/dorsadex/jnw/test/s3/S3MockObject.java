/*
 * Immutable snapshot of an S3 object summary, holding its bucket, key, size, ETag and
 * last-modified time as they were when listed.
 */
package com.dorsadex.jnw.test.s3;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.Date;

/**
 * Class is used to store information about object in S3 mock server.
 */
public class S3MockObject {
    private final String bucketName;
    private final String key;
    private final long size;
    private final String eTag;
    private final Date lastModified;

    /**
     * Package-private and called by listObjects; the bucket name is whatever the summary carries,
     * which is why listObjects sets it first.
     */
    S3MockObject(S3ObjectSummary summary) {
        this.bucketName = summary.getBucketName();
        this.key = summary.getKey();
        this.size = summary.getSize();
        this.eTag = summary.getETag();
        this.lastModified = summary.getLastModified();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public long getSize() {
        return size;
    }

    public String getETag() {
        return eTag;
    }

    public Date getLastModified() {
        return lastModified;
    }
}
