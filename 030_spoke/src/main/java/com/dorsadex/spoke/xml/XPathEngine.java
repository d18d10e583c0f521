package com.dorsadex.spoke.xml;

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

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath Engine is used to evaluate XPath expressions in order to find XML nodes and values in XML documents.
 */
@API(status = Status.INTERNAL)
public class XPathEngine {

    /**
     * An XPath object is not thread-safe, so one engine should be used by one thread at a time.
     */
    private final XPath xpath;

    /**
     * Creates XPath engine with default Java implementation.
     */
    @API(status = Status.INTERNAL)
    public XPathEngine() {
        this(XPathFactory.newInstance().newXPath());
    }

    /**
     * Creates XPath engine using the provided XPath implementation.
     *
     * @param xpath XPath implementation.
     */
    XPathEngine(final XPath xpath) {
        this.xpath = xpath;
    }

    /**
     * Returns list of resultant nodes of the evaluation of this {@code xpathExpression} over this {@code item}.
     *
     * @param item           The item in an XML document that shall be the context item when the input of this expression
     *                       is evaluated
     * @param xpathExpression XPath expression to be evaluated over provided {@code item}.
     * @return a {@link NodeList} of the selected nodes; it contains no nodes if the expression selects no nodes.
     * @throws IllegalArgumentException if the expression cannot be evaluated.
     */
    @API(status = Status.INTERNAL)
    public NodeList getNodeList(final Node item, final String xpathExpression) {
        try {
            // Only node-set results are accepted here. An expression that yields a number or
            // string cannot be returned as NODESET and ends as an IllegalArgumentException.
            return (NodeList) xpath.evaluate(xpathExpression, item, XPathConstants.NODESET);
        } catch (final XPathExpressionException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Evaluates the supplied {@code xpathExpression} and returns the {@link Stream} of resultant nodes.
     *
     * @param item           The item in an XML document that shall be the context item when the input of this expression
     *                       is evaluated.
     * @param xpathExpression XPath expression to be evaluated.
     * @return stream has XML nodes resulting from the evaluation of the supplied {@code xpathExpression}.
     */
    @API(status = Status.INTERNAL)
    public Stream<Node> findNodes(final Node item, final String xpathExpression) {
        final NodeList nodeList = getNodeList(item, xpathExpression);

        final Iterator<Node> nodeIterator = new NodeListIterator(nodeList);
        // Every match is already in the list before the stream is built. The stream can be
        // consumed once.
        return StreamSupport.stream(Spliterators.spliterator(nodeIterator, nodeList.getLength(), Spliterator.ORDERED | Spliterator.IMMUTABLE), false);
    }

    /**
     * Evaluates the supplied {@code xpathExpression} over {@code item} and returns a single node that matches the provided
     * {@code xpathExpression}. If more than one node was found, then an {@link IllegalArgumentException} is
     * thrown; if no node was found, an empty {@link Optional} is returned.
     *
     * @param item           The item in an XML document that shall be the context item when the input of this expression
     *                       is evaluated.
     * @param xpathExpression Xpath expression
     * @return The node matching the provided {@code expression}.
     * @throws IllegalArgumentException if more than one nodes found.
     */
    @API(status = Status.INTERNAL)
    public Optional<Node> findSingleNode(final Node item, final String xpathExpression) {
        final NodeList nodeList = getNodeList(item, xpathExpression);

        // A count of zero means absent and one means present. Any higher count throws instead of
        // picking a node.
        if (nodeList.getLength() == 0) {
            return Optional.empty();
        } else if (nodeList.getLength() == 1) {
            return Optional.of(nodeList.item(0));
        } else {
            // Example message: "'config/worker' was expected to find single node, but found 2
            // nodes instead".
            throw new IllegalArgumentException(String.format("'%s' was expected to find single node, but found %s nodes instead", xpathExpression, nodeList.getLength()));
        }
    }

    /**
     * Evaluates the supplied {@code xpathExpression} over {@code item} and returns a single node that matches the provided
     * {@code xpathExpression}. If zero or more than one node was found, then an {@link IllegalArgumentException} is thrown.
     *
     * @param item           The item in an XML document that is the context item when the input of this expression is evaluated.
     * @param expression Xpath expression
     * @return The node matching the provided {@code expression}.
     * @throws IllegalArgumentException if zero or more than one nodes found.
     */
    @API(status = Status.INTERNAL)
    public Node getSingleNode(final Node item, final String expression) {
        // A missing node and a repeated node both throw IllegalArgumentException, each with its
        // own message.
        return findSingleNode(item, expression)
                .orElseThrow(() -> new IllegalArgumentException(
                        String.format("'%s' was expected to a node, but found nothing",
                                expression)));
    }

    /**
     * @param item The item in an XML document that is the context item when the input of this expression is evaluated.
     * @param xpathExpression Xpath expression
     * @return the result the evaluation of {@code xpathExpression} over supplied {@code item} as {@link String}.
     */
    @API(status = Status.INTERNAL)
    public String evaluate(final Node item, final String xpathExpression) {
        try {
            // Uses XPath string conversion, so a node-set gives the string value of its first node
            // in document order, or "" when nothing matches. A missing attribute reads the same as
            // an empty one.
            return xpath.evaluate(xpathExpression, item);
        } catch (final XPathExpressionException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

}
