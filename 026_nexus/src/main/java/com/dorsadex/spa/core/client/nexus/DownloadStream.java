/*
 * Wraps the entity's content stream so that closing the stream also releases the HTTP response.
 * The finally block closes the response even when closing the content throws.
 */
package com.dorsadex.spa.core.client.nexus;

import java.io.FilterInputStream;
import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;

/**
 * The body of a download response; closing it closes the response.
 */
class DownloadStream extends FilterInputStream {
    private final CloseableHttpResponse response;

    DownloadStream(CloseableHttpResponse response) throws IOException {
        super(response.getEntity().getContent());
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
