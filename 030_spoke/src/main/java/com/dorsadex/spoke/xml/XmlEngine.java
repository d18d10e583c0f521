package com.dorsadex.spoke.xml;

import java.io.InputStream;
import java.util.Optional;
import java.util.stream.Stream;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XML engine aims to provide a simple API to parse XML, convert it to the input stream or string and lookup XPath expressions.
 */
@API(status = Status.INTERNAL)
public class XmlEngine {

    /**
     * Both helpers hold non-thread-safe JAXP objects, so one engine should be used by one thread
     * at a time.
     */
    private final XmlDocumentConverter xmlDocumentConverter;
    private final XPathEngine xPathEngine;

    /**
     * Creates XML engine using Java's default XML converter and XPath lookup implementations.
     */
    @API(status = Status.INTERNAL)
    public XmlEngine() {
        // Each engine gets its own converter and XPath engine, so separate engines share no parser
        // or transformer.
        this(new XmlDocumentConverter(), new XPathEngine());
    }

    /**
     * Creates XML engine using the provided XML converter and XPath lookup implementations.
     *
     * @param xmlDocumentConverter  XML converter implementation.
     * @param xPathEngine XPath lookup implementation.
     */
    XmlEngine(final XmlDocumentConverter xmlDocumentConverter, final XPathEngine xPathEngine) {
        this.xmlDocumentConverter = xmlDocumentConverter;
        this.xPathEngine = xPathEngine;
    }

    /**
     * @param inputStream The byte stream to be used as the source of the document.
     * @return the {@link Document} represents the resultant document.
     */
    @API(status = Status.INTERNAL)
    public Document parseXml(final InputStream inputStream) {
        // Unreadable or malformed input throws IllegalArgumentException.
        return xmlDocumentConverter.getDocument(inputStream);
    }

    /**
     * @param xmlString The XML content to be used as the source of the document.
     * @return the {@link Document} represents the resultant document.
     */
    @API(status = Status.INTERNAL)
    public Document parseXml(final String xmlString) {
        // Malformed input throws IllegalArgumentException. ConfigUtils catches that to tell JNW
        // text from other configuration text.
        return xmlDocumentConverter.getDocument(xmlString);
    }

    /**
     * @param document DOM Document
     * @return the resulting {@link InputStream} represents the serialization of the document.
     */
    @API(status = Status.INTERNAL)
    public InputStream toXmlStream(final Document document) {
        // The stream reads a temporary file that is removed when the caller closes the stream.
        return xmlDocumentConverter.toXmlStream(document);
    }

    /**
     * @param node DOM Node
     * @return the resulting string represents the serialization of the node.
     */
    @API(status = Status.INTERNAL)
    public String toXml(final Node node) {
        // The XML declaration is always omitted. Any node can be passed, not just a whole
        // document.
        return xmlDocumentConverter.toXml(node, true);
    }

    /**
     * @param item The item in an XML document that shall be the context item when the input of this expression is evaluated.
     * @param xpathExpression Xpath expression
     * @return the result the evaluation of {@code xpathExpression} over supplied {@code item} as {@link String}.
     */
    @API(status = Status.INTERNAL)
    public String evaluateXPath(final Node item, final String xpathExpression) {
        // No match yields "", never null.
        return xPathEngine.evaluate(item, xpathExpression);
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
        // Throws IllegalArgumentException for zero matches and for more than one match.
        return xPathEngine.getSingleNode(item, expression);
    }

    /**
     * Evaluates the supplied {@code xpathExpression} over {@code item} and returns a single node that matches the provided
     * {@code xpathExpression}. If more than one node was found, then an {@link IllegalArgumentException} is thrown.
     *
     * @param item           The item in an XML document that shall be the context item when the input of this expression is evaluated.
     * @param xpathExpression Xpath expression
     * @return The node matching the provided {@code expression}.
     * @throws IllegalArgumentException if more than one nodes found.
     */
    @API(status = Status.INTERNAL)
    public Optional<Node> findSingleNode(final Node item, final String xpathExpression) {
        // Throws IllegalArgumentException when more than one node matches.
        return xPathEngine.findSingleNode(item, xpathExpression);
    }

    /**
     * Evaluates the supplied {@code xpathExpression} and returns the stream of resultant nodes.
     *
     * @param item           The item in an XML document that shall be the context item when the input of this expression is evaluated.
     * @param xpathExpression XPath expression to be evaluated.
     * @return stream has XML nodes resulting from the evaluation of the supplied {@code xpathExpression}.
     */
    @API(status = Status.INTERNAL)
    public Stream<Node> findNodes(final Node item, final String xpathExpression) {
        // Every match is collected before the stream is returned. The stream can be consumed once.
        return xPathEngine.findNodes(item, xpathExpression);
    }

}
