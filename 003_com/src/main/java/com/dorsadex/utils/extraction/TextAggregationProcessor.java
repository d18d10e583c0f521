/*
 * Merges several tagged copies of one text into a single document by majority vote. Each copy is
 * reduced to its extraction tags, and each tag is keyed by its name, its inner text and the
 * occurrence number of that text. Copies that agree on the same key add to one shared confidence
 * count. The first copy, parsed and reserialized by jsoup, serves as the base: its extraction tags
 * are stripped, and SkipTagTokenizer reinserts the winning tags from highest confidence down,
 * skipping any that would cross an already inserted tag. Helpers strip markup to plain text,
 * detect non-HTML tags and unwrap tags below a confidence ratio.
 */
package com.dorsadex.utils.extraction;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * <pre>
 * To aggregate several tagged versions of a document into one,
 * restoring the tags with the help of {@link com.dorsadex.utils.extraction.SkipTagTokenizer}.
 * </pre>
 */
public class TextAggregationProcessor {

    /**
     * Marker text appended after empty-valued tags so they get searchable inner text;
     * calculateRecordIndex looks for it instead of the record text when a record is an empty cell.
     */
    public static final String NBSP = "n_b_s_p";

    /**
     * Regex rule matching tags with {@code data-value="&amp;nbsp;"}.
     */
    public static final String EMPTY_TAG_REGEXP = "<[^>]*data-value=['\"]\\&amp;nbsp;['\"][^>]*>";

    /**
     * Attribute of HTML element. Means textual value of prediction confidence.
     */
    private static final String CONFIDENCE = "confidence";

    /**
     * Separator between the two numbers of a confidence value such as "3/4".
     */
    private static final String STRAIGHT_SLASH = "/";

    /**
     * List (string) of HTML tags.
     */
    private static final String HTML_TAGS = "a|abbr|acronym|address|applet|area|article|aside|audio|" +
            "b|base|basefont|bdi|bdo|bgsound|big|blink|blockquote|body|br|button|canvas|caption|center|" +
            "cite|code|col|colgroup|content|data|datalist|dd|decorator|del|details|dfn|dialog|dir|div|dl|dt|" +
            "element|em|embed|fieldset|figcaption|figure|font|footer|form|frame|frameset|h1|h2|h3|h4|h5|" +
            "h6|head|header|hgroup|hr|html|i|iframe|img|input|ins|isindex|kbd|keygen|label|legend|li|link|" +
            "listing|main|map|mark|marquee|menu|menuitem|meta|meter|nav|nobr|noframes|noscript|object|ol|" +
            "optgroup|option|output|p|param|picture|plaintext|pre|progress|q|rp|rt|ruby|s|samp|script|s" +
            "ection|select|shadow|small|source|spacer|span|strike|strong|style|sub|summary|sup|table|tbo" +
            "dy|td|template|textarea|tfoot|th|thead|time|title|tr|track|tt|u|ul|var|video|wbr|xmp";

    /**
     * List (string) of additional OCR tags.
     */
    private static final String OCR_TAGS = "formatting|line|page";

    /**
     * List (string) of HTML and OCR tags.
     */
    private static final String HTML_OCR_TAGS = HTML_TAGS + "|" + OCR_TAGS;

    /**
     * Regex patterns that group HTML tags.
     */
    private static final String BLOCK_ELEMENTS = "address|article|aside|audio|blockquote|canvas|dd|div|dl|" +
            "fieldset|figcaption|figure|footer|form|h1|h2|h3|h4|h5|h6|header|hgroup|li|noscript|ol|output|" +
            "p|pre|section|table|tfoot|tr|ul|video";
    /**
     * Tags removed outright by removeAllTags, with no separator left in their place.
     */
    private static final String INLINE_ELEMENTS = "a|abbr|acronym|applet|area|b|base|basefont|bdi|" +
            "bdo|bgsound|big|blink|body|button|caption|center|cite|code|col|colgroup|content|data|datalist|" +
            "decorator|del|details|dfn|dialog|dir|dt|element|em|embed|font|frame|frameset|head|hr|html|i|" +
            "iframe|img|input|ins|isindex|kbd|keygen|label|legend|link|listing|main|map|mark|marquee|menu|" +
            "menuitem|meta|meter|nav|nobr|noframes|object|optgroup|option|param|picture|plaintext|progress|" +
            "q|rp|rt|ruby|s|samp|script|select|shadow|small|source|spacer|span|strike|strong|style|" +
            "sub|summary|sup|tbody|template|textarea|thead|time|title|track|tt|u|var|wbr|xmp";
    /**
     * Line-break tags, which removeAllTags turns into a newline.
     */
    private static final String TRANSITION_ELEMENTS = "br";
    /**
     * Table cells; removeAllTags turns their closing tags into a space so that adjacent cell texts
     * do not run together.
     */
    private static final String BOX_ELEMENTS = "td|th";
    /**
     * The "|"-joined names split into lists, used as the tag names to keep in cleanupTags and to
     * skip in getAllTagRecords.
     */
    private static final List<String> HTML_TAGS_LIST = Arrays.asList(StringUtils.split(HTML_TAGS, "|"));
    private static final List<String> HTML_OCR_TAGS_LIST = Arrays.asList(StringUtils.split(HTML_OCR_TAGS, "|"));

    /**
     * Regex placeholder ({@code %s}) for removing given tags.
     */
    private static final String CLEANUP_ELEMENT_PLACEHOLDER = "(?i)</?(%s)\\b[^>]*>";

    /**
     * Regex placeholder ({@code %s}) for removing any tags excluding given tags.
     */
    private static final String EXCLUDING_CLEANUP_PLACEHOLDER = "(?i)</?(?!%s)\\b[^>]*>";

    /**
     * Regex placeholder ({@code %s}) for removing of opening tags, for ex. {@code <td ..>}.
     */
    private static final String CLEANUP_OPEN_NODE_PLACEHOLDER = "(?i)<(%s)\\b[^>]*>";

    /**
     * Regex placeholder ({@code %s}) for removing of closing tags, for ex. {@code </td>}.
     */
    private static final String CLEANUP_CLOSE_NODE_PLACEHOLDER = "(?i)</(%s)\\b[^>]*>";


    /**
     * Name of the {@code <meta-manual-answer>} tag.
     */
    private static final String TAG_META_MANUAL_ANSWER = "meta-manual-answer";

    /**
     * Matches a self-closing meta-manual-answer tag in two groups: everything before the closing
     * "/>", and the "/>" itself.
     */
    private static final Pattern PATTERN_META_MANUAL_ANSWER = createMetaManualAnswerPattern();

    /**
     * Characters that force an element's serialized attribute string to be entity-encoded when any
     * attribute value contains them.
     */
    private static final char[] FORCE_ENCODED_XML_CHARACTERS = {'>', '<'};

    /**
     * All members are static; no instance is created.
     */
    private TextAggregationProcessor() {

    }

    /**
     * Aggregates the documents into one, including confidence.
     *
     * @see #process(List, Set, boolean)
     */
    public static String process(List<String> documents, Set<String> answerCodes) {
        // Confidence is always included through this overload.
        return process(documents, answerCodes, true);
    }

    /**
     * To aggregate tagged documents into one. Tags are restored in the first document
     * in the order of their confidence, skipping tags overlapping already restored ones.
     *
     * @param documentsOrig     tagged documents
     * @param answerCodes       names of the extraction tags
     * @param includeConfidence whether confidence is added to restored tags
     * @return aggregated document
     * @throws IllegalArgumentException if {@code documentsOrig} is {@code null} or empty
     */
    public static String process(List<String> documentsOrig, Set<String> answerCodes, boolean includeConfidence) {
        // A null or empty list is rejected before any parsing.
        if (documentsOrig == null || documentsOrig.isEmpty()) {
            throw new IllegalArgumentException("Empty tagged texts");
        }
        // Each copy gets its empty-tag marker and manual-answer newline before use, so the base
        // and the other copies are all prepared the same way.
        List<String> documents = new LinkedList<>();
        for (String docOrig : documentsOrig) {
            String document = modifyOriginalDocument(docOrig);
            documents.add(document);
        }
        // Parse given HTML input
        Document parsedDocument = parseDocument(documents.get(0));
        // Serialization has pretty printing off, so jsoup adds no whitespace, which keeps
        // plain-text positions stable.
        String baseDocument = parsedDocument.html();
        // Attribute values that jsoup writes back with raw '<' or '>' are entity-encoded here;
        // without this, stripTags would cut those attributes at the raw bracket.
        baseDocument = encodeXmlCharactersInAttributesAfterJSoup(baseDocument, parsedDocument);
        // From here on, the copies keep only the tags whose names match an answer code. The base
        // keeps its full HTML.
        documents = cleanupHtmlTags(documents, answerCodes);

        // Build an index of plain text (without tags) to find start position of a tag
        String plainDoc = stripTags(baseDocument);

        // Collect statistics
        AggregationStatistics aggregationStatistics = new AggregationStatistics(plainDoc);
        // The first copy is counted too, so it votes like every other copy.
        for (String doc : documents) {
            aggregationStatistics.addDocumentStats(collectDocumentTags(doc));
        }

        // Statistics sorted by confidence, most confident first
        List<ConfidenceStatistics> confidenceStatistics = aggregationStatistics.getSortedMajorityStats();

        // Remove the extraction tags from the base document
        String cleanedDocument = cleanupExtractionTags(baseDocument, answerCodes);

        // The tokenizer also receives the number of copies along with the confidence flag.
        SkipTagTokenizer tokenizer = new SkipTagTokenizer(cleanedDocument, documents.size(), includeConfidence);
        // Restore each tag record unless it overlaps an already restored one
        List<TagRecord> addedList = new ArrayList<>();
        // Statistics arrive in descending confidence. A record that partially overlaps any record
        // already restored is skipped.
        for (ConfidenceStatistics statistics : confidenceStatistics) {
            for (TagRecord record : statistics.getTagRecords()) {
                // Only restorations that succeed go into addedList, so a rejected record never
                // blocks later ones.
                if (safeToAdd(record, addedList)) {
                    boolean added = tokenizer.restoreTag(record, addedList);
                    if (added) {
                        addedList.add(record);
                    }
                }
            }
        }
        // Returns the base with the accepted tags reinserted.
        return tokenizer.processedDoc();
    }

    /**
     * Unwraps every element whose confidence ratio falls below the threshold percentage and drops
     * the confidence attribute from all of them. For example, "3/4" gives 75, so with a threshold
     * of 80 the element is replaced by its inner HTML as a raw data node. A value without "/"
     * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    @Deprecated
    public static String filter(String document, double confidenceThreshold) {

        Document doc = Jsoup.parse(document, StandardCharsets.UTF_8.name(), Parser.xmlParser());
        Elements elementsByConfidenceThreshold = doc.getElementsByAttribute(CONFIDENCE);

        // A document with no confidence attribute is returned unchanged, without reserialization.
        if (elementsByConfidenceThreshold == null || elementsByConfidenceThreshold.isEmpty()) {
            return document;
        }

        for (Element element : elementsByConfidenceThreshold) {
            String confidenceAttrValue = element.attr(CONFIDENCE);

            String[] confidenceValues = confidenceAttrValue.split(STRAIGHT_SLASH);
            double currentConfidence = Double.parseDouble(confidenceValues[0]);
            double maxCurrentConfidence = Double.parseDouble(confidenceValues[1]);

            double confidencePercentage = (currentConfidence / maxCurrentConfidence) * 100;

            if (confidencePercentage < confidenceThreshold) {
                DataNode dataNode = new DataNode(element.html());
                element.replaceWith(dataNode);
            }
            // The attribute is removed from the element even when the element has just been
            // replaced.
            element.removeAttr(CONFIDENCE);
        }

        doc.outputSettings().prettyPrint(false);

        return doc.html();
    }

    /**
     * cleanupTags removes every tag not named in HTML_TAGS_LIST, so a change in length means the
     * text holds at least one non-HTML tag. HTML-only text gives false, and null gives false.
     */
    public static boolean isTextContainsTags(String document) {
        return document != null && document.length() != cleanupTags(document, HTML_TAGS_LIST).length();
    }

    /**
     * Same length test, but OCR tag names such as line and page are also kept, so only tags
     * outside both lists count.
     */
    public static boolean isTextContainsTagsExcludeHtmlOcr(String document) {
        return document != null && document.length() != cleanupTags(document, HTML_OCR_TAGS_LIST).length();
    }

    /**
     * The empty-tag regex matches any opening tag whose data-value is the encoded nbsp. "$0" keeps
     * the whole match and appends the marker right after it.
     */
    private static String modifyOriginalDocument(String docOrig) {
        // mark empty tags with a special symbol for later restore
        String document = docOrig.replaceAll(EMPTY_TAG_REGEXP, "$0" + NBSP);

        // append a newline symbol after self-closing manual answer tags
        Matcher matcher = PATTERN_META_MANUAL_ANSWER.matcher(document);
        // Both groups are written back unchanged, and the newline goes after "/>".
        document = matcher.replaceAll("$1$2\n");
        return document;
    }

    /**
     * Removes every tag whose name does not start with one of the answer codes,
     * case-insensitively, and keeps its text. For example, with codes {amount} the pattern is
     * (?i)</?(?!amount)\b[^>]*>, so "<p>" goes but "<amount x>" stays. An empty set yields (?!),
     * which never matches, so nothing is removed.
     */
    private static List<String> cleanupHtmlTags(List<String> docs, Set<String> answerCodes) {
        List<String> result = new ArrayList<>();
        String cleanupRegex = String.format(EXCLUDING_CLEANUP_PLACEHOLDER, StringUtils.join(answerCodes, "|"));
        for (String doc : docs) {
            result.add(doc.replaceAll(cleanupRegex, StringUtils.EMPTY));
        }
        return result;
    }

    /**
     * Calculation of safeness to add to base document considering tag overlapping
     */
    private static boolean safeToAdd(TagRecord newRecord, List<TagRecord> addedRecords) {
        // The new record must be either disjoint from or nested with every record already added; a
        // single partial overlap rejects it.
        for (TagRecord oldRecord : addedRecords) {
            if (!validatePair(newRecord, oldRecord)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns plain text without any tags
     *
     * @param document - HTML document
     * @return plain text
     */
    public static String removeAllTags(String document) {
        // The steps run in order. Inline tags vanish, block closings become newlines, cell
        // closings become spaces and br becomes a newline before the catch-all removal. The \b
        // after each name keeps "b" from matching "<br>" and "p" from matching "<param>".
        String result = document;

        result = processCleanupRule(result, CLEANUP_ELEMENT_PLACEHOLDER, INLINE_ELEMENTS, StringUtils.EMPTY);
        result = processCleanupRule(result, CLEANUP_OPEN_NODE_PLACEHOLDER, BLOCK_ELEMENTS, StringUtils.EMPTY);
        result = processCleanupRule(result, CLEANUP_CLOSE_NODE_PLACEHOLDER, BLOCK_ELEMENTS, "\n");
        result = processCleanupRule(result, CLEANUP_OPEN_NODE_PLACEHOLDER, BOX_ELEMENTS, StringUtils.EMPTY);
        //perform closing </td> -> whitespace
        result = processCleanupRule(result, CLEANUP_CLOSE_NODE_PLACEHOLDER, BOX_ELEMENTS, StringUtils.SPACE);
        result = processCleanupRule(result, CLEANUP_ELEMENT_PLACEHOLDER, TRANSITION_ELEMENTS, "\n");
        // find any remaining tags and delete them
        result = result.replaceAll("<[^>]*>", StringUtils.EMPTY);

        result = normalizeOutput(result);
        return result;
    }

    /**
     * Cleanup tagged text from dynamic generated HTML attributes
     */
    public static String cleanDynamicAttributesFromTaggedText(String taggedText) {
        // Each pattern includes the leading space, so removing an attribute leaves no double
        // space. Null input returns null.
        return taggedText == null ? null : taggedText.replaceAll(" tagorder=\"\\d+\"", StringUtils.EMPTY)
                .replaceAll(" class=\"extraction-tag\"", StringUtils.EMPTY)
                .replaceAll(" title=\"[^\"]*\"", StringUtils.EMPTY)
                .replaceAll(" data-original-title=\"[^\"]*\"", StringUtils.EMPTY);
    }

    /**
     * Spans are inclusive plain-text ranges [index, index + length - 1]. The pair is valid when
     * the spans are disjoint or one contains the other. For example, [5,9] and [7,12] cross
     * partially, so the result is false, while [5,9] inside [3,12] gives true.
     */
    private static boolean validatePair(TagRecord firstRecord, TagRecord secondRecord) {
        int start1 = firstRecord.getIndex();
        int end1 = start1 + firstRecord.getText().length() - 1;
        int start2 = secondRecord.getIndex();
        int end2 = start2 + secondRecord.getText().length() - 1;
        return start1 > end2 || end1 < start2
                || (start1 >= start2 && end1 <= end2) || (start1 <= start2 && end1 >= end2);
    }

    /**
     * An empty exclusion list means every element becomes a record.
     */
    public static List<TagRecord> collectDocumentTags(String doc) {
        return collectDocumentTags(doc, Collections.<String>emptyList());
    }

    public static List<TagRecord> collectDocumentTagsExcludeHtmlOcr(String doc) {
        return collectDocumentTags(doc, HTML_OCR_TAGS_LIST);
    }

    /**
     * Uses the XML parser with pretty printing off and extended entity escaping; both the base and
     * each record collection parse through here.
     */
    private static Document parseDocument(String doc) {
        Document document = Jsoup.parse(doc, StandardCharsets.UTF_8.name(), Parser.xmlParser());
        Document.OutputSettings settings = document.outputSettings();
        settings.prettyPrint(false);
        settings.escapeMode(Entities.EscapeMode.extended);
        return document;
    }

    /**
     * Walks the elements in document order and maps each one to the raw-text position of its
     * opening tag. Occurrence counts how often the record's text already appears in the lowercased
     * plain text before that tag, plus one. The index set here is later replaced by the position
     * in the base text.
     */
    private static List<TagRecord> collectDocumentTags(String doc, List<String> excludedTags) {
        String lowerDoc = doc.toLowerCase();
        List<TagRecord> result = new ArrayList<>();
        Map<String, Integer> tagStartIndexes = new HashMap<>();

        for (TagRecord record : getAllTagRecords(doc, excludedTags)) {
            // The search starts just after the previous match for the same tag name, so repeated
            // tags map to successive positions.
            int tagIndex = findTagIndex(doc, tagStartIndexes, record);
            String plainAnteriorText = stripTags(lowerDoc.substring(0, tagIndex));
            record.setOccurrence(calculateOccurrence(plainAnteriorText, record.getText()));
            record.setIndex(plainAnteriorText.length() - 1);

            tagStartIndexes.put(record.getTagName(), tagIndex);

            // Equal records within one copy are merged by adding their tab numbers, so each copy
            // contributes at most one record per TagRecord equality.
            int resultIndex = result.indexOf(record);
            if (resultIndex == -1) {
                result.add(record);
            } else {
                result.get(resultIndex).getTabNumbers().addAll(record.getTabNumbers());
            }
        }
        return result;
    }

    /**
     * getAllElements includes nested elements, so a tag inside another tag yields its own record.
     */
    private static List<TagRecord> getAllTagRecords(String doc, List<String> excludedTags) {
        Document document = parseDocument(doc);
        Elements elements = document.getAllElements();
        List<TagRecord> allRecords = new ArrayList<>();

        for (Element e : elements) {
            String tagName = e.tagName();
            // Jsoup's document node itself reports the name "#root" and is skipped.
            if (!"#root".equals(tagName)   //Jsoup adds the root tag
                    && !excludedTags.contains(tagName)
                    ) {
                String tabnumber = e.attr("tabnumber");
                allRecords.add(new TagRecord(tagName, getTagAttributes(e),
                        getOriginalText(e), tabnumber));
            }
        }
        return allRecords;
    }

    /**
     * Finds the next "<name" whose name ends at a word boundary, at or after fromIndex. It returns
     * -1 when no such tag exists.
     */
    private static int findTagIndex(String doc, Map<String, Integer> tagStartIndexes, TagRecord record) {
        int fromIndex = tagStartIndexes.getOrDefault(record.getTagName(), -1) + 1;
        Pattern pattern = Pattern.compile("<" + record.getTagName() + "\\b[^>]*");
        Matcher matcher = pattern.matcher(doc);
        return matcher.find(fromIndex) ? matcher.start() : -1;
    }

    /**
     * Goes through every element and rewrites its attribute text in the serialized base.
     */
    private static String encodeXmlCharactersInAttributesAfterJSoup(String baseDocument, Document parsedDocument) {
        // Encode '<' and '>' left unescaped in attribute values of the serialized document
        Elements allElements = parsedDocument.getAllElements();
        for (Element element : allElements) {
            baseDocument = encodeElementAttributesInDocument(baseDocument, element);
        }
        return baseDocument;
    }

    private static String encodeElementAttributesInDocument(String baseDocument, Element element) {
        boolean needForceEncoding = hasElementAttributeForForceEncoding(element);
        if (!needForceEncoding) {
            return baseDocument;
        }
        String attributes = element.attributes().toString();
        String encodedAttributes = encodeAttributes(attributes);
        // String.replace rewrites every identical attribute string in the document, so later
        // elements with the same attributes find nothing left to change.
        return baseDocument.replace(attributes, encodedAttributes);
    }

    /**
     * The tabnumber attribute is removed from the parsed element before the attributes are
     * serialized, so it never takes part in the attribute text.
     */
    private static String getTagAttributes(Element e) {
        // tabnumber is kept in the record separately
        e.removeAttr("tabnumber");
        String attributes = e.attributes().toString();
        boolean needForceEncoding = hasElementAttributeForForceEncoding(e);
        if (!needForceEncoding) {
            return attributes;
        }
        return encodeAttributes(attributes);
    }

    private static String encodeAttributes(String attributes) {
        // Only '>' and '<' are encoded, matching FORCE_ENCODED_XML_CHARACTERS.
        return attributes.replace(">", "&gt;").replace("<", "&lt;");
    }

    private static boolean hasElementAttributeForForceEncoding(Element e) {
        for (Attribute attr : e.attributes()) {
            if (StringUtils.containsAny(attr.getValue(), FORCE_ENCODED_XML_CHARACTERS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inner HTML minus tags; entities such as &amp; stay encoded.
     */
    private static String getOriginalText(Element cell) {
        return stripTags(cell.html());
    }


    /**
     * The search is non-overlapping because it advances by the match length. For example, "5 and
     * 5" with "5" counts 2 and returns 3, meaning the tag's text is the third occurrence. Empty
     * search text returns 0.
     */
    private static int calculateOccurrence(String text, String searchText) {
        if (searchText.isEmpty()) return 0;
        int count = 0;
        int index = 0;
        while (index != -1) {
            index = text.indexOf(searchText, index);
            if (index > -1) {
                index += searchText.length();
                count++;
            }
        }
        return count + 1;
    }

    /**
     * Removes everything from a '<' up to the next '>', with no knowledge of tag names.
     */
    private static String stripTags(final String str) {
        return str.replaceAll("<[^>]*>", StringUtils.EMPTY);
    }

    /**
     * Collects the names of all elements not on the exclusion list and removes their opening and
     * closing tags by regex, keeping inner text.
     */
    private static String cleanupTags(String doc, List<String> excludedTags) {
        Set<String> extractionTags = new HashSet<>();
        Document document = Jsoup.parse(doc, StandardCharsets.UTF_8.name(), Parser.xmlParser());
        Elements elements = document.getAllElements();
        for (Element element : elements) {
            if (!excludedTags.contains(element.nodeName())) {
                extractionTags.add(element.nodeName());
            }
        }
        for (String tag : extractionTags) {
            String replaceRegex = String.format(CLEANUP_ELEMENT_PLACEHOLDER, tag);
            doc = doc.replaceAll(replaceRegex, StringUtils.EMPTY);
        }
        return doc;
    }

    /**
     * Removes the opening, closing and self-closing forms of each given tag name,
     * case-insensitively, and keeps the text between them.
     */
    private static String cleanupExtractionTags(String doc, Set<String> extractionTags) {
        for (String tag : extractionTags) {
            String replaceRegex = String.format(CLEANUP_ELEMENT_PLACEHOLDER, tag);
            doc = doc.replaceAll(replaceRegex, StringUtils.EMPTY);
        }
        return doc;
    }

    /**
     * replaceChar goes through Matcher replacement syntax, so any '$' or '\' in it would be read
     * as group references or escapes.
     */
    private static String processCleanupRule(String document, String regexpPlaceholder,
                                             String cleanupElements, String replaceChar) {
        String cleanupRegex = String.format(regexpPlaceholder, cleanupElements);
        return document.replaceAll(cleanupRegex, replaceChar);
    }

    /**
     * Entities are decoded only after all tags are gone, so a decoded "&lt;" cannot be mistaken
     * for markup.
     */
    private static String normalizeOutput(String doc) {
        // Drops a space before a newline, collapses runs of newlines into one, decodes nbsp, amp,
        // lt and gt, and trims. For example, "a \n\n\nb" becomes "a\nb".
        return doc
                .replaceAll(" \\n", "\n")
                .replaceAll("\\n[\\n]+", "\n")
                .replaceAll("&nbsp;", StringUtils.SPACE)
                .replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .trim()
                ;
    }

    private static Pattern createMetaManualAnswerPattern() {
        // The greedy [^>]* in the first group keeps any space before "/>"; only the self-closing
        // form matches, because "/>" is required.
        return Pattern.compile("(<" + Pattern.quote(TAG_META_MANUAL_ANSWER) + "[^>]*)(\\s*/>)");
    }


    /**
     * Collects, across all copies, one ConfidenceStatistics per key of tag name, text and
     * occurrence, each holding the matching records and a vote count.
     */
    static class AggregationStatistics {
        private String plainDoc;
        private Set<ConfidenceStatistics> confidenceStats = new HashSet<>();

        AggregationStatistics(String plainDoc) {
            // Lowercased once here, so each record lookup uses the same case-folded text.
            this.plainDoc = plainDoc.toLowerCase();
        }

        /**
         * Before sorting, every record is given its group's final vote count and merged tab
         * numbers. The order is higher confidence first, then longer text, then tag name
         * alphabetically.
         */
        List<ConfidenceStatistics> getSortedMajorityStats() {
            List<ConfidenceStatistics> confidenceStatistics = new ArrayList<>(confidenceStats);
            for (ConfidenceStatistics ms : confidenceStatistics) {
                for (TagRecord record : ms.getTagRecords()) {
                    record.setConfidence(ms.getConfidence());
                    record.setTabIndexes(ms.getTabNumbers());
                }
            }

            confidenceStatistics.sort((o1, o2) -> {
                if (o1.getConfidence() > o2.getConfidence()) {
                    return -1;
                }
                if (o1.getConfidence() < o2.getConfidence()) {
                    return 1;
                }
                if (o1.getText().length() < o2.getText().length()) {
                    return 1;
                }
                if (o1.getText().length() > o2.getText().length()) {
                    return -1;
                }
                return o1.getTagName().compareTo(o2.getTagName());
            });
            return confidenceStatistics;
        }

        /**
         * A record whose occurrence cannot be found in the base text is dropped without a vote.
         * Otherwise its index becomes its base-text position, and its group gains the record and
         * one vote.
         */
        void addDocumentStats(List<TagRecord> tagRecords) {
            for (TagRecord tr : tagRecords) {
                int index = calculateRecordIndex(tr);
                if (index != -1) {
                    tr.setIndex(index);
                    ConfidenceStatistics currentMajority = fetchStatistic(tr);
                    if (currentMajority == null) {
                        currentMajority = new ConfidenceStatistics(tr);
                        confidenceStats.add(currentMajority);
                    } else {
                        currentMajority.updateTabNumbers(tr.getTabNumbers());
                    }
                    currentMajority.getTagRecords().add(tr);
                    currentMajority.setConfidence(currentMajority.getConfidence() + 1);
                }
            }
        }

        private ConfidenceStatistics fetchStatistic(TagRecord tr) {
            for (ConfidenceStatistics statistics : confidenceStats) {
                if (statistics.isTheSameTag(tr)) {
                    return statistics;
                }
            }
            return null;
        }

        /**
         * Returns the start of the occurrence-th match of the text in the base. For example, text
         * "ab" with occurrence 2 in "ab ab": the first match at 0 sets index to 1, the second at 3
         * sets it to 4, and the result is 3. With occurrence 0 the loop never runs, and the result
         * is -1.
         */
        int calculateRecordIndex(TagRecord record) {
            int index = 0;
            int counter = 0;
            String recordText = record.isEmptyCell() ? NBSP : record.getText();

            while (index != -1 && counter < record.getOccurrence()) {
                index = plainDoc.indexOf(recordText, index);
                if (index != -1) {
                    index ++;
                    counter ++;
                }
            }
            if (index != -1) {
                return index - 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * One voting group. Equality and hashing use the same key as isTheSameTag, so the enclosing
     * HashSet holds one group per key.
     */
    private static class ConfidenceStatistics {
        private String tagName;
        private String text;
        private Set<Integer> tabNumbers;
        /**
         * Incremented once per record that AggregationStatistics adds to this group.
         */
        private int confidence = 0;
        private Set<TagRecord> tagRecords;
        private int occurrence;

        public ConfidenceStatistics(TagRecord tr) {
            tabNumbers = new HashSet<>();
            tagRecords = new HashSet<>();
            tagName = tr.getTagName();
            text = tr.getText();
            tabNumbers.addAll(tr.getTabNumbers());
            occurrence = tr.getOccurrence();
        }

        public int getConfidence() {
            return confidence;
        }

        public void setConfidence(int confidence) {
            this.confidence = confidence;
        }

        public String getTagName() {
            return tagName;
        }

        public String getText() {
            return text;
        }

        public Set<Integer> getTabNumbers() {
            return tabNumbers;
        }

        public int getOccurrence() {
            return occurrence;
        }

        public void updateTabNumbers(Set<Integer> newTabNumbers) {
            tabNumbers.addAll(newTabNumbers);
        }

        public Set<TagRecord> getTagRecords() {
            return tagRecords;
        }

        /**
         * The match requires the name, the text and the occurrence number to be equal; tab numbers
         * play no part.
         */
        public boolean isTheSameTag(TagRecord tag) {
            return getTagName().equals(tag.getTagName()) && getText().equals(tag.getText())
                    && getOccurrence() == tag.getOccurrence();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ConfidenceStatistics)) return false;

            ConfidenceStatistics that = (ConfidenceStatistics) o;

            if (tagName != null ? !tagName.equals(that.tagName) : that.tagName != null) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;

            return occurrence == that.occurrence;
        }

        @Override
        public int hashCode() {
            int result = tagName != null ? tagName.hashCode() : 0;
            result = 31 * result + (text != null ? text.hashCode() : 0);
            result = 31 * result + occurrence;
            return result;
        }
    }
}
