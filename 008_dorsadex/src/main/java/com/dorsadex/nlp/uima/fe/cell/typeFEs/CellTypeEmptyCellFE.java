/*
 * Flags an element whose focus cell holds blank text by returning a single EmpCll feature with
 * value 1, and returns no features otherwise. onInit registers covering and covered relations
 * between the element class and Cell with the cache builder before any extraction runs.
 */
package com.dorsadex.nlp.uima.fe.cell.typeFEs;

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

import org.apache.commons.lang3.StringUtils;

@FeatureName(CellTypeEmptyCellFE.FEATURE_NAME)
public class CellTypeEmptyCellFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "EmpCll";

    @OnInit
    public void onInit(CacheBuilder builder, Class<F> mainClass) {
        builder.covering(mainClass, Cell.class);
        builder.covered(Cell.class, mainClass);
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        // A missing focus cell yields an empty list, not a zero-valued feature.
        if(focusCell == null) {
            return Collections.emptyList();
        }
        String cellText = focusCell.getText();
        // StringUtils.isBlank is true for null, empty or whitespace-only text, so a cell holding
        // only "  " still counts as empty.
        if (StringUtils.isBlank(cellText)) {
            return Collections.singletonList(new Feature(FEATURE_NAME, 1));
        }
        return Collections.emptyList();
    }
}
