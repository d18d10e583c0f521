/*
 * Parses XML files into DOM Documents and delegates XPath queries on those documents to an
 * XPathEngine, so callers use one object for both. The default constructor builds a parser that
 * rejects DOCTYPE declarations, while the other constructor accepts any prepared builder and
 * engine. Parse failures become IllegalArgumentException, as do bad expressions in the delegated
 * queries.
 */
package com.dorsadex.odf2.xml;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlEngine {

    private final DocumentBuilder documentBuilder;

    private final XPathEngine xPathEngine;

    public XmlEngine() {
        this(newDocumentBuilder(), new XPathEngine());
    }

    public XmlEngine(DocumentBuilder documentBuilder, XPathEngine xPathEngine) {
        this.documentBuilder = documentBuilder;
        this.xPathEngine = xPathEngine;
    }

    private static DocumentBuilder newDocumentBuilder()  {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any document containing a DOCTYPE declaration fails to parse with a SAXException.
            // The next settings also turn off external DTD loading, XInclude processing and
            // entity-reference expansion.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Document getDocument(File file) {
        Document document;
        try {
            // Both I/O errors and malformed content, including the DOCTYPE rejection, are rethrown
            // below as IllegalArgumentException.
            document = documentBuilder.parse(file);
        } catch (IOException | SAXException e) {
            throw new IllegalArgumentException(e);
        }
        return document;
    }

    public String evaluateXPath(Node item, String xpathExpression) {
        return xPathEngine.evaluate(item, xpathExpression);
    }

    public Node getSingleNode(Node item, String expression) {
        return xPathEngine.getSingleNode(item, expression);
    }

    public Optional<Node> findSingleNode(Node item, String xpathExpression) {
        return xPathEngine.findSingleNode(item, xpathExpression);
    }

    public Stream<Node> findNodes(Node item, String expression) {
        return xPathEngine.findNodes(item, expression);
    }

}
