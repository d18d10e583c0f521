/*
 * Records, for each table cell, the line index of its first line and the left, right, top and
 * bottom edges of the first layout block covering that line, then emits those five values as
 * binary features. onDocumentStart fills featureMap keyed by element position, extract only reads
 * it, and onDocumentComplete empties it, so extract finds values only after onDocumentStart has
 * run for the same document. Depending on the input element class, the values are stored under the
 * cell itself or under every input element the cell covers.
 */
package com.dorsadex.nlp.uima.fe.cell.cellFEs;

import com.google.common.collect.Iterables;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.nlp.component.util.Position;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@FeatureName(FirstLineRectangleFE.FEATURE_NAME)
public class FirstLineRectangleFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "FirstLineRect";
    /**
     * Maps Position keys to the coordinates captured for one document; as a TreeMap it looks keys
     * up by comparing Positions, not by element identity.
     */
    private transient Map<Position, Coordinates> featureMap = new TreeMap<>();


    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> inputElementClass) {
        cacheBuilder.covered(Line.class, Cell.class);
        cacheBuilder.covered(Line.class, LayoutBlock.class);
        cacheBuilder.covered(inputElementClass, Cell.class);

    }
    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> inputElementClass) {
        Map<Cell, Collection<Line>> linesByCells = document.findAllCovered(Cell.class, Line.class);
        for (Map.Entry<Cell, Collection<Line>> entry : linesByCells.entrySet()) {
            Cell cell = entry.getKey();
            Collection<Line> lines = entry.getValue();
            // Cells with no lines produce no entry, so extract returns an empty list for them and
            // for the elements they cover.
            if (!lines.isEmpty()) {
                // The first line is whichever one the collection yields first; the null check only
                // guards the default passed to getFirst.
                Line firstLine = Iterables.getFirst(lines, null);
                if (firstLine != null) {
                    List<LayoutBlock> blocks = document.findCovering(LayoutBlock.class, firstLine);
                    // Only the first covering layout block supplies the rectangle; if the line has
                    // no covering block, the cell is skipped.
                    LayoutBlock firstBlocksWithFirstLine = Iterables.getFirst(blocks, null);
                    if (firstBlocksWithFirstLine != null) {
                        Coordinates coordinates = new Coordinates(firstLine.getLineIndex(), firstBlocksWithFirstLine.getLeftPosition(), firstBlocksWithFirstLine.getRightPosition(), firstBlocksWithFirstLine.getTopPosition(), firstBlocksWithFirstLine.getBottomPosition());
                        // When the input class is Cell or a subtype, the cell's own position is
                        // the key; otherwise each input element inside the cell is keyed
                        // separately.
                        if (Cell.class.isAssignableFrom(inputElementClass)) {
                            featureMap.put(Position.of(cell), coordinates);
                        } else {
                            List<T> covered = document.findCovered(inputElementClass, entry.getKey());
                            for (T element : covered) {
                                // put overwrites, so an element covered by more than one cell
                                // keeps the coordinates of the last cell visited.
                                featureMap.put(Position.of(element), coordinates);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Coordinates coordinates = featureMap.get(Position.of(element));
        if (coordinates == null) {
            return Collections.emptyList();
        }
        List<Feature> featureList = new ArrayList<>();
        // Each value becomes its own feature with weight 1.0, named like FirstLineRect_Base=3 or
        // FirstLineRect_Left=120, and likewise for Right, Top and Bottom.
        Feature baseLine = new Feature(FEATURE_NAME + "_Base" + "=" + coordinates.lineIndex, 1d);
        featureList.add(baseLine);
        Feature leftBlockPosition = new Feature(FEATURE_NAME + "_Left" + "=" + coordinates.left, 1d);
        featureList.add(leftBlockPosition);
        Feature rightBlockPosition = new Feature(FEATURE_NAME + "_Right" + "=" + coordinates.right, 1d);
        featureList.add(rightBlockPosition);
        Feature topBlockPosition = new Feature(FEATURE_NAME + "_Top" + "=" + coordinates.top, 1d);
        featureList.add(topBlockPosition);
        Feature bottomBlockPosition = new Feature(FEATURE_NAME + "_Bottom" + "=" + coordinates.bottom, 1d);
        featureList.add(bottomBlockPosition);
        return featureList;
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        // Clearing here stops positions from one document from matching elements of the next.
        featureMap.clear();
    }

    /**
     * Immutable holder for the line index and the four block edges copied at document start.
     */
    static class Coordinates {
        final int lineIndex;
        final int left;
        final int right;
        final int top;
        final int bottom;

        Coordinates(int lineIndex, int left, int right, int top, int bottom) {
            this.lineIndex = lineIndex;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
