package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

/**
 * Sets the OCR service the task uses; each value is kept as launch attribute "ocr.&lt;name&gt;".
 */
public class OcrSettingsBuilder {

    private final LaunchSettings settings;

    public OcrSettingsBuilder(LaunchSettings settings) {
        this.settings = settings;
    }

    public OcrSettingsBuilder with(String name, Object value) {
        settings.getAttributes().put("ocr." + name, value);
        return this;
    }
}
