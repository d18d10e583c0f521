/*
 * A runtime-visible mark on plugin classes, readable by reflection, that carries the plugin's
 * element name.
 */
package com.zallero.crowdcontrol.dorsatix.plugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin that still runs but should no longer be used; the value is its element name.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeprecatedMachinePlugin {
    /**
     * Required, with no default, so every use must give the element name.
     */
    String value();
}
