/*
 * Builds an S3 client from the key pair and endpoint held in an S3ContextKeyDTO. createS3Client
 * wraps the keys in basic credentials and passes them to getAmazonS3. That method applies a signer
 * override, forces path-style access and points the client at the given endpoint, or at the public
 * S3 URL when the endpoint is not defined.
 */
package com.dorsadex.utils.client;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dorsadex.utils.PropertyUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmazonUtils {
    public static final String AMAZON_S3_URL = "https://s3.amazonaws.com";

    private static final Logger logger = LoggerFactory.getLogger(AmazonUtils.class);
    private static final String S3_SIGNER = "S3SignerType";

    private AmazonUtils() {}

    public static AmazonS3 createS3Client(
            S3ContextKeyDTO s3ContextKeys,
            String s3SignerType) {

        AWSCredentials credentials = new BasicAWSCredentials(s3ContextKeys.getPublicKey(), s3ContextKeys.getPrivateKey());
        return getAmazonS3(credentials, s3ContextKeys.getEndpointURL(), s3SignerType);
    }

    private static AmazonS3 getAmazonS3(AWSCredentials credentials, final String s3EndpointUrl, final String s3SignerType) {

        logger.trace("Creating Amazon S3 client for endpoint URL {}", s3EndpointUrl);
        AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, getClientConfiguration(s3SignerType));

        amazonS3Client.setS3ClientOptions(getS3ClientOptions());
        // When PropertyUtils does not report the endpoint as defined, the client falls back to
        // AMAZON_S3_URL.
        amazonS3Client.setEndpoint(PropertyUtils.isPropertyDefined(s3EndpointUrl) ? s3EndpointUrl : AMAZON_S3_URL);

        return amazonS3Client;
    }

    private static S3ClientOptions getS3ClientOptions() {
        // Path-style access puts the bucket name in the URL path instead of in the host name.
        return S3ClientOptions.builder().setPathStyleAccess(true).build();
    }

    private static ClientConfiguration getClientConfiguration(String s3SignerType) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Only null falls back to S3SignerType; an empty string is passed through as the override
        // unchanged.
        clientConfiguration.setSignerOverride((s3SignerType == null) ? S3_SIGNER : s3SignerType);
        return clientConfiguration;
    }
}
