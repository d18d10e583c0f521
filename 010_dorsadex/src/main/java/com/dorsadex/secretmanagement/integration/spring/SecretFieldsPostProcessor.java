/*
 * Spring bean post-processor that, before each bean initializes, overwrites String fields marked
 * @Secret with values from the secure storage. The key comes from the field's @Value placeholder.
 * The values come from one secret, read lazily from the secretManagementService bean at the first
 * matching field and cached for all later beans. Spring supplies the bean factory and environment
 * through the Aware callbacks before any bean is processed, and the lazy read relies on both.
 */
package com.dorsadex.secretmanagement.integration.spring;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.exception.SecretManagementException;
import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.util.ReflectionUtils;

/**
 * Replaces the injected value of each @Secret field by the secure storage's value for the field's
 * property key. The properties secret is read once, from the "secretManagementService" bean, at
 * {wf.sms.vault.client.path.mount}/{wf.sms.properties.path}.
 */
public class SecretFieldsPostProcessor implements BeanPostProcessor, BeanFactoryAware, EnvironmentAware {
    private static final Logger logger = LoggerFactory.getLogger(SecretFieldsPostProcessor.class);

    private BeanFactory beanFactory;
    private Environment environment;
    /**
     * Null until the first successful lookup, then holds the read secret, or an empty map when
     * none exists, so the store is read successfully only once.
     */
    private Map<String, String> secretProperties;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        // Walks the bean's class and its superclasses; only String fields carrying @Secret reach
        // the callback.
        ReflectionUtils.doWithFields(bean.getClass(), field -> {
            String key = propertyKey(field.getAnnotation(Value.class));
            // A field without a ${...} @Value gets no key and keeps its injected value; a key that
            // is absent from the secret also leaves the injected value in place.
            String secret = key != null ? secretProperties().get(key) : null;
            if (secret != null) {
                ReflectionUtils.makeAccessible(field);
                field.set(bean, secret);
            }
        }, field -> field.isAnnotationPresent(Secret.class) && field.getType() == String.class);
        return bean;
    }

    /**
     * Synchronized so that beans created concurrently share one read of the secret.
     */
    private synchronized Map<String, String> secretProperties() {
        if (secretProperties == null) {
            // The mount has no default, so a missing property passes null to readSecret.
            String mount = environment.getProperty("wf.sms.vault.client.path.mount");
            String path = environment.getProperty("wf.sms.properties.path", "properties");
            try {
                Map<String, String> values = beanFactory.getBean("secretManagementService", ISecretManagementService.class)
                        .readSecret(mount, path);
                // A missing secret becomes an empty map, so later fields find nothing instead of
                // reading the store again.
                secretProperties = values != null ? values : Collections.emptyMap();
            } catch (SecretManagementException e) {
                logger.error("Secret properties can not be read from {}/{}", mount, path, e);
                // Rethrown as BeanInitializationException, which fails creation of the bean being
                // processed; the cache stays null, so the next matching field tries the read
                // again.
                throw new BeanInitializationException("Secret properties can not be read from " + mount + "/" + path, e);
            }
        }
        return secretProperties;
    }

    /**
     * "${jwt.secret}" and "${jwt.secret:default}" give "jwt.secret".
     */
    private static String propertyKey(Value value) {
        // Plain literals and #{...} expressions give no key, so such fields keep their injected
        // value.
        if (value == null || !value.value().startsWith("${") || !value.value().endsWith("}")) {
            return null;
        }
        String key = value.value().substring(2, value.value().length() - 1);
        int defaultStart = key.indexOf(':');
        // Only the first colon counts, so a default value that itself contains colons stays out of
        // the key.
        return defaultStart >= 0 ? key.substring(0, defaultStart) : key;
    }
}
