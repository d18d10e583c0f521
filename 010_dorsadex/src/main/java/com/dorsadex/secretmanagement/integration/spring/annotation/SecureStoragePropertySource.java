/*
 * Annotation for a configuration class that imports SecureStorageRegistrar, which reads smsType
 * and registers the storage integration beans.
 */
package com.dorsadex.secretmanagement.integration.spring.annotation;

import com.dorsadex.secretmanagement.integration.spring.SecureStorageRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Makes the secure storage of the given type (placeholders allowed) available: registers
 * SecureStorageIntegrationParams and resolves @Secret fields from the storage.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import(SecureStorageRegistrar.class)
public @interface SecureStoragePropertySource {

    /**
     * Store type name such as "local" or "vault-kv2", matched case-insensitively after placeholder
     * resolution.
     */
    String smsType();
}
