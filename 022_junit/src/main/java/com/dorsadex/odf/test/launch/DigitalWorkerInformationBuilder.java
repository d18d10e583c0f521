package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the digital worker the task runs for; each value is kept as launch attribute "dw.&lt;name&gt;".
 */
public class DigitalWorkerInformationBuilder {

    private final LaunchSettings settings;

    public DigitalWorkerInformationBuilder(LaunchSettings settings) {
        this.settings = settings;
    }

    public DigitalWorkerInformationBuilder with(String name, Object value) {
        settings.getAttributes().put("dw." + name, value);
        return this;
    }
}
