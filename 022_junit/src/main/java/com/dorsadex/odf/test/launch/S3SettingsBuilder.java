/*
 * Binds LaunchAttributesBuilder to prefix s3; with("bucket", "b") stores attribute s3.bucket.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the S3 access the task uses; each value is kept as launch attribute "s3.&lt;name&gt;".
 */
public class S3SettingsBuilder extends LaunchAttributesBuilder<S3SettingsBuilder> {

    public S3SettingsBuilder(LaunchSettings settings) {
        super(settings, "s3");
    }
}
