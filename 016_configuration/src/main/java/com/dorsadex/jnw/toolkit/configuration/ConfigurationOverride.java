/*
 * Binds the jnw.configuration.json properties, an inline JSON string and a JSON file, and turns
 * them into one merged configuration in which values from the string are looked up before values
 * from the file. A null file yields an empty configuration, and a blank string is parsed as an
 * empty object, so neither source is required.
 */
package com.dorsadex.jnw.toolkit.configuration;

import com.dorsadex.jnw.toolkit.configuration.json.EmptyConfiguration;
import com.dorsadex.jnw.toolkit.configuration.json.JsonConfiguration;
import com.dorsadex.jnw.toolkit.configuration.json.JsonStringConfiguration;
import com.dorsadex.jnw.toolkit.configuration.json.MergedConfiguration;

import java.io.File;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "jnw.configuration.json", ignoreInvalidFields = true)
public class ConfigurationOverride {

    private String string;

    private File file;

    public String getString() {
        return string;
    }

    public void setString(final String jsonString) {
        this.string = jsonString;
    }

    public File getFile() {
        return file;
    }

    public void setFile(final File file) {
        this.file = file;
    }

    public MergedConfiguration asJsonConfiguration() {
        final JsonStringConfiguration configurationFromJson = new JsonStringConfiguration(string);
        final JsonConfiguration configurationFromFile = loadFromFile();
        return new MergedConfiguration(configurationFromJson, configurationFromFile);
    }

    private JsonConfiguration loadFromFile() {
        if (file == null) {
            return new EmptyConfiguration();
        }
        // A file that cannot be read or parsed also ends up as an empty configuration, because the
        // parser's IOException is rethrown as IllegalArgumentException, which the parsing
        // constructor catches.
        return new JsonStringConfiguration(p -> p.parse(file));
    }
}
