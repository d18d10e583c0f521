/*
 * Gson fills these classes by reflection from JSON keys that share the field names; any key
 * missing from the JSON leaves its field null. lastModified and the SHA-1 stay as raw strings.
 */
package com.dorsadex.spa.core.client.nexus.model;

import com.google.gson.annotations.SerializedName;

/**
 * An asset as the Nexus 3 REST API lists it.
 */
public class Artifact {
    private String downloadUrl;
    private String lastModified;
    private Checksum checksum;
    /**
     * Without this annotation Gson would look for a mavenArtifact key and leave the field null.
     */
    @SerializedName("maven2")
    private MavenArtifact mavenArtifact;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLastModified() {
        return lastModified;
    }

    public Checksum getChecksum() {
        return checksum;
    }

    public MavenArtifact getMavenArtifact() {
        return mavenArtifact;
    }

    public static class Checksum {
        private String sha1;

        public String getSha1() {
            return sha1;
        }
    }

    public static class MavenArtifact {
        private String groupId;
        private String artifactId;
        private String version;
        private String extension;

        public String getGroupId() {
            return groupId;
        }

        public String getArtifactId() {
            return artifactId;
        }

        public String getVersion() {
            return version;
        }

        /**
         * The only setter in these classes, so version is the one value that can be replaced after
         * parsing.
         */
        public void setVersion(String version) {
            this.version = version;
        }

        public String getExtension() {
            return extension;
        }
    }
}
