/*
 * Classifies class and resource names against fixed lists, using prefix matching for classes and
 * exact matching for resources. It answers whether a name belongs to the JDK, to the allowed API
 * set, or is an allowed resource. The three public checks are independent static predicates over
 * constant arrays, with no shared mutable state and no required call order. Class names under
 * "com.dorsadex." go through a narrower list with one excluded prefix, and all other names go
 * through the global list.
 */
package com.dorsadex.bot.execution.api.provided.util;

import org.apache.commons.lang3.StringUtils;

public final class ApiPackageUtil {

    private static final String COM_DORSADEX_PACKAGE = "com.dorsadex.";
    private static final String ODF_PACKAGE = "com.dorsadex.odf";
    /**
     * Matching is a plain string prefix. Entries without a trailing dot, such as "groovy" or
     * "org.dorsatix", also match longer names like "groovyx".
     */
    private static final String[] JAVA_PACKAGES = {
            "java.",
            "javax.",
            "com.sun.",
            "com.oracle.",
            "jdk.",
            "oracle.",
            "sun.",
            "org.ietf.jgss.",
            "org.jcp.xml.dsig.internal.",
            "org.w3c.dom.",
            "org.omg.",
            "org.xml.sax.",
            "javafx.",
            "netscape."
    };

    /**
     * Prefix matching also admits names that extend an entry, so a single-class entry such as
     * "com.dorsadex.task.dorsatix.DorsatixTaskMetadataConstants" also matches its nested classes,
     * whose names continue with "$".
     */
    private static final String[] COM_DORSADEX_PACKAGES = {
        "com.dorsadex.autoit.driver",
        "com.dorsadex.bot.",
            "com.dorsadex.common.browser.",
            "com.dorsadex.common.utils.",
            "com.dorsadex.rpa.",
            "com.dorsadex.studio.rpa.recorder.api.",
            "com.dorsadex.task.execution.configuration",
            "com.dorsadex.universal.",
            "com.dorsadex.util.jwt.",
            "com.dorsadex.utils.",
            "com.dorsadex.dorsatix.plugin.automl",
            "com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty",
            "com.dorsadex.task.dorsatix.DorsatixTaskMetadataConstants",
            "com.dorsadex.utils.net.UriUtils"
    };

    /**
     * Only names outside "com.dorsadex." are checked against this list, so adding a
     * "com.dorsadex." entry here has no effect.
     */
    private static final String[] GLOBAL_PACKAGES = {
            "com.zallero.crowdcontrol.dorsatix",
            "groovy",
            "org.apache.groovy.",
            "org.codehaus.groovy.",
            "org.dorsatix",
            "org.slf4j",
            "org.openqa.selenium.",
            "org.openqa.grid.",
            "com.thoughtworks.selenium.",
            "marker.NativeLibMarker",
            "com.microsoft.sqlserver.jdbc.",
            "net.sf.saxon."
    };

    /**
     * These names are compared by exact, case-sensitive equality, not by prefix, so a name with a
     * leading slash or different case is rejected.
     */
    private static final String[] ALLOWED_RESOURCES = {
            "META-INF/services/java.sql.Driver",
            "META-INF/services/org.openqa.selenium.remote.server.DriverProvider",
            "META-INF/services/org.apache.groovy.json.FastStringServiceFactory"
    };

    /**
     * Throwing here makes even reflective construction fail, since every member is static.
     */
    private ApiPackageUtil() {
        throw new UnsupportedOperationException("Can not create utility class");
    }

    /**
     * startsWithAny returns false for a null name, so null is reported as not from the JDK.
     */
    public static boolean isPassedClassFromJdk(final String className) {
        return StringUtils.startsWithAny(className, JAVA_PACKAGES);
    }

    /**
     * For example, "com.dorsadex.bot.Foo" passes, "com.dorsadex.odf.X" fails, and
     * "org.slf4j.Logger" passes through the global list. A null className throws
     * NullPointerException at the first startsWith call.
     */
    public static boolean isPassedClassInApiList(final String className) {
        // Names under "com.dorsadex." are decided only by the narrower list, never by
        // GLOBAL_PACKAGES. Anything starting with "com.dorsadex.odf" is rejected even if listed.
        if (className.startsWith(COM_DORSADEX_PACKAGE)) {
            return !StringUtils.startsWith(className, ODF_PACKAGE)
                    && StringUtils.startsWithAny(className, COM_DORSADEX_PACKAGES);
        }
        return StringUtils.startsWithAny(className, GLOBAL_PACKAGES);
    }

    /**
     * equalsAny returns false for a null name.
     */
    public static boolean isPassedResourceInApiList(final String name) {
        return StringUtils.equalsAny(name, ALLOWED_RESOURCES);
    }

}
