/*
 * Marks focus elements whose text consists only of numbers. onDocumentStart walks every cell and
 * collects the focus elements found in it. It splits each element's text on whitespace and records
 * a feature when every piece passes Utilities.isNumber. extract reads that record using the
 * element's position as the key, and onDocumentComplete clears it.
 */
package com.dorsadex.nlp.uima.fe.cell.typeFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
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
import com.dorsadex.vds.sdk.nlp.component.util.Position;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

@DependsOn(Cell.class)
@FeatureName(CellTypeNumberOnlyFE.FEATURE_NAME)
public class CellTypeNumberOnlyFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "NmbrCll";

    /**
     * Results are keyed by Position.of(element), not by the element object, and extract looks them
     * up with the same key.
     */
    private Map<Position, List<Feature>> features;

    /**
     * The map is created in the constructor rather than in onInit, so it exists as soon as the
     * extractor does.
     */
    public CellTypeNumberOnlyFE() {
        features = new HashMap<>();
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<F> cls) {
        builder.covered(cls, Cell.class);
        builder.covering(Cell.class, cls);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> cls) {
        Collection<Cell> cells = document.findAll(Cell.class);
        cells.forEach(cell -> {
            // Each focus element is judged on its own text, independently of the other elements in
            // the same cell.
            List<F> focusInstances = ElementExtractorUtil.findAllFocusElements(document, cls, cell);
            focusInstances.forEach(this::addNumberFeature);
        });
    }

    @Override
    public Collection<Feature> extract(Document document, F node) {
        return features.getOrDefault(Position.of(node), Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        features.clear();
    }

    private void addNumberFeature(F number) {
        // With no delimiter argument, StringTokenizer splits on space, tab, newline, carriage
        // return and form feed. Empty or whitespace-only text therefore yields no tokens and
        // returns here without a feature.
        StringTokenizer tok = new StringTokenizer(number.getText());
        if(!tok.hasMoreTokens()){
            return;
        }
        boolean allNumbers = true;
        // The loop stops at the first token that Utilities.isNumber rejects. Only text whose
        // tokens all pass reaches the put below.
        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
            if (!Utilities.isNumber(token)) {
                allNumbers = false;
                break;
            }
        }
        if (allNumbers) {
            Feature f = new Feature(FEATURE_NAME, 1);
            features.put(Position.of(number), Collections.singletonList(f));
        }
    }
}
