/*
 * Turns project dependencies, a zipped set of classes plus a list of libraries, into folders on
 * disk and returns their absolute paths as classpath entries. The constructor empties or creates
 * the root folder. Each resolve call then works in a fresh "run-" subfolder under it, unpacking
 * the classes first and then resolving the libraries through ClasspathLibraryResolver.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeroturnaround.zip.ZipUtil;

class ProjectDependenciesResolver {

    private static final Logger logger = LoggerFactory.getLogger(ProjectDependenciesResolver.class);

    private final Path rootFolder;

    ProjectDependenciesResolver(Path rootFolder) throws IOException {
        this.rootFolder = createOrCleanFolder(rootFolder);
    }

    /**
     * Resolves given project dependencies into classloadable format
     */
    Set<String> resolve(ProjectDependencies dependencies) throws IOException {
        // A unique temp name keeps repeated calls on the same instance from colliding in the root
        // folder.
        Path workingFolder = Files.createTempDirectory(rootFolder, "run-");
        // LinkedHashSet keeps the classes folder ahead of the libraries and drops duplicate paths.
        Set<String> classpath = new LinkedHashSet<>();

        classpath.add(resolveClassesFolder(workingFolder, dependencies));
        classpath.addAll(resolveLibs(workingFolder, dependencies));

        return classpath;
    }

    private String resolveClassesFolder(Path workingFolder, ProjectDependencies dependencies) throws IOException {
        Path classesFolder = Files.createDirectory(workingFolder.resolve("debug-classes"));
        try (InputStream inputStream = new ByteArrayInputStream(dependencies.getZippedClasses())) {
            ZipUtil.unpack(inputStream, classesFolder.toFile());
        }
        logger.trace("Resolved classes into folder: {}", classesFolder);
        return classesFolder.toAbsolutePath().toString();
    }

    private List<String> resolveLibs(Path workingFolder, ProjectDependencies dependencies) throws IOException {
        List<ClasspathLibrary> libraries = dependencies.getLibraries();
        // With no libraries, no debug-libs folder is created and only the classes folder is
        // returned.
        if (libraries.isEmpty()) {
            return Collections.emptyList();
        }
        Path libsFolder = Files.createDirectory(workingFolder.resolve("debug-libs"));
        ClasspathLibraryResolver libraryResolver = new ClasspathLibraryResolver(libsFolder);
        return libraryResolver.resolve(libraries).stream()
                .map(path -> path.toAbsolutePath().toString())
                .collect(Collectors.toList());
    }

    private static Path createOrCleanFolder(Path folder) throws IOException {
        if (folder.toFile().exists()) {
            // Try to clear existing content; failures are ignored.
            try {
                // Content that cannot be removed is left in place; resolve still works because it
                // uses a new temp subfolder.
                FileUtils.cleanDirectory(folder.toFile());
            } catch (IOException ignored) {}
        } else {
            Files.createDirectories(folder);
        }
        return folder;
    }
}
