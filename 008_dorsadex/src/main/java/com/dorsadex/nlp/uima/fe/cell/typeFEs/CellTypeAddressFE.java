/*
 * Marks a focus element when the cell holding it is covered by a named entity of type "address",
 * compared ignoring case. onDocumentStart collects the matching cells into a set. extract finds
 * the focus element's cell through FeatureExtractorsUtils.getFocusCell and returns one feature
 * with value 1 if that cell is in the set. onDocumentComplete empties the set.
 */
package com.dorsadex.nlp.uima.fe.cell.typeFEs;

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
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

@FeatureName(value = CellTypeAddressFE.FEATURE_NAME)
public class CellTypeAddressFE<F extends Element> implements FeatureExtractor<F>, Serializable {

    private static final long serialVersionUID = -8437805282580649772L;
    public static final String FEATURE_NAME = "CllTpAddr";

    /**
     * The field is transient and Java skips field initializers during deserialization, so
     * readObject has to recreate the set or it would be null.
     */
    private transient Set<Cell> cache = new HashSet<>();

    /**
     * After the default fields are read, a fresh empty set restores the state a new instance would
     * have.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        cache = new HashSet<>();
    }

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusClass) {
        cacheBuilder.covering(Cell.class, NamedEntity.class);
        cacheBuilder.covering(focusClass, Cell.class);
        cacheBuilder.covered(Cell.class, focusClass);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> focusClass) {
        // Only entities covering the cell are checked, not entities lying inside it.
        Set<Cell> newCache = document
                .findAll(Cell.class)
                .stream()
                .filter(cell -> document.findCovering(NamedEntity.class, cell)
                        .stream().anyMatch(entity -> entity.getType().equalsIgnoreCase("address")))
                .collect(Collectors.toSet());

        // Cells are added to the existing set, which is why onDocumentComplete must clear it
        // between documents.
        cache.addAll(newCache);
    }

    @Override
    public Collection<Feature> extract(Document document, F focusElement) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, focusElement);
        // A new Feature is built on each hit. Elements whose cell did not match get an empty list.
        if (cache.contains(focusCell)) {
            return Collections.singletonList(new Feature(FEATURE_NAME, 1));
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        cache.clear();
    }
}
