/*
 * Emits the constant cellNotInHeader feature with value 1 when the focus element lies in a Cell
 * whose row index is anything but 0, and an empty list otherwise. onInit registers lookups in both
 * directions between the focus class and Cell, which getFocusCell needs to resolve the focus cell
 * in extract.
 */
package com.dorsadex.vds.nlp.uima.fe.cell.row;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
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
 * Uses Cell annotations to detect whether the focus element's Cell is not in the first (header) row
 */

@DependsOn(Cell.class)
@FeatureName(CellNotInHeaderFE.FEATURE_NAME)
public class CellNotInHeaderFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "cellNotInHeader";
    /**
     * One Feature instance is built once and returned for every match instead of being created per
     * call.
     */
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1);

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusClass) {
        cacheBuilder.covered(Cell.class, focusClass);
        cacheBuilder.covering(focusClass, Cell.class);
    }

    @Override
    public Collection<Feature> extract(Document document, F focus) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, focus);
        // The null check must come first; any non-zero index, negative ones included, counts as
        // outside the header row.
        if (focusCell != null && focusCell.getRowIndex() != 0) {
            return Collections.singletonList(FEATURE);
        }

        return Collections.emptyList();
    }
}
