/*
 * Wraps a required non-null DOM node and scans its direct children, in document order, for the
 * first one of a requested node type.
 */
package com.dorsadex.spoke.xml;

import java.util.Objects;
import java.util.Optional;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Node;

/**
 * Helper to look up child nodes of a root node.
 *
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class NodeHelper {
    private final Node rootNode;

    public NodeHelper(final Node rootNode) {
        this.rootNode = Objects.requireNonNull(rootNode);
    }

    public Optional<Node> findFirstChildOfType(final int nodeType) {
        Node childNode = rootNode.getFirstChild();
        // Deeper descendants are never searched; no match, or no children at all, leaves null and
        // so an empty Optional.
        while (childNode != null && childNode.getNodeType() != nodeType) {
            childNode = childNode.getNextSibling();
        }

        return Optional.ofNullable(childNode);
    }

}
