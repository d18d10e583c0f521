/*
 * A doubly linked list node: each element knows its predecessor and successor, and chains are
 * built only by appending at the tail.
 */
package com.dorsadex.odf.dw.configuration.json.path;

public class PathElement {
    private final String elementName;
    private final PathElement prev;

    private PathElement next;

    public PathElement(PathElement prev, String elementName) {
        this.prev = prev;
        this.elementName = elementName;
        if (prev != null) {
            // This back-link makes the predecessor's next point here, so creating a node is enough
            // to attach it.
            prev.setNext(this);
        }
    }

    public String getElementName() {
        return elementName;
    }

    public PathElement getNext() {
        return next;
    }

    private void setNext(PathElement next) {
        this.next = next;
    }

    private void setNext(String elementName) {
        this.next = new PathElement(this, elementName);
    }

    public PathElement getPrev() {
        return prev;
    }

    /**
     * This walks recursively to the current tail and appends there, so the cost grows with chain
     * length.
     */
    public void addTail(String elementName) {
        getTail().setNext(elementName);
    }

    public PathElement getRoot() {
        return prev == null ? this : prev.getRoot();
    }

    public PathElement getTail() {
        return next == null ? this : next.getTail();
    }

    public boolean isLeaf() {
        return next == null;
    }
}
