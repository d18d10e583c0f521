/*
 * Loads a Java properties file once, in the constructor, and answers every lookup from that
 * snapshot, adding an optional dotted prefix before each key.
 */
package com.dorsadex.spoke.configuration;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Optional;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.4")
public class PropertyFile implements ConfigurationProvider {
    private final String fileName;
    private final Properties properties;
    private final String prefix;

    public PropertyFile(final File file) {
        this(file, "");
    }

    public PropertyFile(final File file, final String prefix) {
        // Normalises the prefix to end in a dot: db and db. both become db., while an empty prefix
        // stays empty so keys are looked up as given.
        this.prefix = prefix.isEmpty() ? prefix : StringUtils.appendIfMissing(prefix, ".");

        // FileReader decodes with the platform default charset; any IOException, including a
        // missing file, becomes an IllegalArgumentException naming the file.
        try (Reader reader = new BufferedReader(new FileReader(file))) {
            properties = new Properties();
            properties.load(reader);
            // describe returns the path wrapped in double quotes.
            this.fileName = "\"" + file + "\"";
        } catch (IOException e) {
            throw new IllegalArgumentException(String.format("Unable to read properties from %s", file), e);
        }
    }

    @Override
    public Optional<String> getValue(final String key) {
        return Optional.ofNullable(properties.getProperty(prefix + key));
    }

    @Override
    public String describe() {
        return fileName;
    }
}
