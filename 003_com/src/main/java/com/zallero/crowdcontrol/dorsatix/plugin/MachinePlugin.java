package com.zallero.crowdcontrol.dorsatix.plugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin class that machine configs may use. The engine finds plugins by their type, so
 * this mark is metadata for tools.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MachinePlugin {
}
