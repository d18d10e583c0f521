/*
 * Reads extraction markup into Field objects. The input is parsed as XML, and elements with the
 * extraction-tag class become fields in document order, with repeats of the same tag collapsed.
 * Manual-answer elements not marked data-na="true" are then appended after them. toFieldDTO maps
 * each element, reading typed values through getAttribute, which supplies defaults for blank
 * attributes.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.vds.nlp.uima.model.FieldDTO;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Field;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class XmlDocumentReader {

    private static final String FIELD_CLASS_NAME = "extraction-tag";

    /**
     * Two elements count as the same field when tag name, tagorder and tabnumber all match; jsoup
     * returns an empty string for a missing attribute, so absent values compare equal to each
     * other.
     */
    private static final Comparator<Element> elementComparator = Comparator.comparing((Element e) -> e.tagName())
            .thenComparing(e -> e.attr("tagorder"), Comparator.nullsFirst(String::compareTo))
            .thenComparing(e -> e.attr("tabnumber"), Comparator.nullsFirst(String::compareTo));

    public List<Field> readFieldDTOsWithoutConvert(final String value) {
        try {
            final Collection<Field> fields = this.parseFields(value);
            if (fields instanceof List) {
                return (List<Field>) fields;
            }
            return new ArrayList<>(fields);
        } catch (final Exception e) {
            // Any exception, including a null input or a non-numeric begin, end or score, reaches
            // the caller wrapped in SdkException.
            throw new SdkException(e);
        }
    }

    private Collection<Field> parseFields(final String html) {
        if (html == null) {
            throw new IllegalArgumentException("String input must not be null");
        } else if (StringUtils.isBlank(html)) {
            return new ArrayList<>();
        }

    // print document as xml
        Document doc = Jsoup.parse(html, "", Parser.xmlParser());
        doc.outputSettings().prettyPrint(false);

        // span fields may be repeated
        final TreeSet<Element> elementSet = new TreeSet<>(elementComparator);

        // TreeSet.add returns false for a repeat, so only the first element with a given key
        // survives, e.g. two <amount class="extraction-tag" tagorder="1"> elements give one field.
        // Manual answers are excluded here so only the second selection handles them.
        final List<Field> fields = doc.select("." + FIELD_CLASS_NAME).stream()
        .filter(el -> !"meta-manual-answer".equals(el.tagName()))
        .filter(elementSet::add)
        .map(this::toFieldDTO)
        .collect(Collectors.toList());

        // This selection ignores the class, so every manual answer not marked N/A is added after
        // the tagged fields, with no de-duplication.
        fields.addAll(doc.select("meta-manual-answer:not([data-na=\"true\"])").stream()
                .map(this::toFieldDTO)
                .collect(Collectors.toList()));

        return fields;
    }

    private FieldDTO toFieldDTO(final Element element) {
        final FieldDTO fieldDTO = new FieldDTO();
        final Map<String,String> attributes = new HashMap();
        // Manual answers have no text offsets, so begin and end are 0, and the name comes from
        // data-code, which is empty when that attribute is blank.
        if ("meta-manual-answer".equals(element.tagName())) {
            fieldDTO.setBegin(0);
            fieldDTO.setEnd(0);
            fieldDTO.setName((String) getAttribute(element, "data-code"));
            fieldDTO.setScore((BigDecimal) getAttribute(element, "score"));
            fieldDTO.setValue((String) getAttribute(element, "data-value"));
            attributes.put("data-value", (String) getAttribute(element, "data-value"));
            // Copies the remaining raw attributes; the raw data-value is filtered out so it cannot
            // overwrite the resolved one, which falls back to the element text.
            attributes.putAll(element.attributes()
            .asList()
            .stream()
            .filter(x -> !x.getKey().equals(("data-code")) && !x.getKey().equals(("data-value")))
            .collect(Collectors.toMap(Attribute::getKey, Attribute::getValue)));
            fieldDTO.setAttributes(attributes);
            return fieldDTO;
        }
        fieldDTO.setBegin((Integer) getAttribute(element, "begin"));
        fieldDTO.setEnd((Integer) getAttribute(element, "end"));
        fieldDTO.setName(element.tagName());
        fieldDTO.setScore((BigDecimal) getAttribute(element, "score"));
        fieldDTO.setValue((String) getAttribute(element, "data-value"));
        attributes.put("data-value", (String) getAttribute(element, "data-value"));
        attributes.putAll(element.attributes()
                .asList()
                .stream()
                .filter(x -> !x.getKey().equals(("data-value")))
                .collect(Collectors.toMap(Attribute::getKey, Attribute::getValue)));
        // Tagged fields also carry the element's full text under data-text, next to the raw begin,
        // end, score and class strings.
        attributes.put("data-text", element.text());
        fieldDTO.setAttributes(attributes);
        return fieldDTO;
    }

    private static Object getAttribute(final Element element, final String attrName) {
        if ("begin".equals(attrName)) {
            // Blank numeric attributes default to 0 or BigDecimal.ZERO, e.g. score="0.85" gives
            // 0.85 and score="" gives 0; a non-numeric value throws NumberFormatException.
            return StringUtils.isBlank(element.attr("begin")) ? 0 : Integer.parseInt(element.attr("begin"));
        } else if ("end".equals(attrName)) {
            return StringUtils.isBlank(element.attr("end")) ? 0 : Integer.parseInt(element.attr("end"));
        } else if ("score".equals(attrName)) {
            return StringUtils.isBlank(element.attr("score")) ? BigDecimal.ZERO : new BigDecimal(element.attr("score"));
        } else if ("data-value".equals(attrName)) {
            return StringUtils.isBlank(element.attr("data-value")) ? element.text() : element.attr("data-value");
        } else if ("data-code".equals(attrName)) {
            return StringUtils.isBlank(element.attr("data-code")) ? "" : element.attr("data-code");
        } else {
            return null;
        }
    }
}
