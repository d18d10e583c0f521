/*
 * Immutable description of one REST call, built with a fluent Builder. The stateful REST template
 * appends serviceUrl to its base URL and sets content and accept headers only when those types are
 * non-null. The builder's type parameter follows the response type: responseType re-types the same
 * builder, so a chain started with newBuilder() ends as a model typed by its response.
 */
package com.zallero.crowdcontrol.dorsatix.web.model;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * One REST call: path below the service base URL, method, body, content and accept types, and
 * the response type.
 */
public class RestRequestExchangeModel<T> {

    private final String serviceUrl;
    private final HttpMethod method;
    private final Object entity;
    private final MediaType contentType;
    private final MediaType acceptType;
    private final ParameterizedTypeReference<T> responseType;

    private RestRequestExchangeModel(Builder<T> builder) {
        this.serviceUrl = builder.serviceUrl;
        this.method = builder.method;
        this.entity = builder.entity;
        this.contentType = builder.contentType;
        this.acceptType = builder.acceptType;
        this.responseType = builder.responseType;
    }

    public static <T> Builder<T> newBuilder() {
        return new Builder<>();
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Object getEntity() {
        return entity;
    }

    public MediaType getContentType() {
        return contentType;
    }

    public MediaType getAcceptType() {
        return acceptType;
    }

    public ParameterizedTypeReference<T> getResponseType() {
        return responseType;
    }

    public static class Builder<T> {
        private String serviceUrl;
        /**
         * Defaults to GET, so read-only calls can leave method out of the chain.
         */
        private HttpMethod method = HttpMethod.GET;
        private Object entity;
        private MediaType contentType;
        private MediaType acceptType;
        private ParameterizedTypeReference<T> responseType;

        public Builder<T> serviceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder<T> method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder<T> entity(Object entity) {
            this.entity = entity;
            return this;
        }

        public Builder<T> contentType(MediaType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder<T> acceptType(MediaType acceptType) {
            this.acceptType = acceptType;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <R> Builder<R> responseType(ParameterizedTypeReference<R> responseType) {
            // The cast changes only the compile-time type. The same builder object comes back with
            // every field set so far, so responseType may appear anywhere in the chain. Example:
            // newBuilder() gives Builder<Object>, and responseType(new
            // ParameterizedTypeReference<Void>() {}) turns it into Builder<Void>.
            Builder<R> self = (Builder<R>) this;
            self.responseType = responseType;
            return self;
        }

        /**
         * Copies the builder's current fields into a new model, so later changes to the builder do
         * not reach models already built.
         */
        public RestRequestExchangeModel<T> build() {
            return new RestRequestExchangeModel<>(this);
        }
    }
}
