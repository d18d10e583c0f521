/*
 * Builds a JAR that holds nothing but a manifest describing a plugin: its ID, optional version,
 * cache flag, whitelisted packages, extra attributes, and a Class-Path made from the given
 * classpath entries. Setters store values on the builder and return it for chaining. build then
 * assembles the manifest, writes it to the chosen path or to a temporary file, and hashes that
 * file. The result is a PluginJar with the absolute path, the ID and an MD5 checksum.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Creates plugin specification JAR file from classpath.
 */
public class PluginJarBuilder {

    private final String pluginId;
    /**
     * Caller-supplied attributes, kept in insertion order and applied after the built-in ones.
     */
    private final Map<String, String> manifestAttributes = new LinkedHashMap<>();

    private Path jarPath;
    private Collection<String> classpath = Collections.emptyList();
    private boolean cacheEnabled;
    private Collection<String> additionalWhitelistPackages = Collections.emptyList();
    /**
     * Turns the classpath collection into the Class-Path value; it can be replaced through
     * classpathConverter.
     */
    private PluginJarClasspathConverter classpathConverter = new DefaultPluginJarClasspathConverter();
    private String pluginVersion;

    public PluginJarBuilder(String pluginId) {
        if (StringUtils.isEmpty(pluginId)) {
            throw new IllegalArgumentException("Plugin ID must not be null or empty");
        }
        this.pluginId = pluginId;
    }

    public PluginJarBuilder jarPath(Path jarPath) {
        this.jarPath = jarPath;
        return this;
    }

    public PluginJarBuilder classpath(Collection<String> classpath) {
        this.classpath = Objects.requireNonNull(classpath);
        return this;
    }

    public PluginJarBuilder cacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public PluginJarBuilder additionalWhitelistPackages(Collection<String> additionalWhitelistPackages) {
        // Null is accepted here; createManifest skips the attribute for a null or empty
        // collection.
        this.additionalWhitelistPackages = additionalWhitelistPackages;
        return this;
    }

    public PluginJarBuilder manifestAttribute(String name, String value) {
        this.manifestAttributes.put(Objects.requireNonNull(name), Objects.requireNonNull(value));
        return this;
    }

    public PluginJarBuilder classpathConverter(PluginJarClasspathConverter classpathConverter) {
        this.classpathConverter = Objects.requireNonNull(classpathConverter);
        return this;
    }

    public PluginJarBuilder pluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
        return this;
    }

    /**
     * Builds and stores JAR file under specified path, or in a temporary file if no path is set.
     */
    public PluginJar build() {
        Manifest manifest = createManifest();
        try {
            Path jarFile = getOrCreateJarFile();
            prepareJarFile(jarFile, manifest);
            // The checksum is taken from the bytes just written, so it covers the whole manifest.
            String checksum = calculateChecksum(jarFile);
            return new PluginJar(jarFile.toAbsolutePath().toString(), pluginId, checksum);
        } catch (IOException e) {
            throw new UncheckedIOException("Error occurred while creating JAR file", e);
        }
    }

    private Manifest createManifest() {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");

        // Built-in attributes go in first, so the putAll below lets a manifestAttribute with the
        // same name, such as "Plugin-Id", replace them.
        Map<String, String> attrsMap = new LinkedHashMap<>();
        attrsMap.put("Plugin-Id", pluginId);
        if (StringUtils.isNotEmpty(pluginVersion)) {
            attrsMap.put("Plugin-Version", pluginVersion);
        }
        attrsMap.put("Plugin-Cache-Supported", String.valueOf(cacheEnabled));
        if (CollectionUtils.isNotEmpty(additionalWhitelistPackages)) {
            // Packages are joined with commas, so ["a.b", "c.d"] becomes "a.b,c.d".
            attrsMap.put("Plugin-Additional-Whitelist-Packages", String.join(",", additionalWhitelistPackages));
        }
        attrsMap.put("Created-By", PluginJarBuilder.class.getName());

        attrsMap.putAll(manifestAttributes);

        for (Map.Entry<String, String> entry : attrsMap.entrySet()) {
            attributes.put(new Attributes.Name(entry.getKey()), entry.getValue());
        }

        // This is set after the loop, so a non-empty classpath replaces any Class-Path given as a
        // manifestAttribute; an empty classpath leaves such an entry in place.
        if (!classpath.isEmpty()) {
            attributes.put(Attributes.Name.CLASS_PATH, classpathConverter.convert(classpath));
        }

        return manifest;
    }

    private Path getOrCreateJarFile() throws IOException {
        if (jarPath != null) {
            return jarPath;
        }
        // The temporary file is named plugin-*.jar in the default temp directory and is removed
        // when the JVM exits.
        File tempFile = File.createTempFile("plugin-", ".jar");
        tempFile.deleteOnExit();
        return tempFile.toPath();
    }

    private static void prepareJarFile(Path jarFile, Manifest manifest) throws IOException {
        try (OutputStream fileOutputStream = new FileOutputStream(jarFile.toFile())) {
            // The JarOutputStream constructor writes the manifest as the first entry, and closing
            // it right away finishes the archive with no other entries. Any existing file at
            // jarPath is overwritten.
            new JarOutputStream(fileOutputStream, manifest).close();
        }
    }

    private static String calculateChecksum(Path file) throws IOException {
        try (InputStream stream = Files.newInputStream(file)) {
            // md5Hex reads the stream to its end and returns the digest as lowercase hex.
            return DigestUtils.md5Hex(stream);
        }
    }
}
