package com.dorsadex.secretmanagement.integration.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field injected with @Value("${key}"): the value is taken from the secure storage, where the
 * properties secret (wf.sms.properties.path under the mount) holds "key"; otherwise the configured
 * value stays.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Secret {
}
