/*
 * Wraps one LaunchSettings and a WorkerAgent; every with call writes straight into those settings,
 * either itself or through a builder handed to the caller's consumer, and buildAndRun passes the
 * same settings object to WorkerAgent.launch. Nothing is copied, so every call acts on that one
 * settings object and sees what earlier calls put there.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * One bot task: each with* call edits its launch settings, buildAndRun hands them to the worker.
 */
public class SingleBotTaskUnit implements BotTaskUnit {

    private final LaunchSettings settings;
    private final WorkerAgent workerAgent;

    public SingleBotTaskUnit(LaunchSettings settings, WorkerAgent workerAgent) {
        this.settings = settings;
        this.workerAgent = workerAgent;
    }

    @Override
    public BotTaskUnit withS3(Consumer<S3SettingsBuilder> s3Settings) {
        // The builder writes into the shared settings while the consumer runs; nothing is kept
        // after accept returns.
        s3Settings.accept(new S3SettingsBuilder(settings));
        return this;
    }

    @Override
    public BotTaskUnit withOcr(Consumer<OcrSettingsBuilder> ocrSettings) {
        ocrSettings.accept(new OcrSettingsBuilder(settings));
        return this;
    }

    @Override
    public BotTaskUnit withSecureEntries(Consumer<SecureEntriesBuilder> secureEntriesSettings) {
        secureEntriesSettings.accept(new SecureEntriesBuilder(settings));
        return this;
    }

    @Override
    public BotTaskUnit withInputData(InputData inputData) {
        settings.setInputData(inputData);
        return this;
    }

    @Override
    public BotTaskUnit withRunId(String runId) {
        settings.setRunId(runId);
        return this;
    }

    @Override
    public BotTaskUnit withTimeout(Duration timeout) {
        settings.setTimeout(timeout);
        return this;
    }

    @Override
    public BotTaskUnit withCustomSettings(Consumer<LaunchSettings> customSettings) {
        // Gives the consumer the settings object itself, for anything the other methods do not
        // cover.
        customSettings.accept(settings);
        return this;
    }

    @Override
    public BotTaskUnit withCustomAttribute(String key, Object value) {
        // The key is used as given, with no prefix; withCustomAttribute("s3.bucket", v) targets
        // the same key as withS3(b -> b.with("bucket", v)).
        settings.getAttributes().put(key, value);
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationId(Long configurationId) {
        settings.setDigitalWorkerConfigurationId(configurationId);
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(String configurationJson) {
        settings.setDigitalWorkerConfigurationJson(configurationJson);
        return this;
    }

    @Override
    public BotTaskUnit withDigitalWorkerConfigurationJson(Consumer<ConfigurationJsonBuilder> configurationJsonSettings) {
        // A fresh builder per call; its built JSON text then goes through the String overload.
        final ConfigurationJsonBuilder builder = new ConfigurationJsonBuilder();
        configurationJsonSettings.accept(builder);
        return withDigitalWorkerConfigurationJson(builder.build().getData());
    }

    @Override
    public BotTaskUnit withDigitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation) {
        digitalWorkerInformation.accept(new DigitalWorkerInformationBuilder(settings));
        return this;
    }

    @Override
    public OutputData buildAndRun() {
        // Calling it again launches again with the same settings, including the same run id.
        return workerAgent.launch(settings);
    }
}
