/*
 * Reports where the focus element sits among elements of its own runtime class inside each
 * covering element of a configured search class, together with how many such elements that cover
 * holds. The constructor fixes the search class. init registers a two-way cache between the search
 * class and the focus class, so that findCovering and findCovered can be answered in extract.
 * Every cover adds one pos_in_cell feature and one cell_size feature, whatever the search class
 * is. A focus with no cover yields an empty list.
 */
package com.dorsadex.vds.nlp.uima.fe.sentence.position;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This Extractor detects a position of the Focus element inside another element (e.g. token is first in cell),
 * thus useful in entity extractors for the cells contents.
 * </p>
 * It also provides a size feature that details the embedding element characteristics.
 */
@DependsOn({LayoutBlock.class, Cell.class, Token.class})
@FeatureName(PositionInCoveringFE.FEATURE_NAME)
public class PositionInCoveringFE<FOCUS_T extends Element, SEARCH_T extends Element> implements FeatureExtractor<FOCUS_T> {

    public static final String FEATURE_NAME = "PinC";
    public static final String FEATURE_POSITION_IN_CELL = "pos_in_cell";
    public static final String FEATURE_CELL_SIZE = "cell_size";
    public static final String FEATURE_VALUE_BEGIN = "begin";
    public static final String FEATURE_VALUE_MIDDLE = "middle";
    public static final String FEATURE_VALUE_END = "end";
    public static final String FEATURE_VALUE_SINGLE = "single";
    public static final String FEATURE_VALUE_MANY = "many";

    // Set once by the constructor; read by init for cache setup and by extract for lookups.
    private Class<SEARCH_T> searchClass;

    public PositionInCoveringFE(Class<SEARCH_T> aSearchClass) {
        this.searchClass = aSearchClass;
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<FOCUS_T> focusClass) {
        cacheBuilder.bidirectional(searchClass, focusClass);
    }

    @Override
    public Collection<Feature> extract(Document document, FOCUS_T focusElement) {
        List<Feature> features = new ArrayList<>();
        // Each cover found adds its own pair of features, so a focus inside two covers gets four
        // features.
        List<SEARCH_T> covering = document.findCovering(searchClass, focusElement);

        if (!covering.isEmpty()) {
            for (SEARCH_T cover : covering) {
                @SuppressWarnings("unchecked")
                List<FOCUS_T> covered = (List<FOCUS_T>) document.findCovered(focusElement.getClass(), cover);

                // Calculate Position of focusElement inside the Cell
                String posValue;
                // Index 0 wins before the size test, so a cover holding only the focus element
                // yields begin rather than end. With three covered elements, index 1 gives middle
                // because 1 < 2, and index 2 gives end.
                if (covered.indexOf(focusElement) == 0) {
                    posValue = FEATURE_VALUE_BEGIN;
                } else if (covered.indexOf(focusElement) < (covered.size() - 1)) {
                    posValue = FEATURE_VALUE_MIDDLE;
                } else {
                    posValue = FEATURE_VALUE_END;
                }
                // The joined name reads like "pos_in_cell=middle", and the value is always 1.
                features.add(new Feature(StringUtils.join(new String[]{FEATURE_POSITION_IN_CELL, "=", posValue}), 1));

                // Calculate size of Cell
                String sizeValue;
                // A cover with two or more covered elements is many, and one with a single element
                // is single.
                if (covered.size() > 1) {
                    sizeValue = FEATURE_VALUE_MANY;
                } else {
                    sizeValue = FEATURE_VALUE_SINGLE;
                }
                features.add(new Feature(StringUtils.join(new String[]{FEATURE_CELL_SIZE, "=", sizeValue}), 1));
            }
        }

        // Features stay empty only when no cover was found, since every loop pass adds two.
        if (features.isEmpty()) {
            return Collections.emptyList();
        }

        return features;
    }
}
