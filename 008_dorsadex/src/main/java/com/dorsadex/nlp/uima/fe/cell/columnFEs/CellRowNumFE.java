/*
 * Deprecated extractor that encodes the focus cell's row index in a feature name. onInit registers
 * the covered and covering relations between Cell and the element type on the cache builder, and
 * extract then resolves the focus cell through FeatureExtractorsUtils.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

/**
 * Feature extractor that gives row number of the focused cell.<br/>
 * <br/>
 * Feature Template:<br/>
 * CellRowNum=row_number<br/>
 */
@Deprecated
@FeatureName(CellRowNumFE.FEATURE_NAME)
public class CellRowNumFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "CellRowNum";
    /**
     * Joins the name and the index, so that row 3, for example, yields CellRowNum=3.
     */
    public static final String FEATURE_NAME_DELIMITER = "=";

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> elementType) {
        cacheBuilder.covered(Cell.class, elementType);
        cacheBuilder.covering(elementType, Cell.class);
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        // An element with no focus cell gets no feature rather than a placeholder.
        if (focusCell == null) {
            return Collections.emptyList();
        }

        // The weight is always 1.0; the index itself is carried in the name, so each row index
        // becomes a distinct feature.
        final Feature feature = new Feature(String.join(FEATURE_NAME_DELIMITER, FEATURE_NAME, String.valueOf(focusCell.getRowIndex())), 1.0);
        return Collections.singletonList(feature);
    }
}
