package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the secure entries (credentials) the task may read; each value is kept as launch attribute "secure.&lt;name&gt;".
 */
public class SecureEntriesBuilder {

    private final LaunchSettings settings;

    public SecureEntriesBuilder(LaunchSettings settings) {
        this.settings = settings;
    }

    public SecureEntriesBuilder with(String name, Object value) {
        settings.getAttributes().put("secure." + name, value);
        return this;
    }
}
