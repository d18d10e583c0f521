/*
 * Sets up a fresh NekoHTML SAX parser for every parse call, so one IeParser can be reused and
 * keeps only its filter list between calls. The same handler receives both content events and
 * error events. Any SAX or I/O failure is rethrown as an SdkException that carries the original
 * cause.
 */
package com.dorsadex.nlp.uima.annotator.ie;

import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.cyberneko.html.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses HTML or XML document text into SAX events, through a chain of XNI document filters. The
 * identity instance keeps element and attribute names as written and adds no html/body wrapper, so
 * the handler sees the document's own tags; unclosed tags are closed by the HTML tag balancer.
 */
public class IeParser {

    private static final String FILTERS = "http://cyberneko.org/html/properties/filters";
    private static final String ELEMENT_NAMES = "http://cyberneko.org/html/properties/names/elems";
    private static final String ATTRIBUTE_NAMES = "http://cyberneko.org/html/properties/names/attrs";
    private static final String DOCUMENT_FRAGMENT = "http://cyberneko.org/html/features/balance-tags/document-fragment";

    /**
     * Grows with each addFilters call; nothing removes filters.
     */
    private final List<XMLDocumentFilter> filters = new ArrayList<>();

    private IeParser() {
    }

    public static IeParser newIdentityInstance() {
        return new IeParser();
    }

    /**
     * Filters run in list order.
     */
    public IeParser addFilters(List<XMLDocumentFilter> filters) {
        this.filters.addAll(filters);
        return this;
    }

    public void parse(String text, DefaultHandler handler) {
        try {
            SAXParser parser = new SAXParser();
            parser.setProperty(ELEMENT_NAMES, "match");
            parser.setProperty(ATTRIBUTE_NAMES, "no-change");
            parser.setFeature(DOCUMENT_FRAGMENT, true);
            // The filters are copied into an array at each call, so filters added later affect
            // only later parses.
            parser.setProperty(FILTERS, filters.toArray(new XMLDocumentFilter[0]));
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            parser.parse(new InputSource(new StringReader(text)));
        } catch (SAXException | IOException e) {
            // Only checked parse failures are wrapped; runtime exceptions thrown from the handler
            // pass through unchanged.
            throw new SdkException("Cannot parse document text", e);
        }
    }
}
