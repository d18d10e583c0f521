package com.dorsadex.spoke.bp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation designates a constructor for a service class that can be instantiated via
 * {@link java.lang.reflect.Constructor#newInstance(Object...)}.
 */
@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.SOURCE)
public @interface ControlTowerApiService {
}
