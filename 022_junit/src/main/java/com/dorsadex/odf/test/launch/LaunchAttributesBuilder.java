/*
 * Base of the S3, OCR, secure-entry and digital-worker builders; only the prefix differs.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets one family of named launch settings; each value is kept as launch attribute
 * "&lt;prefix&gt;.&lt;name&gt;".
 */
public abstract class LaunchAttributesBuilder<B extends LaunchAttributesBuilder<B>> {

    private final LaunchSettings settings;
    private final String prefix;

    protected LaunchAttributesBuilder(LaunchSettings settings, String prefix) {
        this.settings = settings;
        this.prefix = prefix;
    }

    @SuppressWarnings("unchecked")
    public B with(String name, Object value) {
        // Example: prefix s3 and name bucket put key s3.bucket into the settings' attributes.
        settings.getAttributes().put(prefix + "." + name, value);
        // Subclasses name themselves as B, so this cast returns their own type for chaining.
        return (B) this;
    }
}
