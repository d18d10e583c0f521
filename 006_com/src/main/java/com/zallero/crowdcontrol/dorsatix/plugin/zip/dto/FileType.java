/*
 * Marks a tree node as either a directory or a file.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.zip.dto;

/**
 * Kind of a node in an unzipped tree.
 */
public enum FileType {
    DIRECTORY, FILE
}
