/*
 * Static helpers that turn checked failures into IllegalStateException: one creates a temporary
 * directory, one zips a directory's contents with zip4j, and one resolves a classpath resource to
 * a File. They share no state and can be called in any order.
 */
package com.dorsadex.spoke.zip;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public final class ZipUtils {

    private ZipUtils() {
    }

    public static File newTemporaryDirectory(String prefix) {
        try {
            return Files.createTempDirectory(prefix).toFile();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to create temporary directory", e);
        }
    }

    public static File compressWithoutRoot(Path content, File zipFile) {
        try (ZipFile z = new ZipFile(zipFile)) {
            var zipParameters = new ZipParameters();
            // With the root folder excluded, content's children sit at the top of the archive, so
            // content/a.txt is stored as a.txt.
            zipParameters.setIncludeRootFolder(false);
            z.addFolder(content.toFile(), zipParameters);
            return z.getFile();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to compress directory %s".formatted(content), e);
        }
    }

    public static File getResource(Class<?> ownerClass, String resourceName) {
        // A missing resource raises NullPointerException, with the message built only when needed.
        var resource = Objects.requireNonNull(ownerClass.getResource(resourceName),
                () -> "Resource not found: %s".formatted(resourceName));

        try {
            // File(URI) accepts only file: URIs, so a resource packed inside a jar fails here with
            // IllegalArgumentException.
            return new File(resource.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Unable to resolve resource %s".formatted(resourceName), e);
        }
    }
}
