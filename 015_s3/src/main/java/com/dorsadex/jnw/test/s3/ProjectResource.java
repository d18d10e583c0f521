/*
 * Turns a resource name into the path of an existing file, trying the classpath first and then a
 * path relative to the project directory. A classpath resource packed inside a jar is copied to a
 * temporary file, so a found resource always yields a real file on disk.
 */
package com.dorsadex.jnw.test.s3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.Optional;

import org.springframework.core.io.ClassPathResource;

public class ProjectResource {
    private final String path;

    public ProjectResource(String path) {
        this.path = path;
    }

    public static Path findProjectDirectory() {
        try {
            // Takes the classpath root and goes two levels up; for a root of
            // <module>/target/classes this yields <module>.
            final Path directory = Paths.get(ProjectResource.class.getResource("/").toURI()).getParent().getParent();
            final File directoryFile = directory.toFile();
            if (!directoryFile.exists()) {
                throw new IllegalStateException(String.format("Project directory '%s' does not exist", directory));
            } else if (!directoryFile.isDirectory()) {
                throw new IllegalStateException(String.format("Project directory '%s' is not a directory", directory));
            }
            return directory;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Optional<Path> findPath() {
        final Path resource = findResource().orElseGet(() -> findProjectDirectory().resolve(path));
        // The fallback path is built without checking that it exists, so existence is tested here,
        // and a missing file gives an empty Optional.
        return resource.toFile().exists() ? Optional.of(resource) : Optional.empty();
    }

    private Optional<Path> findResource() {
        final ClassPathResource resource = new ClassPathResource(path);
        if (resource.exists()) {
            try {
                // A resource inside a jar has no File form, so it is copied out instead of calling
                // getFile.
                if (Objects.equals(resource.getURL().getProtocol(), "jar")) {
                    return Optional.of(temporaryCopy(resource));
                } else {
                    return Optional.of(resource.getFile().toPath());
                }
            } catch (IOException e) {
                throw new IllegalStateException(String.format("Unable to resolve classpath resource '%s'", path), e);
            }
        } else {
            return Optional.empty();
        }
    }

    private Path temporaryCopy(ClassPathResource resource) throws IOException {
        // The empty suffix adds no extension to the name. REPLACE_EXISTING is needed because
        // createTempFile has already made the empty file, and deleteOnExit removes the copy when
        // the JVM exits.
        final Path tempFile = Files.createTempFile(resource.getFilename(), "");
        tempFile.toFile().deleteOnExit();
        try (final InputStream inputStream = resource.getInputStream()) {
            Files.copy(inputStream, tempFile, StandardCopyOption.REPLACE_EXISTING);
        }
        return tempFile;
    }
}
