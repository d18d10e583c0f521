/*
 * Runs the pre-processor on task inputs whose runtime dependencies list jars by their coordinates,
 * and checks which inputs it rejects. A dependency that repeats an entry on the worker's own
 * classpath fails the task with DependencyDuplicationException. The same dependency passes once
 * the run carries isolation info.
 */
package com.dorsadex.worker.ct.dorsatix;

import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependencies;
import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependency;
import com.zallero.crowdcontrol.dorsatix.classpath.IsolationInfo;
import com.zallero.crowdcontrol.dorsatix.classpath.RuntimeDependencies;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Checks against the worker's own dependencies.list, generated into the build output.
 */
class StudioBotConfigBundleClasspathPreProcessorTest {

    private final StudioBotConfigBundleClasspathPreProcessor preProcessor = new StudioBotConfigBundleClasspathPreProcessor();

    @Test
    void dependencyAlreadyOnTheWorkerClasspathIsRejected() {
        // Guava at this version is on the worker's classpath and own-lib is not, so the message
        // names only the duplicate.
        TaskInput<DorsatixTaskInput> task = task(dependencies("com.google.guava:guava:31.0-jre", "org.example:own-lib:1.0"), null);

        assertThatThrownBy(() -> preProcessor.process(task))
                .isInstanceOf(DependencyDuplicationException.class)
                .hasMessageContaining("guava")
                .hasMessageNotContaining("own-lib");
    }

    @Test
    void newDependenciesAndIsolatedRunsPass() {
        assertThatCode(() -> preProcessor.process(task(dependencies("org.example:own-lib:1.0"), null))).doesNotThrowAnyException();
        // The same guava dependency passes once the runtime dependencies carry an IsolationInfo.
        assertThatCode(() -> preProcessor.process(task(dependencies("com.google.guava:guava:31.0-jre"), new IsolationInfo("plugin-1", false, java.util.List.of()))))
                .doesNotThrowAnyException();
    }

    /**
     * Each coordinate becomes a dependency whose jar path is built from it:
     * "org.example:own-lib:1.0" gives /libs/org.example-own-lib-1.0.jar. The LinkedHashSet keeps
     * the order the coordinates were given in.
     */
    private static ExternalDependencies dependencies(String... gavs) {
        Set<ExternalDependency> set = new LinkedHashSet<>();
        for (String gav : gavs) {
            set.add(new ExternalDependency("/libs/" + gav.replace(':', '-') + ".jar", gav));
        }
        return new ExternalDependencies(set);
    }

    /**
     * A null isolation argument makes the run non-isolated, which is the case where duplicates are
     * rejected.
     */
    private static TaskInput<DorsatixTaskInput> task(ExternalDependencies dependencies, IsolationInfo isolation) {
        DorsatixTaskInput input = new DorsatixTaskInput();
        input.setRuntimeDependencies(new RuntimeDependencies(dependencies, null, isolation));
        return new TaskInput<>("t1", "controltower", "deps", input);
    }
}
