/*
 * Owns an in-process S3 mock application for tests and builds SDK clients against it. start parses
 * the port from the configured URL, launches the application unless the default port is already
 * taken, and records the endpoint. Until start succeeds, getEndpoint throws IllegalStateException,
 * and so does buildS3Client. start and shutdown are synchronized and do nothing when the running
 * flag already has their target value.
 */
package com.dorsadex.jnw.test.s3;

import com.adobe.testing.s3mock.S3MockApplication;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.dorsadex.jnw.test.utils.DefaultValues;
import com.dorsadex.jnw.test.utils.PortUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class S3MockServer {

    private final String s3EndpointUrl;
    private S3MockApplication s3Mock;
    /**
     * Volatile because isRunning and getEndpoint read these fields without the lock that start and
     * shutdown hold while writing them.
     */
    private volatile String endpoint;
    private volatile boolean running;

    public S3MockServer(String s3EndpointUrl) {
        this.s3EndpointUrl = s3EndpointUrl;
    }

    /**
     * Start S3 mock server on the port, extracted from {@code s3EndpointUrl} parameter
     *
     * @throws IllegalStateException if the URL does not match regex {@code ^http://localhost:([0-9]{1,5})$}
     */
    public synchronized void start() {
        if (!running) {
            final Matcher matcher = Pattern.compile("((^http://localhost:)([0-9]{1,5}))").matcher(s3EndpointUrl);

            if (!matcher.matches()) {
                throw new IllegalStateException(String.format("MockServer cannot be started on host '%s'. The URL must be in the format 'http://localhost:port' or set the @JnwJunitConfig parameter 'overrideServicesUrlToMock' to true.", s3EndpointUrl));
            }

            final int port = Integer.parseInt(matcher.group(3));
            // the application is not started when the default port is already taken
            if (PortUtils.isPortAvailable(port)
                    || port != PortUtils.getPortByPropertyName(DefaultValues.DEFAULT_S3_PORT_PROPERTY_NAME)) {
                this.s3Mock = startS3MockApplication(port);
            }
            // Set even when no application was started, so clients then talk to whatever already
            // listens on that port.
            this.endpoint = String.format("http://localhost:%d", port);
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void shutdown() {
        if (running) {
            // s3Mock is null when start did not launch an application, so only an application this
            // instance launched is stopped.
            if (s3Mock != null) {
                s3Mock.stop();
                s3Mock = null;
            }
            running = false;
            endpoint = null;
        }
    }

    // Note: endpoint must be set only after s3mock server is started
    public String getEndpoint() {
        if (!running) {
            throw new IllegalStateException("S3 mock server is not yet started");
        }
        return endpoint;
    }

    public AmazonS3 buildS3Client() {
        // Path-style access keeps the bucket name in the URL path instead of the host name of the
        // localhost endpoint; the client uses anonymous credentials and a fixed region name.
        return AmazonS3ClientBuilder.standard()
                .withPathStyleAccessEnabled(true)
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(getEndpoint(), Regions.US_WEST_1.getName()))
                .withCredentials(new AWSStaticCredentialsProvider(new AnonymousAWSCredentials()))
                .build();
    }

    private S3MockApplication startS3MockApplication(int port) {
        // Startup properties: the HTTP port, the default settings file on the classpath, and the
        // silent flag.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("http.port", port);
        parameters.put("spring.config.location", "classpath:s3mock-default.properties");
        parameters.put("silent", true);
        return S3MockApplication.start(parameters);
    }
}
