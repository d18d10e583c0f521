/*
 * Gives each cell at most one feature derived from its tokens, and returns it for any focus
 * element whose focus cell is that cell. At document start, the tokens covered by each cell go to
 * the subclass's findTokenPattern. When a pattern is found, createFeature builds the feature,
 * which is cached per cell. extract resolves the focus cell through
 * FeatureExtractorsUtils.getFocusCell and looks it up; the cache is cleared when the document
 * completes.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Maps each {@link Cell} to a single feature built from a pattern of the cell's tokens.
 *
 * @param <T> {@link Element} annotation type
 */
@DependsOn({Token.class, Cell.class})
public abstract class BaseCellTokenPositionFE<T extends Element> implements FeatureExtractor<T> {

    protected static final String FEATURE_VALUE_DELIMITER = "=";

    // Cells for which findTokenPattern returned an empty Optional have no entry here.
    private transient Map<Cell, Feature> featureMap = new HashMap<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> uimaType) {
        cacheBuilder.covered(Token.class, Cell.class);

        // Registrations that let the focus cell of an element be found through covering or covered
        // cells.
        cacheBuilder.covering(uimaType, Cell.class);
        cacheBuilder.covered(Cell.class, uimaType);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> uimaType) {
        Collection<Cell> cells = document.findAll(Cell.class);

        cells.forEach(cell -> {
            List<Token> tokens = document.findCovered(Token.class, cell);

            Optional<String> tokenPattern = findTokenPattern(tokens);
            tokenPattern.ifPresent(pattern -> featureMap.put(cell, createFeature(pattern)));
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T uimaElement) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, uimaElement);

        // A focus cell that has no stored pattern, or none at all, matches no key and yields an
        // empty list.
        if (featureMap.containsKey(focusCell)) {
            return Collections.singletonList(featureMap.get(focusCell));
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }

    // Called once per cell that has a pattern; the returned feature is shared by every focus
    // element of that cell.
    abstract Feature createFeature(String pattern);

    // Receives the cell's covered tokens, which may be empty; an empty Optional means the cell
    // gets no feature.
    abstract Optional<String> findTokenPattern(List<Token> tokens);
}
