/*
 * Evaluates XPath expressions against DOM nodes with a single XPath instance and adapts the result
 * for the caller: a raw NodeList, a Stream of nodes, an Optional holding zero or one node, an
 * exactly-one node, or a string value. findNodes and findSingleNode build on getNodeList, and
 * getSingleNode builds on findSingleNode. Every invalid expression surfaces as
 * IllegalArgumentException.
 */
package com.dorsadex.odf2.xml;

import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.collections4.iterators.NodeListIterator;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathEngine {

    private final XPath xpath;

    public XPathEngine() {
        this(XPathFactory.newInstance().newXPath());
    }

    /**
     * Package-private, so code in this package can supply its own XPath instance in place of the
     * factory default.
     */
    XPathEngine(XPath xpath) {
        this.xpath = xpath;
    }

    public NodeList getNodeList(Node item, String expression) {
        NodeList nodeList;
        try {
            nodeList = ((NodeList) xpath.evaluate(expression, item, XPathConstants.NODESET));
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException(e);
        }
        return nodeList;
    }

    public Stream<Node> findNodes(Node item, String expression) {
        NodeList nodeList = getNodeList(item, expression);

        Iterator<Node> iterator = new NodeListIterator(nodeList);
        // The spliterator is sized from getLength and marked ordered and immutable. The stream is
        // sequential and yields nodes in NodeList order.
        return StreamSupport.stream(Spliterators.spliterator(
                iterator, nodeList.getLength(),
                Spliterator.ORDERED | Spliterator.IMMUTABLE),
                false);
    }

    public Optional<Node> findSingleNode(Node item, String expression) {
        NodeList nodeList = getNodeList(item, expression);
        if (nodeList.getLength() == 0) {
            return Optional.empty();
        }

        if (nodeList.getLength() == 1) {
            return Optional.of(nodeList.item(0));
        }

        // With two or more matches the call fails instead of picking one; for example, three
        // matches give "... but found 3 nodes instead".
        throw new IllegalArgumentException(String.format("'%s' was expected to find single node, but found %s nodes instead", expression, nodeList.getLength()));
    }

    public Node getSingleNode(Node item, String expression) {
        // Turns the empty case from findSingleNode into an exception, so this method returns only
        // when exactly one node matches.
        return findSingleNode(item, expression)
                .orElseThrow(() -> new IllegalArgumentException(String.format("'%s' was expected to a node, but found nothing", expression)));
    }

    /**
     * With no return type requested, the string value of the result is returned, so an expression
     * matching nothing yields an empty string rather than an exception.
     */
    public String evaluate(Node item, String expression) {
        try {
            return xpath.evaluate(expression, item);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
