/*
 * Holds a library jar as a file name and raw bytes, serializable so it can travel with project
 * dependencies; the byte array is stored and returned without copying.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;

/**
 * A jar sent with a Studio project: its file name and content.
 */
public class ClasspathLibrary implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final byte[] content;

    public ClasspathLibrary(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
