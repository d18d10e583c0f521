/*
 * Checks UseCaseSettingsLoader. Without a usecase.properties it yields the builder's defaults.
 * With a file it reads each key and falls back to the default for any key that is missing, blank
 * or holds an unresolved placeholder.
 */
package com.dorsadex.odf.dw;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UseCaseSettingsLoaderTest {

    @Test
    void usesDefaultsWhenNoUseCasePropertiesIsOnTheClasspath() {
        // The test classpath holds no usecase.properties, so the no-argument overload falls back
        // to defaults.
        UseCaseSettings settings = new UseCaseSettingsLoader().loadSettings();

        assertThat(settings).isEqualTo(new UseCaseSettings.Builder().build());
        assertThat(settings.getCode()).isEqualTo("usecase-code");
        assertThat(settings.getModelVersion()).isEqualTo("1");
        assertThat(settings.getVersionedDatastorePattern()).isEqualTo("uc_{$use_case_code}_{$entity_name}_v{$version}");
    }

    @Test
    void readsPropertiesAndTreatsBlankOrUnresolvedValuesAsAbsent(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("usecase.properties");
        Files.writeString(file, String.join("\n",
                "code=inv-1",
                "version=2.1",
                "model_version=",
                "errorHandlingEnabled=yes",
                "datastore_versioned_template=${datastore.template}",
                "datastore_non_versioned_template=t_{$entity_name}"));

        UseCaseSettings settings = new UseCaseSettingsLoader().loadSettings(file.toUri().toURL());

        assertThat(settings.getCode()).isEqualTo("inv-1");
        assertThat(settings.getName()).isEqualTo("usecase");
        assertThat(settings.getVersion()).isEqualTo("2.1");
        // model_version is blank, so it is treated as absent and takes the version 2.1.
        assertThat(settings.getModelVersion()).isEqualTo("2.1");
        // The test expects "yes" to leave error handling disabled.
        assertThat(settings.isErrorHandlingEnabled()).isFalse();
        // The ${datastore.template} placeholder stays unresolved, so the default pattern applies.
        assertThat(settings.getVersionedDatastorePattern()).isEqualTo(UseCaseSettings.DEFAULT_VERSIONED_DATASTORE_PATTERN);
        assertThat(settings.getNonVersionedDatastorePattern()).isEqualTo("t_{$entity_name}");
    }
}
