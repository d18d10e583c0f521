/*
 * Lists the regular files of a folder sorted in Path order, leaving subfolders out.
 */
package com.dorsadex.nlp.uima.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class AutoMlFileUtils {

    private AutoMlFileUtils() {
    }

    /**
     * Regular files of a folder, in name order; the caller closes the stream.
     */
    public static Stream<Path> listFiles(Path folder) throws IOException {
        // Files.list keeps the directory open until the stream is closed.
        return Files.list(folder).filter(Files::isRegularFile).sorted();
    }
}
