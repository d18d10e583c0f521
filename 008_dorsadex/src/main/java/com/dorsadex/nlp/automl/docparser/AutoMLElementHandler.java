/*
 * Builds the element descriptors of one document from the tag start and end events a parser
 * delivers, and adds tokens cut from the collected text. startTag only moves counters: a stack of
 * row and column positions with one entry per open table, and running page and line numbers.
 * endTag reads those counters to number rows, cells, pages and lines, and adds the descriptors for
 * the closing tag before handing the tag on to the base handler. Nothing resets the counters, so
 * numbering runs across everything one instance sees. Descriptors come out in tag-closing order,
 * followed by the tokens in text order.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.nlp.uima.util.BlockTagUtil;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Tag;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Maps the tags of a parsed document to element descriptors:
 * <ul>
 * <li>every tag gives a {@link Tag} with its name and attributes;</li>
 * <li>{@code table}, or a {@code block} whose block type is table, gives a {@link Table};
 * {@code tr} a {@link Row} numbered within its table; {@code td}/{@code th} a {@link Cell} with its
 * row and column number (from 0);</li>
 * <li>{@code page} gives a {@link Page} and {@code line} a {@link Line}, numbered through the
 * document from 0;</li>
 * <li>{@code block} gives a {@link LayoutBlock} with its l/t/r/b position;</li>
 * <li>{@code ner} or {@code entity} gives a {@link NamedEntity} of its {@code type} attribute
 * with its {@code score};</li>
 * <li>a tag of class {@code extraction-tag} is a gold answer: it gives a {@link GoldField} named
 * by the tag, valued by {@code data-value}, with all its attributes, when the configured gold
 * fields are empty or name it.</li>
 * </ul>
 * Tokens are cut from the collected text: runs of letters and digits, joined by inner
 * {@code . , / : - '} (so amounts, dates and codes stay whole), and each other non-space character.
 */
public class AutoMLElementHandler extends BaseAutoMLElementHandler {

    /**
     * Example: "Total: 1,234.50 EUR" gives Total, :, 1,234.50 and EUR. A trailing "." after a word
     * stays a separate token, because the joiner needs a letter or digit after it.
     */
    private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{N}]+(?:[.,/:\\-'][\\p{L}\\p{N}]+)*|[^\\s\\p{L}\\p{N}]");
    private static final String GOLD_CLASS = "extraction-tag";

    private final Set<String> goldFields;
    private final List<Element.ElementDescriptor> descriptors = new ArrayList<>();
    /**
     * One [row, column] pair per open table, innermost on top. Both start at -1, so the first tr
     * or cell moves to 0.
     */
    private final Deque<int[]> tables = new ArrayDeque<>();
    /**
     * Keyed by tag object. TagDTO defines no equals or hashCode of its own, so two tags with equal
     * names and attributes stay separate entries.
     */
    private final Map<TagDTO, int[]> cellPositions = new HashMap<>();
    /**
     * Starts at -1, like lineIndex, so the first page or line tag is numbered 0.
     */
    private int pageIndex = -1;
    private int lineIndex = -1;

    public AutoMLElementHandler(Set<String> goldFields) {
        this.goldFields = goldFields;
    }

    @Override
    List<Element.ElementDescriptor> getDescriptors() {
        // The tag descriptors are copied, so repeated calls do not pile tokens into the stored
        // list. Token offsets are positions in getText().
        List<Element.ElementDescriptor> all = new ArrayList<>(descriptors);
        Matcher matcher = TOKEN.matcher(getText());
        while (matcher.find()) {
            all.add(Token.descriptor().setBegin(matcher.start()).setEnd(matcher.end()));
        }
        return all;
    }

    @Override
    void startTag(TagDTO tag) {
        String name = tag.getName().toLowerCase(Locale.ROOT);
        // The table test comes before tr/td/th, so a tag that is a table by its block type is
        // never also counted as a row or cell here.
        if (isTable(tag)) {
            // [current row, current column]
            tables.push(new int[]{-1, -1});
        } else if ("tr".equals(name) && !tables.isEmpty()) {
            int[] table = tables.peek();
            // Each tr moves the innermost table to its next row and resets the column, so the next
            // cell becomes column 0. A tr or cell outside any table changes nothing.
            table[0]++;
            table[1] = -1;
        } else if (("td".equals(name) || "th".equals(name)) && !tables.isEmpty()) {
            int[] table = tables.peek();
            table[1]++;
            // A cell before any tr in its table has row -1, which is stored as row 0. Example:
            // <table><td> gives cell (0,0).
            cellPositions.put(tag, new int[]{Math.max(table[0], 0), table[1]});
        } else if ("page".equals(name)) {
            pageIndex++;
        } else if ("line".equals(name)) {
            lineIndex++;
        }
    }

    @Override
    protected void endTag(TagDTO tag) {
        int begin = tag.getStartIndex();
        int end = tag.getEndIndex();
        String name = tag.getName().toLowerCase(Locale.ROOT);
        Map<String, String> attributes = tag.getAttributes();

        // Every closed tag yields a Tag descriptor, added before the specialised descriptors for
        // it. The name keeps its written case, while the checks below use the lower-cased name.
        descriptors.add(Tag.descriptor().setName(tag.getName()).setAttributes(attributes).setBegin(begin).setEnd(end));

        if (isTable(tag)) {
            // Pops the innermost table, matching the push in startTag. ArrayDeque.poll returns
            // null on an empty stack instead of throwing.
            tables.poll();
            descriptors.add(Table.descriptor().setBegin(begin).setEnd(end));
        }
        if ("tr".equals(name) && !tables.isEmpty()) {
            // With balanced tags, any nested table has already been popped, so the top of the
            // stack is the table this row opened in.
            descriptors.add(Row.descriptor().setRowIndex(tables.peek()[0]).setBegin(begin).setEnd(end));
        }
        // remove both reads and forgets the position, so the map holds only cells that are still
        // open.
        int[] cell = cellPositions.remove(tag);
        if (cell != null) {
            descriptors.add(Cell.descriptor().setRowIndex(cell[0]).setColumnIndex(cell[1]).setBegin(begin).setEnd(end));
        }
        if ("page".equals(name)) {
            descriptors.add(Page.descriptor().setPageIndex(pageIndex).setBegin(begin).setEnd(end));
        }
        if ("line".equals(name)) {
            descriptors.add(Line.descriptor().setLineIndex(lineIndex).setBegin(begin).setEnd(end));
        }
        if ("block".equals(name)) {
            descriptors.add(LayoutBlock.descriptor()
                    .setLeft(position(attributes, "l"))
                    .setTop(position(attributes, "t"))
                    .setRight(position(attributes, "r"))
                    .setBottom(position(attributes, "b"))
                    .setBegin(begin).setEnd(end));
        }
        // An entity tag without a type yields only its Tag descriptor. A missing or unreadable
        // score counts as 1.0.
        if (("ner".equals(name) || "entity".equals(name)) && attributes.get("type") != null) {
            descriptors.add(NamedEntity.descriptor()
                    .setType(attributes.get("type"))
                    .setScore(number(attributes.get("score"), 1.0))
                    .setBegin(begin).setEnd(end));
        }
        if (isGold(tag)) {
            GoldField.Descriptor gold = GoldField.descriptor()
                    .setName(tag.getName())
                    .setValue(attributes.get("data-value"))
                    .setBegin(begin)
                    .setEnd(end);
            // All attributes, data-value and class included, are also copied onto the gold field.
            attributes.forEach(gold::setAttribute);
            descriptors.add(gold);
        }
        super.endTag(tag);
    }

    private boolean isGold(TagDTO tag) {
        String classes = tag.getAttributes().get("class");
        // StringUtils.split splits on whitespace, so class="box extraction-tag" matches while
        // class="extraction-tags" does not; a missing class never matches.
        boolean goldTag = classes != null && Arrays.asList(StringUtils.split(classes)).contains(GOLD_CLASS);
        // An empty goldFields set accepts every gold tag. Otherwise the tag name must match
        // exactly, case included.
        return goldTag && (goldFields.isEmpty() || goldFields.contains(tag.getName()));
    }

    private static boolean isTable(TagDTO tag) {
        return BlockTagUtil.isTableBlock(tag.getName(), tag.getAttributes());
    }

    private static int position(Map<String, String> attributes, String name) {
        // Missing or non-numeric l/t/r/b values become 0. The int cast truncates decimals toward
        // zero, e.g. "12.9" gives 12.
        return (int) number(attributes.get(name), 0);
    }

    private static double number(String value, double defaultValue) {
        // Null, empty or all-space text gives the default, as does text that Double.parseDouble
        // rejects after trimming.
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
