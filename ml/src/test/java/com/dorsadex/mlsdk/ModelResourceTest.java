/*
 * Checks how resources are located: ModelResource paths resolve against the RESOURCES_PATH
 * parameter of the singleton ComponentContext, and ClassPathResource reads from the class path
 * without offering a file path. The context is shared across tests and is cleared after each one.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.vds.nlp.uima.model.lifecycle.ComponentContext;
import com.dorsadex.vds.nlp.uima.resource.ClassPathResource;
import com.dorsadex.vds.nlp.uima.resource.ModelResource;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class ModelResourceTest {

    @AfterEach
    void clearContext() {
        // ComponentContext is a singleton, so a resources path set in one test would otherwise
        // still be set in the next.
        ComponentContext.getInstance().clear();
    }

    @Test
    void modelResourcesResolveAgainstTheResourcesPath(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("models"));
        Files.writeString(dir.resolve("models/idf.tsv"), "NUM DOCUMENTS\t3\n");
        // Creating the resource succeeds before any resources path is set; the path is only
        // resolved when it is asked for.
        ModelResource resource = ModelResource.from("models/idf.tsv");

        // With no RESOURCES_PATH in the context, getPath throws IllegalStateException.
        assertThatThrownBy(resource::getPath).isInstanceOf(IllegalStateException.class);

        ComponentContext.getInstance().setParameter(ComponentContext.RESOURCES_PATH, dir);
        // The expected path uses toRealPath, so the resolved path has symbolic links in the temp
        // directory resolved.
        assertThat(resource.getPath()).isEqualTo(dir.toRealPath().resolve("models/idf.tsv"));
        try (InputStream in = resource.openInputStream()) {
            assertThat(new String(in.readAllBytes(), StandardCharsets.UTF_8)).startsWith("NUM DOCUMENTS");
        }
        // from accepts a missing file, and the failure comes only when a stream is opened, as an
        // SdkException.
        assertThatThrownBy(() -> ModelResource.from("models/missing.tsv").openInputStream()).isInstanceOf(SdkException.class);
    }

    @Test
    void classPathResourcesAreReadAsStreams() throws Exception {
        ClassPathResource resource = ClassPathResource.from("com/dorsadex/ml/Version.class");
        try (InputStream in = resource.openInputStream()) {
            // The first four bytes are the class-file header defined by the JVM specification,
            // which shows the raw bytes are returned unchanged.
            assertThat(in.readNBytes(4)).containsExactly(0xCA, 0xFE, 0xBA, 0xBE);
        }
        // A class-path resource may sit inside a jar, and getPath is not supported for it.
        assertThatThrownBy(resource::getPath).isInstanceOf(UnsupportedOperationException.class);
    }
}
