package com.dorsadex.spa.core.execution.metrics.util;

import com.google.common.base.Splitter;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Util functions for metrics
 */
public final class MetricsUtil {
    private static final String PREFX_FOR_UNDERSORE_PARAMS = "bep.";

    private MetricsUtil() {

    }

    /**
     * Convert flat map into hierarchical map. Keys are splitted on '.', each part of hierarchy corresponds one map.
     * If a key starts with '_', the leading '_' is replaced with prefix PREFX_FOR_UNDERSORE_PARAMS "bep." before splitting.
     *
     * <p>Example: for ['a.a': 1, 'b.a': 2, 'b.b': 3, '_c': 4, 'c': 5] function would return [ 'a': [a: 1], 'b': [ 'a': 2, 'b': 3], 'bep': ['c': 4], 'c': 5]</p>
     *
     * @param doc flat document to convert
     * @return hierarchical document with keys splitted on '.' in hierarchical depth.
     */
    public static Map<String, Object> unfoldMapToTree(Map<String, Object> doc) {
        Map<String, Object> metricDoc = new HashMap<>(doc.size());
        for (String key : doc.keySet()) { //split key over . to different HashMap level. If we start key from _ then put all parts under bep.
            // Only the first leading '_' is replaced; for example "_a.b" becomes "bep.a.b".
            String esKey = key.startsWith("_") ? (PREFX_FOR_UNDERSORE_PARAMS + key.substring(1)) : key;
            // Empty parts are kept, so "a..b" nests under "a", then "", then "b".
            List<String> parts = Splitter.on('.').splitToList(esKey);
            Map<String, Object> insertPoint = metricDoc;
            for (int i = 0; i < parts.size() - 1; i++) {
                // Throws ClassCastException if an earlier key left a non-map value here. For
                // example, 'a': 1 followed by 'a.b': 2 fails. HashMap iteration order is
                // unspecified.
                insertPoint = (Map<String, Object>) insertPoint.computeIfAbsent(
                        parts.get(i),
                        k -> new HashMap<String, Object>());
            }
            // Replaces any existing value, including a subtree built from a longer key.
            insertPoint.put(parts.get(parts.size() - 1), doc.get(key));
        }

        return metricDoc;
    }

    /**
     * toString instant action to make use of DateTimeFormatter::ISO_INSTANT constant
     * @param timestamp timestamp to print
     * @return timestamp formatted as ISO-8601 instant in UTC
     */
    public static String toStringTimestamp(Instant timestamp) {
        return DateTimeFormatter.ISO_INSTANT.format(timestamp);
    }

    /**
     * toString instant action to make use of DateTimeFormatter::ISO_INSTANT constant
     * @param timestampMillis timestamp to print
     * @return timestamp formatted as ISO-8601 instant in UTC
     */
    public static String toStringTimestamp(long timestampMillis) {
        // Always UTC with 'Z'; fractions only when non-zero, e.g. 1500 gives
        // "1970-01-01T00:00:01.500Z".
        return DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(timestampMillis));
    }
}
