/*
 * Parses a dotted path string into a linked chain of PathElement nodes headed by a sentinel named
 * "root", then serves as a forward-only cursor over that chain. Callers call
 * switchToNextPathElement while hasNext is true and read the current element's name after each
 * step.
 */
package com.dorsadex.odf.dw.configuration.json.path;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Path {
    /**
     * Each match yields one element name: group 1 for a plain segment, group 2 for a bracketed one
     * that may hold dots, so "first.['a.b'].c" splits into "first", "a.b" and "c".
     */
    private static final Pattern PATH_SPLITTER = Pattern.compile("([\\w\\-]+)|\\['([\\w-.]+)']");
    /**
     * The whole string must match before splitting, so an empty string, a leading dot or doubled
     * dots end in IllegalArgumentException.
     */
    private static final Pattern PATH_VALIDATOR = Pattern.compile("^([\\w-]+\\.|\\['(([\\w-]+\\.)*)([\\w-]+)']\\.)*([\\w-]+|\\['(([\\w-]+\\.)*)([\\w-]+)'])$");

    private PathElement currentPathElement;

    public Path(String path) {
        currentPathElement = castPathToPathElement(path);
    }

    public boolean hasNext() {
        return !currentPathElement.isLeaf();
    }

    public PathElement switchToNextPathElement() {
        // There is no bounds check, so calling this on the leaf moves the cursor to null.
        currentPathElement = currentPathElement.getNext();
        return currentPathElement;
    }

    public String getCurrentPathElementName() {
        return currentPathElement.getElementName();
    }

    public PathElement getCurrentPathElement() {
        return currentPathElement;
    }

    private PathElement castPathToPathElement(String path) {
        if (PATH_VALIDATOR.matcher(path).matches()) {
            Matcher matcher = PATH_SPLITTER.matcher(path);
            PathElement rootElement = new PathElement(null, "root");
            while (matcher.find()) {
                rootElement.addTail(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            return rootElement;
        } else {
            throw new IllegalArgumentException(
                    "The path is not in the correct format, check it. The correct path format should look like this: first.second.['third.fourth'].fifth");
        }
    }
}
