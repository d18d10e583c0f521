/*
 * Holds a path paired with an optional groupId:artifactId:version string, and checks at
 * construction that a non-null string splits on ":" into exactly three parts. The other methods
 * take pieces from that checked string, and equality compares both fields.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class ExternalDependency implements Serializable {

    private static final String GAV_SEPARATOR = ":";

    private final String path;
    private final String gavString;

    public ExternalDependency(String path, String gavString) {
        // Java's split drops trailing empty parts, so "g:a:" gives two elements and is rejected
        // while "g::1" gives three and passes; a null string skips the check entirely.
        if (gavString != null && splitGav(gavString).length != 3) {
            throw new IllegalArgumentException("Given string does not contains required count of elements. " +
                    "String should corresponds to format: groupId:artifactId:version");
        }
        this.path = path;
        this.gavString = gavString;
    }

    public String getPath() {
        return path;
    }

    public String getGavString() {
        return gavString;
    }

    public String getGaString() {
        if (gavString == null) {
            return null;
        }
        String[] gavArray = splitGav(gavString);
        // For "org.example:lib:1.0" this returns "org.example:lib".
        return gavArray[0] + GAV_SEPARATOR + gavArray[1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExternalDependency that = (ExternalDependency) o;
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, gavString);
    }

    String[] splitGav() {
        // A null or blank string gives an empty array instead of being split.
        return StringUtils.isNotBlank(gavString) ? splitGav(gavString) : new String[0];
    }

    private String[] splitGav(String gav) {
        return gav.split(GAV_SEPARATOR); // 0 - groupId, 1 - artifactId, 2 - version
    }
}
