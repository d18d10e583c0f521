package com.dorsadex.spoke.bundle;

import java.util.Objects;

/**
 * Struct for simplify interaction with imported business process.
 */
public class ImportedBusinessProcess {

    /**
     * Path to the BP in the ZIP bundle.
     */
    private final String zipPath;
    /**
     * UUID of the imported BP in Task Bot Studio.
     */
    private final String bpUuid;
    /**
     * BP name specified in Task Bot Studio when it was exported.
     */
    private final String title;

    /**
     * All three fields are non-null, which lets equals call equals on them directly. BundleImport
     * supplies "" when the server gives no title.
     */
    public ImportedBusinessProcess(String zipPath, String bpUuid, String title) {
        this.zipPath = Objects.requireNonNull(zipPath, "assetPath should not be a null");
        this.bpUuid = Objects.requireNonNull(bpUuid, "bpUuid should not be null");
        this.title = Objects.requireNonNull(title, "title should not be null");
    }

    /**
     * Returns path to the BP in the ZIP bundle.
     *
     * @return path to the BP in the ZIP bundle
     */
    public String getZipPath() {
        return zipPath;
    }

    /**
     * Returns UUID of the imported BP in Task Bot Studio.
     *
     * @return UUID of the imported BP in Task Bot Studio
     */
    public String getBpUuid() {
        return bpUuid;
    }


    /**
     * Returns BP name specified in Task Bot Studio when it was exported.
     *
     * @return BP name specified in Task Bot Studio when it was exported
     */
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImportedBusinessProcess that = (ImportedBusinessProcess) o;
        // Two instances are equal only when path, UUID and title all match.
        return zipPath.equals(that.zipPath) && bpUuid.equals(that.bpUuid) && title.equals(that.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping the two consistent.
        return Objects.hash(zipPath, bpUuid, title);
    }

    @Override
    public String toString() {
        return "ImportedBusinessProcess{" +
                "zipPath='" + zipPath + '\'' +
                ", bpUuid='" + bpUuid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

}
