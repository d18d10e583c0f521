/*
 * Writes each library's bytes into one folder and returns the written paths in input order, ready
 * to put on a classpath.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes sent libraries into a folder so they can go on a classpath.
 */
class ClasspathLibraryResolver {

    private final Path folder;

    ClasspathLibraryResolver(Path folder) {
        this.folder = folder;
    }

    List<Path> resolve(List<ClasspathLibrary> libraries) throws IOException {
        List<Path> paths = new ArrayList<>(libraries.size());
        for (ClasspathLibrary library : libraries) {
            // Only the last name part of the given file name is used, so "lib/a.jar" is written as
            // folder/a.jar; two libraries with the same name overwrite one file, and that path is
            // then listed twice.
            Path target = folder.resolve(Path.of(library.getFileName()).getFileName());
            Files.write(target, library.getContent());
            paths.add(target);
        }
        return paths;
    }
}
