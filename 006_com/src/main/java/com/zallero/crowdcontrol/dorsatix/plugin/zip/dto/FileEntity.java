/*
 * A mutable tree node for unzipped content. Type and name are fixed, MIME type and content are
 * optional, and the child list only grows. isDirectory tells the two kinds apart by type.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.zip.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of an unzipped archive: a directory with children, or a file with its content. The name
 * is the full entry name in the archive (e.g. "a/b/c.txt").
 */
public class FileEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final FileType type;
    private final String name;
    private String mimeType;
    private byte[] content;
    /**
     * Final and created eagerly, so getChildren never returns null. It returns the live list, so
     * adding through it has the same effect as addChild.
     */
    private final List<FileEntity> children = new ArrayList<>();

    public FileEntity(FileType type, String name) {
        this.type = type;
        this.name = name;
    }

    public FileType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return type == FileType.DIRECTORY;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * Stores the given array itself, so later changes to that array show in this entity.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public List<FileEntity> getChildren() {
        return children;
    }

    public void addChild(FileEntity child) {
        children.add(child);
    }

    @Override
    public String toString() {
        // Gives the full entry name, such as "a/b/c.txt", not just the last path segment.
        return name;
    }
}
