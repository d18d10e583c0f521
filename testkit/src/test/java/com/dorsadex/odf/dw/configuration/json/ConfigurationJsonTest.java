/*
 * Checks the JSON configuration builder and reader. The builder turns dotted paths into nested
 * objects. The reader finds values by the same paths or by flat dotted keys, and gives an empty
 * result when a path is absent.
 */
package com.dorsadex.odf.dw.configuration.json;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.odf.dw.configuration.ConfigurationReader;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigurationJsonTest {

    @Test
    void buildsJsonByPathAndReadsItBack() {
        ConfigurationJsonFactory factory = new ConfigurationJsonFactory();
        // Each dot opens a nested object, while a bracketed quoted segment keeps its dot as part
        // of one key. For example, a.['b.c'].d gives {"a":{"b.c":{"d":5}}}.
        factory.setConfiguration(builder -> builder
                .add("db.url", "jdbc:h2:mem:x")
                .add("a.['b.c'].d", 5)
                .add("ids", List.of(1, 2, 3)));

        assertThat(factory.getConfiguration().getData()).isEqualTo("{\"db\":{\"url\":\"jdbc:h2:mem:x\"},\"a\":{\"b.c\":{\"d\":5}},\"ids\":[1,2,3]}");

        ConfigurationReader reader = factory.getConfigurationReader();
        assertThat(reader.getRequiredProperty("db.url")).isEqualTo("jdbc:h2:mem:x");
        assertThat(reader.getProperty("a.['b.c'].d", Integer.class)).contains(5);
        // Without a type, the number comes back as its text.
        assertThat(reader.getProperty("a.['b.c'].d")).contains("5");
        assertThat(reader.getArrayProperty("ids", Integer.class)).containsExactly(1, 2, 3);
        assertThat(reader.getProperty("db.user")).isEmpty();
        // A missing path gives an empty Optional from getProperty but an IllegalStateException
        // from getRequiredProperty.
        assertThatThrownBy(() -> reader.getRequiredProperty("db.user"))
                .isInstanceOf(IllegalStateException.class)
                .hasMessage("Configuration does not contain property 'db.user'");
    }

    @Test
    void readsFlatDottedKeysAndAnEmptyConfiguration() {
        ConfigurationJsonReader flat = new ConfigurationJsonReader(new ConfigurationJson("{\"db.url\":\"flat\"}"));
        assertThat(flat.getProperty("db.url")).contains("flat");

        // A factory with no configuration set reads as empty and does not fail.
        assertThat(new ConfigurationJsonFactory().getConfigurationReader().getProperty("db.url")).isEmpty();
    }

    @Test
    void refusesBadPathsAndPathsThroughAValue() {
        ConfigurationJsonBuilder builder = new ConfigurationJsonBuilder().add("a.b", 1);

        // An empty segment between two dots is refused.
        assertThatThrownBy(() -> builder.add("a..b", 2)).isInstanceOf(IllegalArgumentException.class);
        // a.b already holds 1, so it cannot take a child c.
        assertThatThrownBy(() -> builder.add("a.b.c", 2))
                .isInstanceOf(ClassCastException.class)
                .hasMessageContaining("already contains a value");
    }
}
