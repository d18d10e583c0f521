/*
 * Decides by glob patterns whether a name is kept. A name passes when it matches some include
 * pattern, or there are none, and matches no exclude pattern, so excludes win. With includes
 * [java.*] and excludes [java.version], java.home passes while java.version and user.dir fail.
 */
package com.dorsadex.devtools.importplugin.parameter;

import com.hrakaroo.glob.GlobPattern;
import com.hrakaroo.glob.MatchingEngine;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ElementFilters {
    private List<MatchingEngine> includes = Collections.emptyList();
    private List<MatchingEngine> excludes = Collections.emptyList();

    /**
     * A null list, as when the parameter is left unset, becomes empty and so turns off that side
     * of the filter.
     */
    private static List<String> nullSafe(List<String> list) {
        return list != null ? list : Collections.emptyList();
    }

    public void setIncludes(List<String> includes) {
        this.includes = nullSafe(includes).stream().map(GlobPattern::compile).collect(Collectors.toList());
    }

    public void setExcludes(List<String> excludes) {
        this.excludes = nullSafe(excludes).stream().map(GlobPattern::compile).collect(Collectors.toList());
    }

    public boolean matches(String s) {
        return isIncluded(s) && !isExcluded(s);
    }

    public boolean notMatches(String s) {
        return !matches(s);
    }

    public boolean isIncluded(String s) {
        return includes.isEmpty() || includes.stream().anyMatch(e -> e.matches(s));
    }

    public boolean isExcluded(String s) {
        return !excludes.isEmpty() && excludes.stream().anyMatch(e -> e.matches(s));
    }
}
