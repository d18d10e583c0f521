/*
 * Runs when a configuration class carrying @SecureStoragePropertySource is imported. It resolves
 * the annotation's smsType against the environment and registers two bean definitions: the
 * integration params, built from that type and the environment, and the post-processor that fills
 * @Secret fields. Spring calls setEnvironment before registerBeanDefinitions, which the resolution
 * relies on.
 */
package com.dorsadex.secretmanagement.integration.spring;

import com.dorsadex.secretmanagement.integration.spring.annotation.SecureStoragePropertySource;

import java.util.Map;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;

/**
 * Registers the integration params for the annotated storage type and the post-processor that
 * fills @Secret fields.
 */
public class SecureStorageRegistrar implements ImportBeanDefinitionRegistrar, EnvironmentAware {

    private ConfigurableEnvironment environment;

    @Override
    public void setEnvironment(Environment environment) {
        // The cast requires a configurable environment; any other kind throws ClassCastException
        // here.
        this.environment = (ConfigurableEnvironment) environment;
    }

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        Map<String, Object> attributes = metadata.getAnnotationAttributes(SecureStoragePropertySource.class.getName());
        // Resolves placeholders such as "${sms.type}" immediately; an unresolvable placeholder
        // throws IllegalArgumentException.
        String smsType = environment.resolveRequiredPlaceholders((String) attributes.get("smsType"));
        // A supplier creates the params, so the type and environment captured here are used when
        // the bean is instantiated.
        registry.registerBeanDefinition("secureStorageIntegrationParams", BeanDefinitionBuilder
                .genericBeanDefinition(SecureStorageIntegrationParams.class, () -> new SecureStorageIntegrationParams(smsType, environment))
                .getBeanDefinition());
        registry.registerBeanDefinition("secretFieldsPostProcessor", BeanDefinitionBuilder
                .genericBeanDefinition(SecretFieldsPostProcessor.class)
                .getBeanDefinition());
    }
}
