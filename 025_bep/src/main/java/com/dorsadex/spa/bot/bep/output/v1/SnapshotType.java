/*
 * Lists snapshot formats; CSV is its only constant.
 */
package com.dorsadex.spa.bot.bep.output.v1;

/**
 * Format of an exported snapshot.
 */
public enum SnapshotType {
    CSV
}
