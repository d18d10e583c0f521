/*
 * Pre-processor that rejects tasks whose external dependencies are already on the worker
 * classpath. On construction it reads the bundled dependencies.list resource into a set of
 * "group:artifact" keys. Each task is checked against that set unless the task requires isolation
 * or declares no external dependencies. Any overlap is logged at debug as an exclusions hint and
 * then thrown as a DependencyDuplicationException.
 */
package com.dorsadex.worker.ct.dorsatix;

import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependencies;
import com.zallero.crowdcontrol.dorsatix.classpath.RuntimeDependencies;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.worker.ct.bcb.model.Gav;
import com.dorsadex.worker.ct.processors.TaskPreProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class StudioBotConfigBundleClasspathPreProcessor implements TaskPreProcessor {

    private static final Logger logger = LoggerFactory.getLogger(StudioBotConfigBundleClasspathPreProcessor.class);

    private static final String DUPLICATED_DEPENDENCIES_ERROR_MESSAGE = "%s are already exist on worker classpath, please remove it from external dependencies.";
    private static final String DEPENDENCIES_LIST_FILE_NAME = "dependencies.list";

    /**
     * Filled once per instance by the field initializer, before any process call, and reused for
     * every task.
     */
    private final Set<String> existingWorkerDependencies = readDependencies();

    @Override
    public void process(TaskInput<DorsatixTaskInput> taskInput) {
        RuntimeDependencies runtimeDependencies = taskInput.getData().getRuntimeDependencies();
        boolean isolationRequired = runtimeDependencies.isIsolationRequired();
        ExternalDependencies additionalDependencies = runtimeDependencies.getExternalDependencies();

        if (isolationRequired || (additionalDependencies == null) || additionalDependencies.isEmpty()) {
            // Isolated runs and runs without external dependencies need no check
            return;
        }

        // filterExisting is given the "group:artifact" keys, and any non-empty result is treated
        // as the set of duplicated dependencies.
        ExternalDependencies duplicatedDependencies = additionalDependencies.filterExisting(existingWorkerDependencies);
        if (!duplicatedDependencies.isEmpty()) {
            // The guard skips building the exclusions text when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("Some of the dependencies might be duplicated by already existing worker dependencies. To resolve possible conflicts, add <exclusions> section to `pom.xml`.\n{}",
                        duplicatedDependencies.toExclusionsSectionString());
            }
            // The %s slot takes the toString of the duplicates. Throwing here means the task's
            // preprocessing does not complete normally.
            throw new DependencyDuplicationException(String.format(DUPLICATED_DEPENDENCIES_ERROR_MESSAGE, duplicatedDependencies));
        }
    }

    private Set<String> readDependencies() {
        try (InputStream resourceAsStream = getClass().getClassLoader().getResourceAsStream(DEPENDENCIES_LIST_FILE_NAME);
             Stream<String> lines = streamToLines(resourceAsStream);) {
            // Example: the line "org.foo:bar:jar:1.0:compile" becomes "org.foo:bar:1.0:compile"
            // and splits into 4 parts, so it is kept and reduced to "org.foo:bar". Blank or header
            // lines split into 2 or fewer parts and are dropped.
            return lines.map(gavString -> gavString.replace(":jar:", ":"))
                        .filter(gavString -> gavString.split(":").length > 2)
                        .map(this::extractGroupIdAndArtifactId)
                        .collect(Collectors.toSet());
        } catch (IOException e) {
            // An IOException, for example while closing the stream, yields an empty set, so no
            // task will then be reported as duplicated.
            logger.error("List of worker dependencies does not found.", e);
            return Collections.emptySet();
        }
    }

    private Stream<String> streamToLines(InputStream inputStream) {
        // A missing resource makes getResourceAsStream return null. That gives an empty stream and
        // an empty set, and nothing is logged.
        if (inputStream != null) {
            // InputStreamReader without a charset decodes with the platform default charset.
            return new BufferedReader(new InputStreamReader(inputStream)).lines();
        }
        return Stream.empty();
    }

    private String extractGroupIdAndArtifactId(String gavString) {
        // The line is trimmed so stray whitespace does not end up in the group or artifact.
        Gav gav = Gav.from(gavString.trim());
        return gav.getGroup() + ":" + gav.getArtifact();
    }
}
