/*
 * Marks text whose line sits beside a keyword in the preceding table cell. onStart pairs the lines
 * of each cell with the lines of the cell just before it, by position. It records which lowercase
 * keywords occur in each previous line, keyed by the begin and end offsets of the current line or
 * of the focus elements it covers. extract looks up the focus element's offsets and emits one
 * feature per keyword, and onComplete clears the map between documents.
 */
package com.dorsadex.vds.nlp.uima.fe;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Line;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Feature that check if cell have some keywords at the same line as in previous cell.
 */
@DependsOn({Cell.class, Line.class})
@FeatureName(CellSameLineKeywordsFE.FEATURE_NAME)
public class CellSameLineKeywordsFE<FOCUS_T extends Element> implements FeatureExtractor<FOCUS_T>
{
    public static final String FEATURE_NAME = "SLKwrd";

    private final Collection<String> keywords;
    // Keyed by offsets rather than element objects, so any element with the same span shares an
    // entry; a later pairing for the same span overwrites an earlier one.
    private Map<Pair<Integer, Integer>, Set<String>> featureMap = new TreeMap<>();

    public CellSameLineKeywordsFE(Collection<String> keywords)
    {
        // Lowercasing into a set drops duplicates that differ only in case, and matches the
        // lowercased line text in onStart.
        this.keywords = keywords.stream().map(String::toLowerCase).collect(Collectors.toSet());
    }

    @OnDocumentStart
    public void onStart(Document document, Class<FOCUS_T> focusTClass)
    {
        Map<Cell, Collection<Line>> cellLines = document.findAllCovered(Cell.class, Line.class);

        for (Map.Entry<Cell, Collection<Line>> cellLineEntry : cellLines.entrySet())
        {
            Cell cell = cellLineEntry.getKey();

            List<Cell> previous = document.findPrevious(Cell.class, cell, 1);

            if (CollectionUtils.isNotEmpty(previous))
            {
                Cell previousCell = previous.iterator().next();

                Collection<Line> lines = cellLineEntry.getValue();
                // When the previous cell has no entry in the same map, the current cell is
                // skipped.
                Collection<Line> previousLines = cellLines.get(previousCell);

                if (previousLines != null)
                {
                    Iterator<Line> previousLineIterator = previousLines.iterator();
                    Iterator<Line> lineIterator = lines.iterator();

                    // Lines pair by position until the shorter cell runs out: with previous lines
                    // "Net tax" and "Total" and three current lines, the first gets {"tax"}, the
                    // second an empty set and the third no entry.
                    while (previousLineIterator.hasNext() && lineIterator.hasNext())
                    {
                        Line prevLine = previousLineIterator.next();
                        Line line = lineIterator.next();

                        // Matching is a case-insensitive substring test, so "tax" also matches
                        // "Taxable".
                        Set<String> keywordsInLine = keywords.stream()
                                .filter(k -> prevLine.getText().toLowerCase().contains(k))
                                .collect(Collectors.toSet());

                        if (Line.class.isAssignableFrom(focusTClass))
                        {
                            featureMap.put(Pair.of(line.getBegin(), line.getEnd()), keywordsInLine);
                        }
                        else
                        {
                            List<FOCUS_T> tokens = (List<FOCUS_T>) document.findCovered(focusTClass, line);
                            for (FOCUS_T token : tokens)
                            {
                                featureMap.put(Pair.of(token.getBegin(), token.getEnd()), keywordsInLine);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Collection<Feature> extract(Document document, FOCUS_T focusElement)
    {
        Set<String> kwds = featureMap.get(Pair.of(focusElement.getBegin(), focusElement.getEnd()));
        // Only spans never paired get null; a paired span with no matches holds an empty set and
        // also yields no features.
        if (kwds == null)
        {
            return Collections.emptyList();
        }

        // One feature is produced per matched keyword, named after it: "tax" gives "SLKwrd_tax".
        return kwds.stream().map(kwd -> new Feature(FEATURE_NAME + "_" + kwd, 1.0)).collect(Collectors.toList());
    }

    @OnDocumentComplete
    public void onComplete()
    {
        featureMap.clear();
    }
}
