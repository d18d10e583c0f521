/*
 * Registers a JwtService configured from JWTProperties together with its TenantIdProvider, and
 * component-scans the dorsatix package for further beans such as those properties.
 */
package com.dorsadex.worker.ct.config;

import com.dorsadex.util.jwt.JwtService;
import com.dorsadex.util.jwt.TenantIdProvider;
import com.dorsadex.worker.ct.dorsatix.properties.JWTProperties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.dorsadex.worker.ct.dorsatix")
public class DorsatixServicesConfig {

    @Bean
    public TenantIdProvider tenantIdProvider() {
        return new TenantIdProvider();
    }

    @Bean
    @Qualifier("jwtService")
    public JwtService jwtService(JWTProperties jwtProperties) {
        JwtService jwtService = new JwtService();
        jwtService.setExpiration(jwtProperties.getExpiration());
        jwtService.setIssuer(jwtProperties.getIssuer());
        jwtService.setSecret(jwtProperties.getSecret());
        // Inside a @Configuration class this call goes through Spring's proxy and returns the
        // registered singleton provider, not a fresh instance.
        jwtService.setTenantIdProvider(tenantIdProvider());
        return jwtService;
    }
}
