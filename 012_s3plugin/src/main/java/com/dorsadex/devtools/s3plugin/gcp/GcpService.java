/*
 * Uploads local files to Google Cloud Storage objects through a Storage client that is built once
 * from the default StorageOptions, with the host optionally replaced. Checked IOExceptions from
 * uploading and exceptions from closing are rethrown as IllegalStateException. That lets
 * uploadFile run inside GcpPutMojo's forEach lambda and lets close keep Closeable's signature
 * without declaring IOException.
 */
package com.dorsadex.devtools.s3plugin.gcp;

import com.google.cloud.storage.BlobId;
import com.google.cloud.storage.BlobInfo;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.maven.plugin.logging.Log;

public class GcpService implements Closeable {

    private final Log log;
    private final Storage storage;

    public GcpService(Log log, String host) {
        this.log = log;
        StorageOptions options = StorageOptions.getDefaultInstance();
        // A null host keeps the default options as they are. Otherwise a copy of the defaults is
        // built with only the host changed.
        storage = (host == null ? options : options.toBuilder().setHost(host).build()).getService();
    }

    public void uploadFile(String bucket, String key, File file) {
        log.info(String.format("Uploading file '%s' to gs://%s/%s", file, bucket, key));

        BlobId blobId = BlobId.of(bucket, key);
        // The object gets only its bucket and name; no content type or other metadata is set here.
        BlobInfo blobInfo = BlobInfo.newBuilder(blobId)
                .build();

        try {
            // createFrom reads the file from its path and writes the contents to the named object.
            storage.createFrom(blobInfo, file.toPath());
        } catch ( IOException e ) {
            throw new IllegalStateException(String.format("Unable to upload file '%s' to gs://%s/%s", file, bucket, key), e);
        }
    }

    @Override
    public void close() {
        try {
            storage.close();
        } catch ( Exception e ) {
            throw new IllegalStateException("Error while closing GCP service", e);
        }
    }
}
