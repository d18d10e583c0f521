/*
 * Overrides only how content is read. The parent still takes the file name as the id and looks for
 * sub-model results, which Base64 image content never yields.
 */
package com.dorsadex.vds.nlp.component;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Locale;

/**
 * Image documents: a ".json" file is taken as text (an image document JSON with image, golds and
 * attributes); any other file is an image and its bytes become Base64 content.
 */
public class ImageDocumentDefinitionGenerator extends DocumentDefinitionGenerator {

    @Override
    protected String readContent(Path path) throws IOException {
        byte[] bytes = Files.readAllBytes(path);
        // The extension test ignores case, so "scan.JSON" is also read as text.
        if (path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json")) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
