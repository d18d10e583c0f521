/*
 * Captures what a stub rule saw in one request and offers it to rule logic. The constructor reads
 * the request line, host, headers, length, parameters, form data and body from the exchange once.
 * Getters then return the stored strings and numbers, while header and parameter lookups go
 * through the stored maps. The charset and body come from attachments set by other handlers, and
 * the match index comes from the owning Rule.
 */
package com.dorsadex.devtools.test.server.http.rule.logic;

import com.dorsadex.devtools.test.server.http.attribute.DetectedRequestCharsetAttribute;
import com.dorsadex.devtools.test.server.http.attribute.RequestBodyAttribute;
import com.dorsadex.devtools.test.server.http.rule.response.ResponseBuilder;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.util.HeaderMap;
import io.undertow.util.HttpString;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class RuleMatch {

    /**
     * 1-based position of this request among the matches of its rule.
     */
    private final int currentMatchIndex;

    private final String requestMethod;
    private final String requestScheme;
    private final String requestURI;
    private final String requestPath;
    private final String relativePath;
    private final String resolvedPath;
    private final String queryString;
    private final String nonDecodedQueryString;
    private final String requestURL;
    private final Charset requestCharset;

    private final String hostName;
    private final String hostAndPort;
    private final int hostPort;

    private final HeaderMap requestHeaders;

    private final long requestContentLength;

    private final Map<String, Deque<String>> queryParameters;
    private final Map<String, Deque<String>> pathParameters;

    /**
     * Empty when no parsed form data was attached to the exchange.
     */
    private final Optional<FormData> formData;
    /**
     * Whatever RequestBodyAttribute supplies; the string getters decode these bytes and return
     * empty when this is empty.
     */
    private final Optional<byte[]> requestBodyBytes;

    public RuleMatch(HttpServerExchange exchange, int currentMatchIndex) {
        this.currentMatchIndex = currentMatchIndex;

        requestMethod = exchange.getRequestMethod().toString();
        requestScheme = exchange.getRequestScheme();
        requestURI = exchange.getRequestURI();
        requestPath = exchange.getRequestPath();
        relativePath = exchange.getRelativePath();
        resolvedPath = exchange.getResolvedPath();
        queryString = exchange.getQueryString();
        nonDecodedQueryString = exchange.getNonDecodedQueryString();
        requestURL = exchange.getRequestURL();
        // Charset found by DetectedRequestCharsetAttribute, also the default used by
        // getBodyAsString().
        requestCharset = DetectedRequestCharsetAttribute.getAttachment(exchange);

        hostName = exchange.getHostName();
        hostAndPort = exchange.getHostAndPort();
        hostPort = exchange.getHostPort();

        requestHeaders = exchange.getRequestHeaders();

        // As reported by Undertow, which gives -1 when the request declared no length.
        requestContentLength = exchange.getRequestContentLength();

        queryParameters = exchange.getQueryParameters();
        pathParameters = exchange.getPathParameters();

        // The FORM_DATA attachment is null when no form parser stored a result, hence ofNullable.
        formData = Optional.ofNullable((FormData) exchange.getAttachment(FormDataParser.FORM_DATA));
        requestBodyBytes = RequestBodyAttribute.getAttachment(exchange);
    }

    /**
     * Returns a fresh RuleResponse builder, letting logic build a reply from the match object
     * alone.
     */
    public ResponseBuilder<RuleResponse> responseBuilder() {
        return RuleResponse.builder();
    }

    public int getCurrentMatchIndex() {
        return currentMatchIndex;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getRequestScheme() {
        return requestScheme;
    }

    public String getRequestURI() {
        return requestURI;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getResolvedPath() {
        return resolvedPath;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getNonDecodedQueryString() {
        return nonDecodedQueryString;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public Charset getRequestCharset() {
        return requestCharset;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostAndPort() {
        return hostAndPort;
    }

    public int getHostPort() {
        return hostPort;
    }

    /**
     * Header names are converted from HttpString to String in an unmodifiable list.
     */
    public List<String> getRequestHeaderNames() {
        return requestHeaders.getHeaderNames().stream().map(HttpString::toString).toList();
    }

    /**
     * All values of the header, or an empty list when the header is absent; the result is
     * unmodifiable.
     */
    public List<String> getRequestHeader(String name) {
        return Optional.ofNullable(requestHeaders.get(name))
                .map(values -> values.stream().toList())
                .orElseGet(List::of);
    }

    public long getRequestContentLength() {
        return requestContentLength;
    }

    public Set<String> getQueryParameterNames() {
        return queryParameters.keySet();
    }

    /**
     * Copies the deque into an unmodifiable list; an unknown name gives an empty list, not null.
     */
    public List<String> getQueryParameters(String name) {
        return Optional.ofNullable(queryParameters.get(name))
                .map(List::copyOf)
                .orElseGet(List::of);
    }

    /**
     * First value only: for ?a=1&a=2, getQueryParameter("a") is Optional[1], while an absent name
     * or an empty deque yields Optional.empty.
     */
    public Optional<String> getQueryParameter(String name) {
        return Optional.ofNullable(queryParameters.get(name))
                .stream()
                .flatMap(Collection::stream)
                .findFirst();
    }

    /**
     * Names of parameters written after a semicolon in a path segment, as collected by Undertow.
     */
    public Set<String> getSemicolonPathParameterNames() {
        return pathParameters.keySet();
    }

    public List<String> getSemicolonPathParameters(String name) {
        return Optional.ofNullable(pathParameters.get(name))
                .map(List::copyOf)
                .orElseGet(List::of);
    }

    /**
     * Same first-value rule as getQueryParameter, applied to the semicolon path parameters.
     */
    public Optional<String> getSemicolonPathParameter(String name) {
        return Optional.ofNullable(pathParameters.get(name))
                .stream()
                .flatMap(Collection::stream)
                .findFirst();
    }

    public Optional<FormData> getBodyAsFormData() {
        return formData;
    }

    public Optional<byte[]> getBodyAsBytes() {
        return requestBodyBytes;
    }

    public Optional<String> getBodyAsString() {
        return getBodyAsString(requestCharset);
    }

    /**
     * Decodes on every call, so different charsets can be tried on the same bytes.
     */
    public Optional<String> getBodyAsString(Charset charset) {
        return requestBodyBytes.map(bytes -> new String(bytes, charset));
    }

}
