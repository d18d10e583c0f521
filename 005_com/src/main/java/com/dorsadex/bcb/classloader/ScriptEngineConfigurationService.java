/*
 * Builds the script engine configuration for one campaign's bot config bundle and decides which
 * class loader its jars are seen through. The jar list comes from one of two places. When
 * isolation is required, it is a plugin jar resolved from the task's runtime dependencies.
 * Otherwise it is the jars in the bundle's checksum folder in execution storage. When the campaign
 * names a bundle and the plugin service accepts the isolated flow, the plugin's class loader is
 * used; otherwise, or if getting that loader fails, the jars go on the application classpath. A
 * plugin loaded this way is released through releaseResources for the same campaign.
 */
package com.dorsadex.bcb.classloader;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.classpath.PluginJar;
import com.zallero.crowdcontrol.dorsatix.classpath.RuntimeDependencies;
import com.zallero.crowdcontrol.dorsatix.classpath.StudioClasspathResolver;
import com.zallero.crowdcontrol.dorsatix.executor.DefaultScriptEngineConfiguration;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.google.common.annotations.VisibleForTesting;
import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.pf4j.PluginRuntimeException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;

/**
 * Provides access to {@link ScriptEngineConfiguration}
 */
@Service
public class ScriptEngineConfigurationService {

    private static final Logger logger = LoggerFactory.getLogger(ScriptEngineConfigurationService.class);

    private static final String JAR_FILE_FILTER = "*.jar";

    private final PluginService pluginService;
    private final BotExecutionStorageService storageService;
    private final StudioClasspathResolver classpathResolver;

    @Autowired
    public ScriptEngineConfigurationService(BotExecutionStorageService storageService,
                                            LocalDorsaTixTaskExecutorProperty localDorsaTixTaskExecutorProperty) {
        // The plugin service is built here with its own provider instead of being injected, so
        // plugins loaded and unloaded below go through this instance's service.
        PluginManagerProvider pluginManagerProvider = new PluginManagerProvider();
        this.pluginService = new PluginService(pluginManagerProvider);
        this.storageService = storageService;
        // Resolves the base classpath and the plugin jar from runtime dependencies, using the
        // studio debug folder path of the local task executor settings.
        classpathResolver = new StudioClasspathResolver(localDorsaTixTaskExecutorProperty.getStudioDebugFolderPath());
    }

    /**
     * Constructs {@link ScriptEngineConfiguration}
     *
     * @param input Dorsatix Task Input
     * @param campaign CampaignDto object which holds GAVC and checksum for BCB
     * @param serviceRegistry Service registry to be used
     * @return Instance of {@link ScriptEngineConfiguration}
     * @throws IOException In case of folder inaccessibility
     */
    public ScriptEngineConfiguration createScriptEngineConfiguration(DorsatixTaskInput input,
                                                                     CampaignDto campaign,
                                                                     BotTaskServiceRegistry serviceRegistry) throws IOException {
        RuntimeDependencies runtimeDependencies = input.getRuntimeDependencies();
        // preparePluginJar also overwrites the campaign's bundle GAV and checksum with the plugin
        // jar's id and checksum, so it must run before the GAV is read below; the isolated flow
        // then works from the plugin id.
        List<String> additionalPaths = runtimeDependencies.isIsolationRequired()
                ? preparePluginJar(runtimeDependencies, campaign) : getAdditionalPaths(campaign);
        ScriptEngineConfiguration.Builder scriptEngineConfigBuilder =
                new DefaultScriptEngineConfiguration()
                        .extendWithServices(serviceRegistry)
                        .withAdditionalClasspaths(classpathResolver.getClasspath(runtimeDependencies));

        String gav = campaign.getBotConfigBundleGav();
        // On the non-isolated path a blank GAV already gave an empty jar list, so only the
        // resolver's classpath remains in the configuration.
        if (StringUtils.isNotBlank(gav)
                && pluginService.prepareToUseIsolatedFlow(campaign, additionalPaths)) {
            try {
                ClassLoader classLoader = pluginService.getClassLoader(campaign);
                scriptEngineConfigBuilder.withClassLoader(classLoader);
                logger.debug("Using PF4J Classloader for BCB: {}", gav);
            } catch (PluginRuntimeException e) {
                logger.warn("Using application classloader for bcb: {}", gav, e);
                scriptEngineConfigBuilder.withAdditionalClasspaths(additionalPaths);
            }
        } else {
            scriptEngineConfigBuilder.withAdditionalClasspaths(additionalPaths);
        }
        return scriptEngineConfigBuilder.build();
    }

    /**
     * Unloads the campaign's plugin; call it once the configuration built for that campaign is no
     * longer in use, since its class loader may come from that plugin.
     */
    public void releaseResources(CampaignDto campaign) {
        this.pluginService.unloadPlugin(campaign);
    }

    @VisibleForTesting
    List<String> getAdditionalPaths(CampaignDto campaign) throws IOException {
        // Example: GAV com.acme.bots:orders:1.2 with checksum abc gives the folder
        // <root>/com/acme/bots/orders/1.2/abc, and any fourth part such as a classifier is
        // ignored. A blank GAV, a missing version folder or a missing checksum folder each give an
        // empty list.
        if(StringUtils.isNotBlank(campaign.getBotConfigBundleGav())) {
            String[] gavc = campaign.getBotConfigBundleGav().split(":");
            String groupPart = gavc[0].replace(".", "/");
            String artifactPart = gavc[1];
            String versionPart = gavc[2];
            String checksum = campaign.getBotConfigBundleChecksum();
            Path rootBcbDir = storageService.getBotConfigBundleDir();
            Path bundleDir = Paths.get(groupPart, artifactPart, versionPart);
            // normalize removes dot segments from the joined path before the existence checks run
            // on it.
            Path libDirPath = rootBcbDir.resolve(bundleDir).normalize();
            if (libDirPath.toFile().exists()) {
                Path checksumPath = libDirPath.resolve(checksum);
                if (checksumPath.toFile().exists()) {
                    return extractJarFiles(checksumPath);
                }
            }
        }
        return Collections.emptyList();
    }

    private List<String> extractJarFiles(Path libDirPath) throws IOException {
        List<String> additionalPaths = new ArrayList<>();
        // The glob lists only entries directly inside the folder whose names end in .jar, in
        // whatever order the file system returns them. try-with-resources closes the stream, and a
        // read error propagates as IOException.
        try (DirectoryStream<Path> paths = Files
                .newDirectoryStream(libDirPath, JAR_FILE_FILTER)) {
            paths.forEach(childPath -> additionalPaths.add(childPath.toString()));
        }
        return additionalPaths;
    }

    private List<String> preparePluginJar(RuntimeDependencies runtimeDependencies,
                                          CampaignDto campaign) {
        PluginJar pluginJar = classpathResolver.getPluginJar(runtimeDependencies);
        campaign.setBotConfigBundleGav(pluginJar.getPluginId());
        campaign.setBotConfigBundleChecksum(pluginJar.getChecksum());
        return Collections.singletonList(pluginJar.getPath());
    }

}
