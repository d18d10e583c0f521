/*
 * Binds LaunchAttributesBuilder to prefix dw; for example with("id", 7) stores attribute dw.id
 * with value 7.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the digital worker the task runs for; each value is kept as launch attribute "dw.&lt;name&gt;".
 */
public class DigitalWorkerInformationBuilder extends LaunchAttributesBuilder<DigitalWorkerInformationBuilder> {

    public DigitalWorkerInformationBuilder(LaunchSettings settings) {
        super(settings, "dw");
    }
}
