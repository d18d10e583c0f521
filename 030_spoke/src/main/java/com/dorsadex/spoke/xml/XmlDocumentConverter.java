/*
 * Parses XML from byte streams or strings into DOM documents and serializes DOM nodes to strings
 * or to a file-backed input stream. One DocumentBuilder and two identity Transformers are built in
 * the constructor and reused by every call; the transformers differ only in how the XML
 * declaration is written. Parse failures become IllegalArgumentException, serialization failures
 * IllegalStateException.
 */
package com.dorsadex.spoke.xml;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.input.ReaderInputStream;
import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XML document converter aims to transform XML node or document to XML input stream or string.
 */
@API(status = Status.INTERNAL)
public class XmlDocumentConverter {

    private final DocumentBuilder documentBuilder;
    /**
     * Writes a declaration marked standalone="yes"; used by toXmlStream and by toXml when the
     * declaration is kept.
     */
    private final Transformer documentTransformerWithDeclaration;
    private final Transformer documentTransformerWithoutDeclaration;

    /**
     * Factory setup runs once here, so a parser or transformer configuration failure surfaces as
     * IllegalStateException from the constructor rather than from a later call.
     */
    @API(status = Status.INTERNAL)
    public XmlDocumentConverter() {
        this.documentBuilder = newDocumentBuilder();
        this.documentTransformerWithDeclaration = newDocumentTransformer(false);
        this.documentTransformerWithoutDeclaration = newDocumentTransformer(true);
    }

    @API(status = Status.INTERNAL)
    public Document getDocument(final InputStream inputStream) {
        try {
            return this.documentBuilder.parse(inputStream);
        } catch (final IOException | SAXException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * The string is re-encoded to UTF-8 bytes and parsed from that stream, which
     * try-with-resources closes even when parsing fails; a string holding a DOCTYPE fails with a
     * SAXException, rethrown as IllegalArgumentException.
     */
    @API(status = Status.INTERNAL)
    public Document getDocument(final String xmlString) {
        try (final InputStream inputStream = new ReaderInputStream(new StringReader(xmlString), StandardCharsets.UTF_8)) {
            return this.documentBuilder.parse(inputStream);
        } catch (final IOException | SAXException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @API(status = Status.INTERNAL)
    public InputStream toXmlStream(final Document document) {
        // The document is written to a temporary file, not to memory. The returned stream reads
        // that file, and the caller must close it; closing it removes the file.
        final File outputFile = temporaryFile();

        // Try-with-resources flushes and closes the buffered writer before the file is reopened
        // below, so the reader sees the complete document.
        try (final OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            this.documentTransformerWithDeclaration.transform(new DOMSource(document), new StreamResult(outputStream));
        } catch (final TransformerException ex) {
            outputFile.delete();
            throw new IllegalStateException(ex);
        } catch (final FileNotFoundException ex) {
            outputFile.delete();
            throw new IllegalStateException("Unable to find temporary file", ex);
        } catch (final IOException ex) {
            outputFile.delete();
            throw new IllegalStateException("Unable to write XML to temporary file", ex);
        }

        try {
            // The anonymous subclass ties the file to the stream: deletion runs in finally, so it
            // still happens if closing the underlying stream throws.
            return new BufferedInputStream(new FileInputStream(outputFile)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        outputFile.delete();
                    }
                }
            };
        } catch (final FileNotFoundException ex) {
            // Raised when the written file cannot be opened for reading; it is deleted here
            // because no stream exists yet to remove it on close.
            outputFile.delete();
            throw new IllegalStateException("Unable to find temporary file", ex);
        }
    }

    /**
     * Picks one of the two shared transformers; for an element a with text 1, true yields
     * <a>1</a>, while false prefixes a standalone XML declaration.
     */
    @API(status = Status.INTERNAL)
    public String toXml(final Node node, final boolean omitXmlDeclaration) {
        try (final StringWriter stringWriter = new StringWriter()) {
            if (omitXmlDeclaration) {
                this.documentTransformerWithoutDeclaration.transform(new DOMSource(node), new StreamResult(stringWriter));
            } else {
                this.documentTransformerWithDeclaration.transform(new DOMSource(node), new StreamResult(stringWriter));
            }
            return stringWriter.toString();
        } catch (final TransformerException | IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Any DOCTYPE makes parsing fail, external DTD loading and XInclude are off, and entity
     * references are not expanded; an unrecognised feature throws ParserConfigurationException,
     * rethrown as IllegalStateException.
     */
    private static DocumentBuilder newDocumentBuilder() {
        try {
            final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilderFactory.setXIncludeAware(false);
            documentBuilderFactory.setExpandEntityReferences(false);
            return documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Transformer newDocumentTransformer(boolean omitXmlDeclaration) {
        try {
            final TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // Attributes go through the wrapper, so a factory that rejects them still yields a
            // transformer, with only a logged warning.
            final TransformerFactoryAttribute factoryAttribute = new TransformerFactoryAttribute(transformerFactory);
            factoryAttribute.set(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            factoryAttribute.set(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");

            final Transformer transformer = transformerFactory.newTransformer();
            // Calling newTransformer without a stylesheet gives an identity copy; the flag then
            // sets exactly one output property, omitting the declaration or marking it standalone.
            if (omitXmlDeclaration) {
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            } else {
                transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            }

            return transformer;
        } catch (TransformerConfigurationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static File temporaryFile() {
        try {
            // Created in the default temporary directory with a name of the form conversion-,
            // random part, .xml; a creation failure becomes IllegalStateException.
            final File outputFile = File.createTempFile("conversion-", ".xml");
            // The caller removes the file when the conversion fails or the returned stream closes.
            return outputFile;
        } catch (final IOException ex) {
            throw new IllegalStateException("Unable to create temporary file", ex);
        }
    }

}
