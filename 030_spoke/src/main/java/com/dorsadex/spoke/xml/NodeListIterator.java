/*
 * Adapts a DOM NodeList to a Java Iterator, and through streamOf to a sequential, ordered Stream
 * sized by the list length. The length is read once at construction, so iteration walks the
 * indexes from zero up to that fixed count.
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class NodeListIterator implements Iterator<Node> {

    public static Stream<Node> streamOf(final NodeList nodeList) {
        final Iterator<Node> nodeIterator = new NodeListIterator(nodeList);
        return StreamSupport.stream(Spliterators.spliterator(nodeIterator, nodeList.getLength(), Spliterator.ORDERED | Spliterator.IMMUTABLE), false);
    }

    private final NodeList nodeList;
    private final int length;
    /**
     * Index of the next item; next() reads and then increments it, so a list of three yields items
     * 0, 1 and 2, then hasNext is false.
     */
    int position = 0;

    NodeListIterator(NodeList nodeList) {
        this.nodeList = nodeList;
        this.length = nodeList.getLength();
    }

    @Override
    public boolean hasNext() {
        return position < length;
    }

    @Override
    public Node next() {
        if (hasNext()) {
            return nodeList.item(position++);
        } else {
            throw new NoSuchElementException();
        }
    }

}
