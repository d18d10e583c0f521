/*
 * Marks a focus element with one feature per position up to the number of tokens in its cell, so a
 * cell of three tokens yields NTICGE_1, NTICGE_2 and NTICGE_3. onStart builds this list for every
 * cell. It stores the list for the cell itself when Cell is the focus type, or otherwise for each
 * focus element inside the cell. extract returns the list from the map, and onComplete clears the
 * map.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Number of tokens in Cell
 *
 * @param <T> focus annotation type
 */
@Deprecated
@FeatureName(CellSizeFE.FEATURE_NAME)
@DependsOn({Cell.class, Token.class})
public class CellSizeFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "NTICGE_";

    // All focus elements of one cell map to the same list object.
    private Map<T, List<Feature>> featuresMap = new HashMap<T, List<Feature>>();

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<T> uimaType) {
        cacheBuilder.covered(uimaType, Cell.class);
    }

    @OnDocumentStart
    @SuppressWarnings("unchecked")
    public void onStart(Document document, Class<T> uimaType) {
        document.findAll(Cell.class).forEach(cell -> {
            List<Feature> cellFeatures = createTokenFeatures(document, cell);
            // If a focus element is found in more than one cell, the cell processed last decides
            // its list.
            findCoveredOrCell(document, uimaType, cell).forEach((element) -> featuresMap.put((T) element, cellFeatures));
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T annotation) {
        return featuresMap.getOrDefault(annotation, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onComplete() {
        featuresMap.clear();
    }

    private static List findCoveredOrCell(Document document, Class uimaType, Cell cell) {
        // Only the exact Cell class takes this branch; a subclass of Cell is searched as a covered
        // type instead.
        if (Cell.class.equals(uimaType))
            return Collections.singletonList(cell);
        else
            return document.findCovered(uimaType, cell);
    }

    /**
     * creates {@link Feature} for every token in cell
     */
    private static List<Feature> createTokenFeatures(Document document, Cell cell) {
        List<Feature> featuresList = new ArrayList<>();

        List<Token> tokens = document.findCovered(Token.class, cell);
        // A cell without tokens gets an empty list, so its focus elements yield no features.
        if (!tokens.isEmpty()) {
            // The counter starts at 1, so the names run from NTICGE_1 to NTICGE_n for n tokens.
            for (int i = 1; i <= tokens.size(); i++) {
                featuresList.add(new Feature(FEATURE_NAME + i, 1.0));
            }
        }
        return featuresList;
    }
}
