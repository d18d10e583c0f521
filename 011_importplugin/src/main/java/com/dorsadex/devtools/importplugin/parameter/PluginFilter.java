/*
 * Matches a plugin by glob patterns on its groupId, artifactId and version, each compiled when its
 * setter is called.
 */
package com.dorsadex.devtools.importplugin.parameter;

import com.hrakaroo.glob.GlobPattern;
import com.hrakaroo.glob.MatchingEngine;

import org.apache.maven.model.Plugin;

public class PluginFilter {
    private MatchingEngine groupId;
    private MatchingEngine artifactId;
    private MatchingEngine version;

    public void setGroupId(String groupId) {
        this.groupId = GlobPattern.compile(groupId);
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = GlobPattern.compile(artifactId);
    }

    public void setVersion(String version) {
        this.version = GlobPattern.compile(version);
    }

    /**
     * Every coordinate that was set must match, while a coordinate left null accepts any value. So
     * a filter with only groupId org.apache.* matches every plugin whose groupId fits that
     * pattern, whatever its artifactId or version.
     */
    public boolean matches(Plugin plugin) {
        return groupIdMatches(plugin) && artifactIdMatches(plugin) && versionMatches(plugin);
    }

    public boolean groupIdMatches(Plugin plugin) {
        return groupId == null || groupId.matches(plugin.getGroupId());
    }

    public boolean artifactIdMatches(Plugin plugin) {
        return artifactId == null || artifactId.matches(plugin.getArtifactId());
    }

    public boolean versionMatches(Plugin plugin) {
        return version == null || version.matches(plugin.getVersion());
    }
}
