package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the S3 access the task uses; each value is kept as launch attribute "s3.&lt;name&gt;".
 */
public class S3SettingsBuilder {

    private final LaunchSettings settings;

    public S3SettingsBuilder(LaunchSettings settings) {
        this.settings = settings;
    }

    public S3SettingsBuilder with(String name, Object value) {
        settings.getAttributes().put("s3." + name, value);
        return this;
    }
}
