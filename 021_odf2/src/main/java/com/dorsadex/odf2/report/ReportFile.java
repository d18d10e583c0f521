/*
 * Holds the target HTML file and the text to write into it: the constructor makes sure the file
 * exists, setContent replaces the text, and saveFile writes it, overwriting anything already
 * there.
 */
package com.dorsadex.odf2.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReportFile {
    private final File resultFile;
    /**
     * Starts empty, so calling saveFile before setContent leaves an empty file.
     */
    private String content = "";

    public ReportFile(String path) {
        this.resultFile = initReportFile(path);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void saveFile() {
        try (FileOutputStream fooStream = new FileOutputStream(resultFile, false)) {
            fooStream.write(content.getBytes());
        } catch (IOException e) {
            throw new IllegalStateException("The content cannot be saved to a file.", e);
        }
    }

    /**
     * Creates any missing parent directories and an empty file; an existing file is left untouched
     * until saveFile runs. If creation fails, the error is rethrown with the path in its message.
     */
    private File initReportFile(String path) {
        final File file = new File(path);
        if (!file.exists()) {
            try {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalArgumentException(String.format("Cannot create file at path `%s`.", path), e);
            }
        }
        return file;
    }
}
