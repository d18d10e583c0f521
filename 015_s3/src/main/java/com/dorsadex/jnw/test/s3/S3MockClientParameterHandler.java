/*
 * Supplies S3MockClient parameters to tests, with one client per test scope over a shared server.
 * resolve starts the server before returning the scope's client. Each after hook cleans up only
 * the buckets created through that scope's client.
 */
package com.dorsadex.jnw.test.s3;

import com.dorsadex.jnw.test.junit.ParameterHandler;
import com.dorsadex.jnw.test.junit.TestScope;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class S3MockClientParameterHandler implements ParameterHandler {

    private final S3MockServer s3MockServer;
    private final Map<TestScope, AmazonS3MockClient> mockClients = new EnumMap<>(TestScope.class);

    public S3MockClientParameterHandler(S3MockServer s3MockServer) {
        this.s3MockServer = s3MockServer;
        this.mockClients.put(TestScope.CLASS, new AmazonS3MockClient(s3MockServer));
        this.mockClients.put(TestScope.EACH_TEST, new AmazonS3MockClient(s3MockServer));
        this.mockClients.put(TestScope.TEST, new AmazonS3MockClient(s3MockServer));
    }

    public Class<?> getType() {
        return S3MockClient.class;
    }

    @Override
    public AmazonS3MockClient resolve(TestScope scope) {
        // Repeated calls cost little because start does nothing once the server is running; the
        // client needs a started server before its first use.
        s3MockServer.start();
        return doResolve(scope);
    }

    private AmazonS3MockClient doResolve(TestScope scope) {
        // A scope without a client fails with NullPointerException carrying the scope name.
        return Objects.requireNonNull(mockClients.get(scope), String.format("Unknown scope '%s'", scope));
    }

    public void afterAll() {
        doResolve(TestScope.CLASS).cleanup();
    }

    public void afterEach() {
        doResolve(TestScope.EACH_TEST).cleanup();
    }

    public void afterTest() {
        doResolve(TestScope.TEST).cleanup();
    }
}
