/*
 * Models a group:artifact:version coordinate and maps it onto a local folder layout. from parses
 * the colon-separated text. getPath turns the group's dot-separated segments, the artifact, the
 * version and an optional checksum folder into a directory, then appends an artifact-version.jar
 * file name. Equality and hashing use only the three coordinates, so instances can serve as map
 * keys.
 */
package com.dorsadex.worker.ct.bcb.model;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class Gav {
    public static final String GAV_SEPARATOR = ":";
    private static final String ARTIFACT_FILENAME_FORMAT = "%s-%s.jar";
    private static final String GROUP_SEPARATOR_REGEXP = "\\.";

    private String group;
    private String artifact;
    private String version;

    private Gav() {

    }

    public static Gav from(String gavString) {
        String[] gavElements = gavString.split(GAV_SEPARATOR);
        // Three or four parts are accepted, but a fourth part is never stored and doesn't affect
        // equality; e.g. "com.acme:bot:1.2:jar" equals "com.acme:bot:1.2".
        if (gavElements.length != 3 && gavElements.length != 4) {
            throw new IllegalArgumentException("Wrong gav format");
        }

        Gav newGav = new Gav();
        newGav.group = gavElements[0];
        newGav.artifact = gavElements[1];
        newGav.version = gavElements[2];
        return newGav;
    }

    public String getGroup() {
        return group;
    }

    public String getArtifact() {
        return artifact;
    }

    public String getVersion() {
        return version;
    }

    Path getRelativeArtifactDir(String checksum) {
        // Each dot in the group becomes a folder level, and normalize drops the leading ".";
        // "com.acme", "bot", "1.2" with checksum "abc" gives com/acme/bot/1.2/abc, while an empty
        // or null checksum ends the path at 1.2.
        Path result = Paths.get(".", group.split(GROUP_SEPARATOR_REGEXP))
                .normalize()
                .resolve(artifact)
                .resolve(version);

        return StringUtils.isNotEmpty(checksum)
                ? result.resolve(checksum)
                : result;
    }

    public String getArtifactFilename() {
        return String.format(ARTIFACT_FILENAME_FORMAT, artifact, version);
    }

    public Path getPath(String workingDir, String checksum) {
        return Paths.get(workingDir)
                .resolve(getRelativeArtifactDir(checksum))
                .resolve(getArtifactFilename());
    }

    /**
     * Same as the String overload, but starts from an existing Path.
     */
    public Path getPath(Path workingDir, String checksum) {
        return workingDir
                .resolve(getRelativeArtifactDir(checksum))
                .resolve(getArtifactFilename());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Gav)) return false;
        Gav gav = (Gav) o;
        return group.equals(gav.group) &&
                artifact.equals(gav.artifact) &&
                version.equals(gav.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, artifact, version);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Gav.class.getSimpleName() + "[", "]")
                .add("group='" + group + "'")
                .add("artifact='" + artifact + "'")
                .add("version='" + version + "'")
                .toString();
    }
}
