/*
 * Pairs a parsed response body with the call's metadata. The HTTP client fills the correlation id
 * from the reply header, or uses the caller's own id when the reply has none.
 */
package com.dorsadex.spa.automl.client.dto;

import java.util.UUID;

/**
 * A successful answer of the AutoML services: the body and the call's metadata.
 */
public class AutoMlResponse<T> {

    private final MetaData metaData;
    /**
     * Null when the service replied with an empty body.
     */
    private final T body;

    public AutoMlResponse(MetaData metaData, T body) {
        this.metaData = metaData;
        this.body = body;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public T getBody() {
        return body;
    }

    /**
     * The correlation id the service answered with (the caller's, echoed back).
     */
    public static class MetaData {
        private final UUID correlationId;

        public MetaData(UUID correlationId) {
            this.correlationId = correlationId;
        }

        public UUID getCorrelationId() {
            return correlationId;
        }
    }
}
