/*
 * Hides variant elements from the parser's event stream. A counter tracks how deep the filter is
 * inside such an element; while it is above zero, every start, end, empty-element and text event
 * is dropped instead of passed on. Events outside variant elements pass through unchanged.
 */
package com.dorsadex.nlp.uima.annotator.ie;

import java.util.Locale;
import java.util.Set;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.cyberneko.html.filters.DefaultFilter;

/**
 * Drops the alternative recognition variants an OCR engine writes next to the recognised
 * characters and words (charRecVariants, wordRecVariants, variantText elements with all their
 * content), so only the recognised text reaches the document.
 */
public class OcrVariantsRemover extends DefaultFilter {

    private static final Set<String> VARIANT_ELEMENTS = Set.of("charrecvariants", "charrecvariant",
            "wordrecvariants", "wordrecvariant", "varianttext");

    /**
     * 0 outside any variant element. Each start at or inside a variant adds one and each end
     * inside subtracts one, so nested elements of any name stay hidden until the outer variant
     * closes. This depends on balanced start and end events.
     */
    private int variantDepth;

    @Override
    public void startElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException {
        if (variantDepth > 0 || isVariant(element)) {
            variantDepth++;
            return;
        }
        super.startElement(element, attributes, augs);
    }

    @Override
    public void emptyElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException {
        if (variantDepth > 0 || isVariant(element)) {
            // An empty variant element opens no content, so the depth is left as it is.
            return;
        }
        super.emptyElement(element, attributes, augs);
    }

    @Override
    public void endElement(QName element, Augmentations augs) throws XNIException {
        if (variantDepth > 0) {
            // When the depth drops back to 0, the outer variant's own end has been swallowed, and
            // later end events pass again.
            variantDepth--;
            return;
        }
        super.endElement(element, augs);
    }

    @Override
    public void characters(XMLString text, Augmentations augs) throws XNIException {
        if (variantDepth == 0) {
            super.characters(text, augs);
        }
    }

    @Override
    public void ignorableWhitespace(XMLString text, Augmentations augs) throws XNIException {
        if (variantDepth == 0) {
            super.ignorableWhitespace(text, augs);
        }
    }

    private static boolean isVariant(QName element) {
        // Uses the local name when there is one, so a namespace prefix does not prevent a match;
        // the comparison ignores case.
        String name = element.localpart != null ? element.localpart : element.rawname;
        return name != null && VARIANT_ELEMENTS.contains(name.toLowerCase(Locale.ROOT));
    }
}
