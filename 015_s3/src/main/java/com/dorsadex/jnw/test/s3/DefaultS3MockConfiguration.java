/*
 * Spring bean definitions that create one S3MockServer from the s3.endpoint.url property and pass
 * that same server to the parameter handler, which starts it on first resolve.
 */
package com.dorsadex.jnw.test.s3;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;

public class DefaultS3MockConfiguration {

    @Bean
    public S3MockServer s3MockServer(@Value("${s3.endpoint.url}") String s3EndpointUrl) {
        return new S3MockServer(s3EndpointUrl);
    }

    @Bean
    public S3MockClientParameterHandler s3MockClientParameterHandler(S3MockServer s3MockServer) {
        return new S3MockClientParameterHandler(s3MockServer);
    }
}
