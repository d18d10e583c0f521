/*
 * Marks elements whose focus cell contains exactly one token. onDocumentStart builds the set of
 * such cells for the whole document, and extract tests the focus cell returned by
 * FeatureExtractorsUtils.getFocusCell against that set. On a match it emits IsSingleTokenCell with
 * weight 1.0, and onDocumentComplete clears the set before the next document.
 */
package com.dorsadex.nlp.uima.fe.cell.cellFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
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
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

@FeatureName(IsSingleTokenCellFE.FEATURE_NAME)
public class IsSingleTokenCellFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "IsSingleTokenCell";

    private transient Set<Cell> cellsWithOneToken = new HashSet<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> inputElementClass) {
        cacheBuilder.covering(inputElementClass, Cell.class);
        cacheBuilder.covered(Cell.class, inputElementClass);
        cacheBuilder.covered(Token.class, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> inputElementClass) {
        // Assigning a new set here replaces the previous contents instead of adding to them.
        cellsWithOneToken = document.findAll(Cell.class)
                .stream()
                .filter(cell -> {
                    // Exactly one covered token qualifies; cells with zero tokens or with two or
                    // more are left out.
                    if (document.findCovered(Token.class, cell).size() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                })
                .collect(Collectors.toSet());
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        // A focus cell that is not in the set yields an empty list rather than a zero-valued
        // feature, so absence is the negative signal.
        if (cellsWithOneToken.contains(focusCell)) {
            return Collections.singletonList(new Feature(FEATURE_NAME, 1.0));
        } else {
            return Collections.emptyList();
        }
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        cellsWithOneToken.clear();
    }
}
