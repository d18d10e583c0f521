/*
 * Adapts a DOM NamedNodeMap to a Java Iterator, and through streamOf to a sequential, ordered
 * Stream sized by the map length. Items come back in the map's index order, not sorted by name,
 * and the length is read once at construction.
 */
package com.dorsadex.spoke.xml;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class NodeMapIterator implements Iterator<Node> {

    public static Stream<Node> streamOf(final NamedNodeMap nodeMap) {
        final Iterator<Node> nodeIterator = new NodeMapIterator(nodeMap);
        return StreamSupport.stream(Spliterators.spliterator(nodeIterator, nodeMap.getLength(), Spliterator.ORDERED | Spliterator.IMMUTABLE), false);
    }

    private final NamedNodeMap nodeMap;
    private final int length;
    /**
     * Index of the next item; hasNext compares it with the length captured in the constructor, so
     * later size changes of the map are not reflected.
     */
    int position = 0;

    NodeMapIterator(NamedNodeMap nodeMap) {
        this.nodeMap = nodeMap;
        this.length = nodeMap.getLength();
    }

    @Override
    public boolean hasNext() {
        return position < length;
    }

    @Override
    public Node next() {
        if (hasNext()) {
            return nodeMap.item(position++);
        } else {
            throw new NoSuchElementException();
        }
    }

}
