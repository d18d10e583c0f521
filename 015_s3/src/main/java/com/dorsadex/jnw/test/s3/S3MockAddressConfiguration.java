/*
 * Spring Boot auto-configuration that, when Tomcat is on the classpath and the address property is
 * set, registers a customizer restricting the mock's extra connectors to that address.
 */
package com.dorsadex.jnw.test.s3;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.context.annotation.Bean;

/**
 * Binds the S3 mock's plain-HTTP connector to jnw.test.s3mock.address. S3Mock adds that connector
 * itself and gives it no address, so server.address alone leaves it on every interface. Only the
 * mock's own settings (s3mock-default.properties) set the property.
 */
@AutoConfiguration
@ConditionalOnClass(TomcatServletWebServerFactory.class)
@ConditionalOnProperty("jnw.test.s3mock.address")
public class S3MockAddressConfiguration {

    @Bean
    public WebServerFactoryCustomizer<TomcatServletWebServerFactory> s3MockConnectorAddress(
            @org.springframework.beans.factory.annotation.Value("${jnw.test.s3mock.address}") String address) {
        // Only the additional connectors are touched; the main connector keeps following
        // server.address. The value is set as the Tomcat connector attribute address, so every
        // extra connector binds to the same host.
        return factory -> factory.getAdditionalTomcatConnectors()
                .forEach(connector -> connector.setProperty("address", address));
    }
}
