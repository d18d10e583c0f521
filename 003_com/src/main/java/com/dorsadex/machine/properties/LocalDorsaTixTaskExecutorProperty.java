/*
 * Binds the dorsatix executor settings from the Spring environment and exposes them through
 * getters. Most getters return the injected value unchanged. The two distributed-plugin flags are
 * checked against the active profiles on every call, so the local-execution profile forces them to
 * false. The studio debug folder path is built from two bound values: the debug folder is resolved
 * against the working directory.
 */
package com.dorsadex.machine.properties;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Dorsatix settings. Placeholders without a default after the colon must be defined, or the bean
 * cannot be created.
 */
@Component
public class LocalDorsaTixTaskExecutorProperty {

    /**
     * When this profile is active, isPoolPluginDistributed and isCachePluginDistributed return
     * false whatever their properties say.
     */
    private static final String PROFILE_LOCAL_EXECUTION = "local-execution";

    @Value("${dorsatix.working.dir}")
    private String workingDirectory;

    @Value("${dorsatix.machine.config.bundle.dir}")
    private String machineConfigBundleDir;

    @Value("${dorsatix.http.client.connection.manager.timeout}")
    private long connectionManagerTimeout;

    @Value("${dorsatix.http.client.socket.timeout}")
    private int socketTimeout;

    @Value("${dorsatix.http.client.connection.timeout}")
    private int connectionTimeout;

    @Value("${dorsatix.config.cache.parsed.scripts}")
    private boolean scriptsCacheAvaliable;

    @Value("${dorsatix.config.cache.expire.minutes}")
    private long cacheExpireTime;

    /**
     * The defaults after the colon (50 ms, 120 s, and true for the next three flags) apply only
     * when the property is absent.
     */
    @Value("${dorsatix.config.pool.plugin.sleep.between.checks.in.millis:50}")
    private int sleepBetweenChecksInMillis;

    @Value("${dorsatix.config.pool.plugin.default.wait.timeout.in.seconds:120}")
    private long defaultWaitTimeoutInSeconds;

    @Value("${dorsatix.config.pool.plugin.distributed:true}")
    private boolean poolPluginDistributed;

    @Value("${dorsatix.config.cache.plugin.distributed:true}")
    private boolean cachePluginDistributed;

    @Value("${dorsatix.config.collect.execution.metrics:true}")
    private boolean collectExecutionMetrics;

    @Value("${studio.debug.folder.name}")
    private String studioDebugFolderName;

    @Value("${data.store.audit.enabled:false}")
    private boolean dataStoreAuditEnabled;

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public String getMachineConfigBundleDir() {
        return machineConfigBundleDir;
    }

    public long getConnectionManagerTimeout() {
        return connectionManagerTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public boolean isScriptsCacheAvaliable() {
        return scriptsCacheAvaliable;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public int getSleepBetweenChecksInMillis() {
        return sleepBetweenChecksInMillis;
    }

    public long getDefaultWaitTimeoutInSeconds() {
        return defaultWaitTimeoutInSeconds;
    }

    /**
     * The profile is checked on every call, not cached at construction. For example, with
     * dorsatix.config.pool.plugin.distributed=true and local-execution active, this returns false.
     */
    public boolean isPoolPluginDistributed() {
        if (isLocalExecutionProfile()) {
            return false;
        } else {
            return poolPluginDistributed;
        }
    }

    public boolean isCachePluginDistributed() {
        if (isLocalExecutionProfile()) {
            return false;
        } else {
            return cachePluginDistributed;
        }
    }

    public boolean isCollectExecutionMetrics() {
        return collectExecutionMetrics;
    }

    public String getStudioDebugFolderName() {
        return studioDebugFolderName;
    }

    /**
     * Path.resolve joins the two values: working directory "/work" and folder "debug" give
     * "/work/debug". An absolute folder name is returned as is.
     */
    public Path getStudioDebugFolderPath() {
        return Paths.get(workingDirectory).resolve(studioDebugFolderName);
    }

    public boolean isDataStoreAuditEnabled() {
        return dataStoreAuditEnabled;
    }

    /************* private section **************/
    private boolean isLocalExecutionProfile() {
        // acceptsProfiles is true when the named profile is among the active ones.
        return environment.acceptsProfiles(PROFILE_LOCAL_EXECUTION);
    }

    /**
     * This is field-injected after construction, so the profile-dependent getters work only on the
     * container-managed bean.
     */
    @Autowired
    Environment environment;
}
