/*
 * Binds LaunchAttributesBuilder to prefix ocr; with(name, value) stores attribute ocr.name.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the OCR service the task uses; each value is kept as launch attribute "ocr.&lt;name&gt;".
 */
public class OcrSettingsBuilder extends LaunchAttributesBuilder<OcrSettingsBuilder> {

    public OcrSettingsBuilder(LaunchSettings settings) {
        super(settings, "ocr");
    }
}
