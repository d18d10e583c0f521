/*
 * A SAX handler base that gathers the character data of a markup document and records the range of
 * text offsets each element covers. startElement copies the attributes, pushes a TagDTO holding
 * its start offset and calls the subclass's startTag. endElement pops that tag, sets its end
 * offset, restores the current tag name to the parent's and calls endTag. endTag appends a space
 * after block-like tags so that neighbouring blocks do not run together. One instance holds the
 * text and the tag stack for a single parse.
 */
package com.dorsadex.nlp.automl.docparser;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseAutoMLElementHandler extends DefaultHandler {
    /**
     * Character data is not collected while the innermost open tag is one of these.
     */
    private static final List<String> IGNORE_TAGS = ImmutableList.of("meta", "style", "script", "title");
    private static final Set<String> TAGS_WITH_EXTRA_SPACES = ImmutableSet.of("block", "formatting", "line", "p", "par", "pre",
            "rect", "region", "td", "text", "tr");

    private Deque<TagDTO> openTags = new ArrayDeque<>();
    private StringBuilder text = new StringBuilder();
    private String curTagName;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A LinkedHashMap keeps attribute order. Keys are local names, so same-named attributes
        // from different namespaces collide and the later one wins.
        Map<String, String> attrMap = new LinkedHashMap<>();
        for (int i = 0; i < attributes.getLength(); i++) {
            attrMap.put(attributes.getLocalName(i), attributes.getValue(i));
        }
        // The name is lowercased so that IGNORE_TAGS matches regardless of letter case.
        curTagName = localName.toLowerCase();

        TagDTO tag = new TagDTO(localName, attrMap);
        tag.setStartIndex(getTextLength());
        openTags.push(tag);
        startTag(tag);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        TagDTO tag = openTags.pop();
        TagDTO parent = openTags.peek();
        // Restoring the parent's name means that text following a closed script element is
        // collected again.
        curTagName = parent == null ? null : parent.getName().toLowerCase();
        // The end offset is set before endTag may append a space, so that space falls outside the
        // tag's range.
        tag.setEndIndex(getTextLength());
        endTag(tag);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (!IGNORE_TAGS.contains(curTagName)) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        // Ignorable whitespace is kept even inside ignored tags.
        text.append(ch, start, length);
    }

    public String getText() {
        return text.toString();
    }

    abstract List<Element.ElementDescriptor> getDescriptors();

    abstract void startTag(TagDTO tag);

    protected void endTag(TagDTO tag) {
        String tagName = tag.getName();
        // The name is matched as parsed, without lowercasing, so only lowercase names such as "td"
        // get the extra space.
        if (isTagWithExtraSpaces(tagName)) {
            text.append(' ');
        }
    }

    private int getTextLength() {
        return text.length();
    }

    private static boolean isTagWithExtraSpaces(String tagName) {
        return TAGS_WITH_EXTRA_SPACES.contains(tagName);
    }
}
