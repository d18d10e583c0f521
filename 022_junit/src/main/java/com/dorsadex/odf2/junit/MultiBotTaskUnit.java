/*
 * Combines several bot task units into one that runs them in list order as a pipeline. Every
 * configuration call is passed to each wrapped task in turn and returns this, so calls can be
 * chained. buildAndRun runs the first task with its own configured input. Each later task is then
 * given the previous task's output file as input just before it runs. Only the last output is
 * returned, so the list must hold at least one task.
 */
package com.dorsadex.odf2.junit;

import com.dorsadex.odf.test.launch.BotTaskUnit;
import com.dorsadex.odf.test.launch.DigitalWorkerInformationBuilder;
import com.dorsadex.odf.test.launch.InputData;
import com.dorsadex.odf.test.launch.OcrSettingsBuilder;
import com.dorsadex.odf.test.launch.OutputData;
import com.dorsadex.odf.test.launch.S3SettingsBuilder;
import com.dorsadex.odf.test.launch.SecureEntriesBuilder;
import com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

class MultiBotTaskUnit implements BotTaskUnit {

    /**
     * The caller's list is stored by reference, not copied, and its order is the run order.
     */
    private final List<BotTaskUnit> botTasks;

    MultiBotTaskUnit(List<BotTaskUnit> botTasks) {
        // An empty list is refused because buildAndRun calls iterator.next() without checking and
        // would otherwise fail with NoSuchElementException; a null list fails here with
        // NullPointerException.
        if (botTasks.isEmpty()) {
            throw new IllegalArgumentException("Must contain at least one bot task");
        }
        this.botTasks = botTasks;
    }

    @Override
    public BotTaskUnit withS3(Consumer<S3SettingsBuilder> s3Settings) {
        // The same Consumer instance is handed to every task, so it runs once per task against
        // each task's own builder.
        botTasks.forEach(task -> task.withS3(s3Settings));
        return this;
    }

    @Override
    public BotTaskUnit withOcr(Consumer<OcrSettingsBuilder> ocrSettings) {
        botTasks.forEach(task -> task.withOcr(ocrSettings));
        return this;
    }

    @Override
    public BotTaskUnit withSecureEntries(Consumer<SecureEntriesBuilder> secureEntriesSettings) {
        botTasks.forEach(task -> task.withSecureEntries(secureEntriesSettings));
        return this;
    }

    @Override
    public BotTaskUnit withInputData(InputData inputData) {
        // Every task gets this input, but buildAndRun calls withInputData again on each task after
        // the first, so in practice only the first task runs with it.
        botTasks.forEach(task -> task.withInputData(inputData));
        return this;
    }

    @Override
    public BotTaskUnit withRunId(String runId) {
        botTasks.forEach(task -> task.withRunId(runId));
        return this;
    }

    @Override
    public BotTaskUnit withTimeout(Duration timeout) {
        botTasks.forEach(task -> task.withTimeout(timeout));
        return this;
    }

    @Override
    public BotTaskUnit withCustomSettings(Consumer<LaunchSettings> customSettings) {
        botTasks.forEach(task -> task.withCustomSettings(customSettings));
        return this;
    }

    @Override
    public BotTaskUnit withCustomAttribute(String key, Object value) {
        botTasks.forEach(task -> task.withCustomAttribute(key, value));
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationId(Long configurationId) {
        botTasks.forEach(task -> task.withDigitalWorkerConfigurationId(configurationId));
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(String configurationJson) {
        botTasks.forEach(task -> task.withDigitalWorkerConfigurationJson(configurationJson));
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(Consumer<ConfigurationJsonBuilder> configurationJsonSettings) {
        botTasks.forEach(task -> task.withDigitalWorkerConfigurationJson(configurationJsonSettings));
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation) {
        botTasks.forEach(task -> task.withDigitalWorkerInformation(digitalWorkerInformation));
        return this;
    }

    @Override
    public OutputData buildAndRun() {
        Iterator<BotTaskUnit> iterator = botTasks.iterator();
        // The first task runs with whatever input was configured on it before this call.
        OutputData outputData = iterator.next().buildAndRun();
        while (iterator.hasNext()) {
            // With tasks A, B and C, A runs first, B runs on A's output file, and C runs on B's;
            // the result is C's output.
            outputData = iterator.next()
                    .withInputData(InputData.fromResource(outputData.getFile()))
                    .buildAndRun();
        }
        // Outputs from earlier tasks are not kept; only the final task's output reaches the
        // caller.
        return outputData;
    }
}
