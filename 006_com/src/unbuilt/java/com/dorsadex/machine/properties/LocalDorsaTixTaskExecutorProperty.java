/*
 * Exposes the dorsatix executor settings that Spring injects from property placeholders,
 * converting each text value to the field's String, int, long or boolean type. The fields are
 * written only by that injection and are read back through getters. getStudioDebugFolderPath is
 * the one getter that combines two fields, building a path from the working directory and the
 * debug folder name.
 */
package com.dorsadex.machine.properties;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring bean holding the dorsatix executor settings. Keys with no default after ':' have no
 * fallback and must resolve from the environment.
 */
@Component
public class LocalDorsaTixTaskExecutorProperty {
    @Value("${dorsatix.working.dir}")
    private String workingDirectory;

    @Value("${dorsatix.machine.config.bundle.dir}")
    private String machineConfigBundleDir;

    /**
     * Kept as a long while the two timeouts below are ints, so their getters return different
     * types.
     */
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
     * The value after ':' is the default. This key and the next four all have defaults, so these
     * five settings load even when the environment omits them.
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

    public boolean isPoolPluginDistributed() {
        return poolPluginDistributed;
    }

    public boolean isCachePluginDistributed() {
        return cachePluginDistributed;
    }

    public boolean isCollectExecutionMetrics() {
        return collectExecutionMetrics;
    }

    public String getStudioDebugFolderName() {
        return studioDebugFolderName;
    }

    /**
     * Paths.get parses the working directory and resolve appends the folder name, so /work with
     * debug gives /work/debug. If the folder name is an absolute path, resolve returns it
     * unchanged.
     */
    public Path getStudioDebugFolderPath() {
        return Paths.get(workingDirectory).resolve(studioDebugFolderName);
    }
}
