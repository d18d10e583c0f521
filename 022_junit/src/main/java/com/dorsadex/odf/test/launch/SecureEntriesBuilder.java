/*
 * Binds LaunchAttributesBuilder to prefix secure; with(name, value) stores attribute secure.name
 * in the shared settings.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the secure entries (credentials) the task may read; each value is kept as launch attribute "secure.&lt;name&gt;".
 */
public class SecureEntriesBuilder extends LaunchAttributesBuilder<SecureEntriesBuilder> {

    public SecureEntriesBuilder(LaunchSettings settings) {
        super(settings, "secure");
    }
}
