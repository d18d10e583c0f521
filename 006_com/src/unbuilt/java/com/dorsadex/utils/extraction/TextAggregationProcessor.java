/*
 * Merges several tagged copies of the same text, one per rater, into a single tagged document.
 * process marks empty-value cells with a placeholder and strips every tag whose name is not an
 * answer code. It then finds each remaining tag's position and occurrence number in the first
 * document's plain text, and groups equal tags across documents into ConfidenceStatistics that
 * count how many records back them. Groups are sorted by that count and their records are handed
 * to SkipTagTokenizer, skipping any whose span partly overlaps one already placed. Further public
 * helpers test for non-HTML tags, reduce markup to plain text and remove per-render attributes.
 */
package com.dorsadex.utils.extraction;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Implements text aggregation
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "WeakerAccess"})
public class TextAggregationProcessor {

    // Placeholder text appended right after each empty-value opening tag, so the element gets text
    // that can be located; calculateRecordIndex searches for it instead of the record text when
    // the record reports isEmptyCell.
    public static final String NBSP = "n_b_s_p";
    // Matches one whole opening tag whose data-value attribute, single- or double-quoted, is the
    // escaped &nbsp; entity; process replaces it with "$0" plus NBSP, which keeps the tag and adds
    // the placeholder after it.
    public static final String EMPTY_TAG_REGEXP = "<[^>]*data-value=['\"]\\&amp;nbsp;['\"][^>]*>";
    private static final String CONFIDENCE = "confidence";
    private static final String STRAIGHT_SLASH = "/";
    private static final String ESCAPE_PROPERTIES = "/escape-characters.properties";
    // Alternation of standard HTML tag names; split into HTML_TAGS_LIST, it is the exclusion list
    // isTextContainsTags uses to decide which tags count as extraction tags.
    private static final String HTML_TAGS = "a|abbr|acronym|address|applet|area|article|aside|audio|b|base|basefont|" +
            "bdi|bdo|bgsound|big|blink|blockquote|body|br|button|canvas|caption|center|cite|code|col|colgroup|content|" +
            "data|datalist|dd|decorator|del|details|dfn|dialog|dir|div|dl|dt|element|em|embed|fieldset|figcaption|" +
            "figure|font|footer|form|frame|frameset|h1|h2|h3|h4|h5|h6|head|header|hgroup|hr|html|i|iframe|img|input|" +
            "ins|isindex|kbd|keygen|label|legend|li|link|listing|main|map|mark|marquee|menu|menuitem|meta|meter|nav|" +
            "nobr|noframes|noscript|object|ol|optgroup|option|output|p|param|picture|plaintext|pre|progress|q|rp|rt|" +
            "ruby|s|samp|script|section|select|shadow|small|source|spacer|span|strike|strong|style|sub|summary|sup|" +
            "table|tbody|td|template|textarea|tfoot|th|thead|time|title|tr|track|tt|u|ul|var|video|wbr|xmp";

    // Names added to the HTML exclusion list by the ExcludeHtmlOcr variants, so these tags are not
    // reported or collected either.
    private static final String OCR_TAGS = "formatting|line|page";

    private static final String HTML_OCR_TAGS = HTML_TAGS + "|" + OCR_TAGS;

    // HTML tags sets
    private static final String BLOCK_ELEMENTS = "address|article|aside|audio|blockquote|canvas|dd|div|dl|fieldset|" +
            "figcaption|figure|footer|form|h1|h2|h3|h4|h5|h6|header|hgroup|li|noscript|ol|output|p|pre|section|" +
            "table|tfoot|tr|ul|video";
    // Inline tags are deleted outright by removeAllTags, while block closing tags become a
    // newline. The \b in the cleanup patterns keeps a short name such as b from matching the start
    // of blockquote.
    private static final String INLINE_ELEMENTS = "a|abbr|acronym|applet|area|b|base|basefont|bdi|bdo|bgsound|big|" +
            "blink|body|button|caption|center|cite|code|col|colgroup|content|data|datalist|decorator|del|details|dfn|" +
            "dialog|dir|dt|element|em|embed|font|frame|frameset|head|hr|html|i|iframe|img|input|ins|isindex|kbd|" +
            "keygen|label|legend|link|listing|main|map|mark|marquee|menu|menuitem|meta|meter|nav|nobr|noframes|object|" +
            "optgroup|option|param|picture|plaintext|progress|q|rp|rt|ruby|s|samp|script|select|shadow|small|source|" +
            "spacer|span|strike|strong|style|sub|summary|sup|tbody|template|textarea|thead|time|title|track|tt|u|var|wbr|xmp";
    // A br, opening or self-closing, becomes a line break in removeAllTags.
    private static final String TRANSITION_ELEMENTS = "br";
    // Table cell closings become a single space, so adjacent cells stay separated on one line.
    private static final String BOX_ELEMENTS = "td|th";

    // HTML tags lists
    private static final List<String> HTML_TAGS_LIST = Arrays.asList(StringUtils.split(HTML_TAGS, "|"));
    private static final List<String> HTML_OCR_TAGS_LIST = Arrays.asList(StringUtils.split(HTML_OCR_TAGS, "|"));

    // Tags cleanups
    private static final String CLEANUP_ELEMENT_PLACEHOLDER = "(?i)</?(%s)\\b[^>]*>";
    // Matches any opening or closing tag whose name does not start with one of the alternatives;
    // cleanupHtmlTags fills in the answer codes, so every other tag is dropped and its text kept.
    private static final String EXCLUDING_CLEANUP_PLACEHOLDER = "(?i)</?(?!%s)\\b[^>]*>";
    // The opening-only and closing-only forms let removeAllTags treat the start and end of block
    // and cell elements differently.
    private static final String CLEANUP_OPEN_NODE_PLACEHOLDER = "(?i)<(%s)\\b[^>]*>";
    private static final String CLEANUP_CLOSE_NODE_PLACEHOLDER = "(?i)</(%s)\\b[^>]*>";

    // Only static methods; instances are not needed.
    private TextAggregationProcessor() {
    }

    // Same as the three-argument form with confidence written into the restored tags.
    public static String process(List<String> documents, Set<String> answerCodes) {
        return process(documents, answerCodes, true);
    }

    /**
     * Aggregate VT documents into one aggregated document.
     * Each document in input list is from one rater.
     * Only tags including to attribute "answerCodes" will be saved.
     *
     * @param documentsOrig tagged text documents from different raters
     * @param answerCodes   set of codes
     * @param includeConfidence whether confidence is written into the restored tags
     * @return aggregated document
     */
    public static String process(List<String> documentsOrig, Set<String> answerCodes, boolean includeConfidence) {
        // A null or empty list is rejected before any work; the first element is needed as the
        // base text.
        if (documentsOrig == null || documentsOrig.isEmpty()) {
            throw new IllegalArgumentException("Empty tagged texts");
        }

        List<String> documents = new LinkedList<>();
        for (String docOrig : documentsOrig) {
            // Every document, not just the base, gets the placeholder, so empty cells can be
            // located and grouped across raters.
            documents.add(docOrig.replaceAll(EMPTY_TAG_REGEXP, "$0"+NBSP));
        }

        // The first rater's text, re-serialised by jsoup without pretty printing, becomes the
        // base. It is taken before answer-code cleanup, so its answer tags are still present until
        // cleanupExtractionTags removes them for the tokenizer.
        String baseDocument = parseDocument(documents.get(0)).html();
        documents = cleanupHtmlTags(documents, answerCodes);

        // Tag positions from every document are measured against this tag-free base text, so rater
        // texts that differ from the first are only matched where their tagged text occurs in it.
        String plainDoc = stripTags(baseDocument);
        AggregationStatistics aggregationStatistics = new AggregationStatistics(plainDoc);
        for (String doc : documents) {
            // gather the statistics of the documents
            aggregationStatistics.addDocumentStats(collectDocumentTags(doc));
        }
        // Groups come back with the highest record count first; records inside each group already
        // carry the group's confidence and tab numbers.
        List<ConfidenceStatistics> confidenceStatistics = aggregationStatistics.getSortedMajorityStats();
        // The tokenizer works on the base text with answer tags removed, so the only answer tags
        // in the output are the ones restoreTag puts back.
        SkipTagTokenizer tokenizer = new SkipTagTokenizer(cleanupExtractionTags(baseDocument, answerCodes), documents.size(), includeConfidence);

        // finally, insert tags following it
        List<TagRecord> addedList = new ArrayList<>();
        // Greedy placement: because groups are sorted, a tag with more backing wins over a later
        // one whose span partly overlaps it. A record is kept only when restoreTag reports
        // success.
        for (ConfidenceStatistics statistics : confidenceStatistics) {
            for (TagRecord record : statistics.getTagRecords()) {
                if (safeToAdd(record, addedList)) {
                    boolean added = tokenizer.restoreTag(record, addedList);
                    if (added) {
                        addedList.add(record);
                    }
                }
            }
        }

        return tokenizer.processedDoc();
    }

    /**
     * Checks the percentage of confidence, which greater than the assigned limit.
     * In case it is less than the assigned limit, then remove such a tag.
     *
     * @param document tagged text document
     * @param confidenceThreshold confidence threshold limit
     * @return tagged text which satisfies limit condition
     */
    @Deprecated
    public static String filter(String document, double confidenceThreshold) {
        // Parsed with the XML parser so custom tag names survive unchanged.
        Document doc = Jsoup.parse(document, StandardCharsets.UTF_8.name(), Parser.xmlParser());
        Elements elementsByConfidenceThreshold = doc.getElementsByAttribute(CONFIDENCE);
        if (elementsByConfidenceThreshold == null || elementsByConfidenceThreshold.isEmpty()) {
            return document;
        }

        for (Element element : elementsByConfidenceThreshold) {
            String confidenceAttrValue = element.attr(CONFIDENCE);
            // The attribute holds two numbers split on a slash; a value without a slash throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            String[] confidenceValues = confidenceAttrValue.split(STRAIGHT_SLASH);
            double currentConfidence = Double.parseDouble(confidenceValues[0]);
            double maxCurrentConfidence = Double.parseDouble(confidenceValues[1]);
            // For example "2/3" gives 66.67 percent; with a threshold of 70 the element is swapped
            // for a data node of its inner HTML, so the tag disappears but its content stays.
            double confidencePercentage = (currentConfidence / maxCurrentConfidence) * 100;
            if (confidencePercentage < confidenceThreshold) {
                element.replaceWith(new DataNode(element.html(), ""));
            }
            element.removeAttr(CONFIDENCE);
        }

        // Pretty printing is off so the text's original whitespace is not reformatted.
        doc.outputSettings().prettyPrint(false);
        return doc.html();
    }

    /**
     * Determines whether the document contains tags other than HTML tags.
     *
     * @param document tagged text document
     * @return whether document contains non-HTML tags
     */
    public static boolean isTextContainsTags(String document) {
        // Removing every tag whose name is not in the HTML list changes the length only if such a
        // tag exists; a null document counts as having none.
        return document != null && document.length() != cleanupTags(document, HTML_TAGS_LIST).length();
    }

    /**
     * Determines whether the document contains tags other than HTML tags
     * and the <b>&lt;formatting&gt;</b>, <b>&lt;line&gt;</b> and <b>&lt;page&gt;</b> tags.
     *
     * @param document HTML tagged text document
     * @return whether document contains tags other than HTML and OCR tags
     */
    public static boolean isTextContainsTagsExcludeHtmlOcr(String document) {
        return document != null && document.length() != cleanupTags(document, HTML_OCR_TAGS_LIST).length();
    }

    private static List<String> cleanupHtmlTags(List<String> docs, Set<String> answerCodes) {
        List<String> result = new ArrayList<>();
        // With an empty answer-code set the lookahead is empty and always fails, so no tag is
        // removed.
        String cleanupRegex = String.format(EXCLUDING_CLEANUP_PLACEHOLDER, StringUtils.join(answerCodes, "|"));
        for (String doc : docs) {
            result.add(doc.replaceAll(cleanupRegex, ""));
        }
        return result;
    }

    // True for an empty list; otherwise the new span must be compatible with every span already
    // placed.
    private static boolean safeToAdd(TagRecord newRecord, List<TagRecord> addedRecords) {
        for (TagRecord oldRecord : addedRecords) {
            if (!validatePair(newRecord, oldRecord)) {
                return false;
            }
        }

        return true;
    }

    // The rules run in a fixed order, then any leftover tag is deleted and the result normalised.
    // For example "<p>a</p><p>b<br/>c</p>" becomes "a\nb\nc\n" and then "a\nb\nc".
    public static String removeAllTags(String document) {
        String result = document;

        result = processCleanupRule(result, CLEANUP_ELEMENT_PLACEHOLDER, INLINE_ELEMENTS, "");
        result = processCleanupRule(result, CLEANUP_OPEN_NODE_PLACEHOLDER, BLOCK_ELEMENTS, "");
        result = processCleanupRule(result, CLEANUP_CLOSE_NODE_PLACEHOLDER, BLOCK_ELEMENTS, "\n");
        result = processCleanupRule(result, CLEANUP_OPEN_NODE_PLACEHOLDER, BOX_ELEMENTS, "");
        result = processCleanupRule(result, CLEANUP_CLOSE_NODE_PLACEHOLDER, BOX_ELEMENTS, " ");
        result = processCleanupRule(result, CLEANUP_ELEMENT_PLACEHOLDER, TRANSITION_ELEMENTS, "\n");

        result = result.replaceAll("<[^>]*>", "");

        return normalizeOutput(result);
    }

    // Removes a numeric tagorder, the exact extraction-tag class and any title or
    // data-original-title attribute. Each pattern needs a leading space and double quotes; null
    // input returns null.
    public static String cleanDynamicAttributesFromTaggedText(String taggedText) {
        if (taggedText != null) {
            return taggedText.replaceAll(" tagorder=\"\\d+\"", "")
                    .replaceAll(" class=\"extraction-tag\"", "")
                    .replaceAll(" title=\"[^\"]*\"", "")
                    .replaceAll(" data-original-title=\"[^\"]*\"", "");
        }
        return null;
    }

    // Spans are inclusive, [index, index + length - 1]. With tr1 at 5 of length 3, giving [5,7],
    // and tr2 at 7 of length 4, giving [7,10], they share 7 and neither contains the other, so the
    // pair is rejected. Identical spans count as nested and are allowed.
    private static boolean validatePair(TagRecord tr1, TagRecord tr2) {
        int a1 = tr1.getIndex();
        int b1 = a1 + tr1.getText().length() - 1;
        int a2 = tr2.getIndex();
        int b2 = a2 + tr2.getText().length() - 1;

        return (a1 > b2    // has no intersection
                || b1 < a2
                || (a1 >= a2 && b1 <= b2)   // is subset
                || (a1 <= a2 && b1 >= b2)); // is superset
    }

    // Every element except the root becomes a record, HTML tags included.
    public static List<TagRecord> collectDocumentTags(String doc) {
        return collectDocumentTags(doc, Collections.emptyList());
    }

    public static List<TagRecord> collectDocumentTagsExcludeHtmlOcr(String doc) {
        return collectDocumentTags(doc, HTML_OCR_TAGS_LIST);
    }

    // Extended escape mode and no pretty printing make html() reproduce the text with named
    // entities and no added whitespace.
    private static Document parseDocument(String doc) {
        Document document = Jsoup.parse(doc, StandardCharsets.UTF_8.name(), Parser.xmlParser());
        Document.OutputSettings settings = document.outputSettings();
        settings.prettyPrint(false);
        settings.escapeMode(Entities.EscapeMode.extended);
        return document;
    }

    private static List<TagRecord> collectDocumentTags(String doc, List<String> excludedTags) {
        Document document = parseDocument(doc);
        Elements elements = document.getAllElements();

        List<TagRecord> allRecords = new ArrayList<>();
        // The first pass builds one record per element in document order; positions are filled in
        // by the second pass.
        for (Element e : elements) {
            String tagName = e.tagName();
            if ("#root".equals(tagName) || excludedTags.contains(tagName)) {
                continue;
            }
            String tabnumber = e.attr("tabnumber");

            allRecords.add(new TagRecord(tagName, getTagAttributes(e), getOriginalText(e), tabnumber));
        }

        List<TagRecord> result = new ArrayList<>();
        String lowerDoc = doc.toLowerCase();
        Map<String, Integer> tagStartIndexes = new HashMap<>();
        for (TagRecord record : allRecords) {
            // Each search for a tag name starts one character past that name's previous match, so
            // the nth element with a name is paired with the nth "<name" in the raw text.
            Integer fromIndex = tagStartIndexes.get(record.getTagName());

            if (fromIndex == null) {
                fromIndex = 0;
            } else {
                fromIndex++;
            }

            Pattern pattern = Pattern.compile("<" + record.getTagName() + "\\b[^>]*");
            Matcher matcher = pattern.matcher(doc);
            int tagIndex = -1;
            if (matcher.find(fromIndex)) {
                tagIndex = matcher.start();
            }

            // Plain text before the opening tag gives both values. The occurrence is the number of
            // matches of the record text in that text plus one; the index is that text's length
            // minus one, which addDocumentStats later replaces.
            String plainAnteriorText = stripTags(lowerDoc.substring(0, tagIndex));
            record.setOccurrence(calculateOccurrence(plainAnteriorText, record.getText()));
            record.setIndex(plainAnteriorText.length() - 1);
            tagStartIndexes.put(record.getTagName(), tagIndex);

            // An equal record already collected takes this record's tab numbers, and this one is
            // dropped.
            if (!result.contains(record)) {
                result.add(record);
            } else {
                for (TagRecord tagRecord : result) {
                    if (tagRecord.equals(record)) {
                        tagRecord.getTabNumbers().addAll(record.getTabNumbers());
                    }
                }
            }
        }

        return result;
    }

    // Removes tabnumber from the parsed element itself, so the attribute string stored in the
    // record never includes it.
    private static String getTagAttributes(Element e) {
        e.removeAttr("tabnumber");
        return e.attributes().toString();
    }

    // The element's inner HTML with all markup removed, so the text of nested tags counts as this
    // tag's text.
    private static String getOriginalText(Element cell) {
        return stripTags(cell.html());
    }

    // Counts overlapping matches because the search resumes one character after each hit. For
    // "aaa" and "aa" there are 2 hits, returning 3: the next match would be the third. Empty text
    // returns 0.
    private static int calculateOccurrence(String text, String str) {
        if (str.isEmpty()) {
            return 0;
        }

        int i = 0;
        int index = 0;

        while (index != -1) {
            index = text.indexOf(str, index);

            if (index > -1) {
                index = index + 1;
                i++;
            }
        }
        return i + 1;
    }

    // Drops every span from < to the next >, keeping everything between tags.
    private static String stripTags(String str) {
        return str.replaceAll("<[^>]*>", "");
    }

    // Gathers every node name the XML parser finds, excluding the given names. It then deletes
    // each collected name's opening and closing tags by regex, keeping their content.
    private static String cleanupTags(String doc, List<String> excludedTags) {
        Set<String> extractionTags = new HashSet<>();
        Elements elements = Jsoup.parse(doc, StandardCharsets.UTF_8.name(), Parser.xmlParser()).getAllElements();
        for (Element element : elements) {
            if (!excludedTags.contains(element.nodeName())) {
                extractionTags.add(element.nodeName());
            }
        }

        // Removing extractionTags tags
        for (String tag : extractionTags) {
            String replaceRegex = String.format(CLEANUP_ELEMENT_PLACEHOLDER, tag);
            doc = doc.replaceAll(replaceRegex, "");
        }

        return doc;
    }


    // Deletes the answer-code tags themselves while keeping the text they enclosed.
    private static String cleanupExtractionTags(String doc, Set<String> extractionTags) {
        for (String tag : extractionTags) {
            String replaceRegex = String.format(CLEANUP_ELEMENT_PLACEHOLDER, tag);
            doc = doc.replaceAll(replaceRegex, "");
        }

        return doc;
    }

    // Each property value is read as a hexadecimal number and cast to a char, which is mapped to
    // the property key; a read failure becomes MissingResourceException.
    private static Map<Character, String> loadEscapeCharacters(String filename) {
        Properties properties = new Properties();
        Map<Character, String> entities = new HashMap<>();
        try (InputStream in = TextAggregationProcessor.class.getResourceAsStream(filename)) {
            properties.load(in);
        } catch (IOException ex) {
            throw new MissingResourceException("Error loading resource: " + ex.getMessage(), TextAggregationProcessor.class.getSimpleName(), filename);
        }

        for (Map.Entry entry : properties.entrySet()) {
            Character val = (char) Integer.parseInt((String) entry.getValue(), 16);
            String name = (String) entry.getKey();
            entities.put(val, name);
        }

        return entities;
    }

    // Fills the element alternation into the pattern and replaces every match with the given
    // string.
    private static String processCleanupRule(String document, String regexpPlaceholder,
                                             String cleanupElements, String replaceChar) {
        String cleanupRegex = String.format(regexpPlaceholder, cleanupElements);
        return document.replaceAll(cleanupRegex, replaceChar);
    }

    // Removes a space before a newline and collapses runs of newlines to one. It then decodes four
    // entities and trims the ends.
    private static String normalizeOutput(String doc) {
        String result = doc.replaceAll(" \\n", "\n");
        result = result.replaceAll("\\n[\\n]+", "\n");
        result = result.replaceAll("&nbsp;", " ").replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<").replaceAll("&gt;", ">");

        return result.trim();
    }

    // Collects records from all documents against the lowercased base text. Its groups live in a
    // HashSet, so their equality must depend only on fields that do not change after insertion.
    static class AggregationStatistics {
        private String plainDoc;
        private Set<ConfidenceStatistics> confidenceStats = new HashSet<>();

        AggregationStatistics(String plainDoc) {
            this.plainDoc = plainDoc.toLowerCase();
        }

        /**
         * Must run after every addDocumentStats call, since it writes each group's final count and
         * tab numbers into its records. Ties on count put longer text first, then sort by tag
         * name; with equal counts, "foobar" comes before "foo".
         */
        List<ConfidenceStatistics> getSortedMajorityStats() {
            List<ConfidenceStatistics> confidenceStatistics = new ArrayList<>(confidenceStats);
            for (ConfidenceStatistics statistics : confidenceStatistics) {
                for (TagRecord record : statistics.getTagRecords()) {
                    record.setConfidence(statistics.getConfidence());
                    record.setTabIndexes(statistics.getTabNumbers());
                }
            }

            confidenceStatistics.sort((o1, o2) -> {
                if (o1.getConfidence() > o2.getConfidence()) {
                    return -1;
                } else if (o1.getConfidence() < o2.getConfidence()) {
                    return 1;
                } else {
                    if (o1.getText().length() < o2.getText().length()) {
                        return 1;
                    } else if (o1.getText().length() > o2.getText().length()) {
                        return -1;
                    } else {
                        return o1.getTagName().compareTo(o2.getTagName());
                    }
                }
            });

            return confidenceStatistics;
        }

        /**
         * Records whose occurrence cannot be found in the base text get -1 and are left out of
         * every group. Others take their position in the base, and their group's count rises by
         * one per record.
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

        /**
         * Linear scan on the same fields that ConfidenceStatistics.equals uses.
         */
        private ConfidenceStatistics fetchStatistic(TagRecord tr) {
            for (ConfidenceStatistics statistics : confidenceStats) {
                if (statistics.isTheSameTag(tr)) {
                    return statistics;
                }
            }

            return null;
        }

        /**
         * @param record TagRecord
         * @return index of record in document
         */
        int calculateRecordIndex(TagRecord record) {
            int index = 0;
            int counter = 0;

            String recordText = record.isEmptyCell() ? NBSP : record.getText();
            while (index != -1) {
                if (counter >= record.getOccurrence()) {
                    break;
                }
                index = plainDoc.indexOf(recordText, index);

                if (index != -1) {
                    index = index + 1;
                    counter++;
                }
            }

            return index != -1 ? index - 1 : -1;
        }
    }

    // One group per tag name, text and occurrence, where confidence is the number of records added
    // across documents and tabNumbers is the union of their tab numbers.
    private static class ConfidenceStatistics {
        private String tagName;
        private String text;
        private Set<Integer> tabNumbers = new HashSet<>();
        private int confidence = 0;
        private Set<TagRecord> tagRecords = new HashSet<>();
        private int occurrence;

        public ConfidenceStatistics(TagRecord tr) {
            this.tagName = tr.getTagName();
            this.text = tr.getText();
            this.tabNumbers.addAll(tr.getTabNumbers());
            this.occurrence = tr.getOccurrence();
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
            this.tabNumbers.addAll(newTabNumbers);
        }

        public Set<TagRecord> getTagRecords() {
            return tagRecords;
        }

        /**
         * Equivalent to equals applied to a record, so fetchStatistic and the HashSet agree on
         * what is the same tag.
         */
        public boolean isTheSameTag(TagRecord tag) {
            return getTagName().equals(tag.getTagName()) &&
                    getText().equals(tag.getText()) &&
                    getOccurrence() == tag.getOccurrence();
        }

        /**
         * Leaves out the count, tab numbers and records, which change after the group is in the
         * set, so its hash stays stable.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConfidenceStatistics)) {
                return false;
            }

            ConfidenceStatistics that = (ConfidenceStatistics) o;


            if (tagName != null ? !tagName.equals(that.tagName) : that.tagName != null) {
                return false;
            }
            if (text != null ? !text.equals(that.text) : that.text != null){
                return false;
            }
            if (occurrence != that.occurrence){
                return false;
            }
            return true;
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
