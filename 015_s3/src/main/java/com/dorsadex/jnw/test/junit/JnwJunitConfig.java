/*
 * Meta-annotation that switches on both SpringExtension and JnwJunitExtension for a test class and
 * carries its Spring context setup; JnwJunitContextCustomizerFactory reads
 * overrideServicesUrlToMock from it. @Inherited lets subclasses of an annotated test share the
 * setup.
 */
package com.dorsadex.jnw.test.junit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.core.annotation.AliasFor;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * Runs a test class in a Spring test context built from {@link #classes()} and resolves test
 * parameters through the context's {@link ParameterHandler} beans.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@ExtendWith({SpringExtension.class, JnwJunitExtension.class})
@ContextConfiguration
public @interface JnwJunitConfig {

    // Forwarded to ContextConfiguration's classes, which is why ContextConfiguration sits on this
    // annotation; empty leaves Spring to its own default lookup.
    @AliasFor(annotation = ContextConfiguration.class, attribute = "classes")
    Class<?>[] classes() default {};

    /**
     * Points the service URLs the toolkit mocks (s3.endpoint.url) at a mock on this machine:
     * http://localhost with the port of {@link com.dorsadex.jnw.test.utils.DefaultValues#DEFAULT_S3_PORT_PROPERTY_NAME}.
     */
    boolean overrideServicesUrlToMock() default false;
}
