/*
 * Fluent description of a bot task run: every with method returns the unit so calls chain, and
 * buildAndRun launches it and returns its output. SingleBotTaskUnit implements it by editing one
 * LaunchSettings.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder;
import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * A configured bot task (or chain of tasks) a test runs with buildAndRun.
 */
public interface BotTaskUnit {

    BotTaskUnit withS3(Consumer<S3SettingsBuilder> s3Settings);

    BotTaskUnit withOcr(Consumer<OcrSettingsBuilder> ocrSettings);

    BotTaskUnit withSecureEntries(Consumer<SecureEntriesBuilder> secureEntriesSettings);

    BotTaskUnit withInputData(InputData inputData);

    BotTaskUnit withRunId(String runId);

    BotTaskUnit withTimeout(Duration timeout);

    BotTaskUnit withCustomSettings(Consumer<LaunchSettings> customSettings);

    BotTaskUnit withCustomAttribute(String key, Object value);

    BotTaskUnit withDigitalWorkerConfigurationId(Long configurationId);

    BotTaskUnit withDigitalWorkerConfigurationJson(String configurationJson);

    /**
     * Fills a ConfigurationJsonBuilder and sets its built JSON, as the String variant does.
     */
    BotTaskUnit withDigitalWorkerConfigurationJson(Consumer<ConfigurationJsonBuilder> configurationJsonSettings);

    BotTaskUnit withDigitalWorkerInformation(Consumer<DigitalWorkerInformationBuilder> digitalWorkerInformation);

    /**
     * Returns the output rows and the file they were written to.
     */
    OutputData buildAndRun();
}
