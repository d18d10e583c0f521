/*
 * Turns the text of tokens inside table cells into pattern features for a focus type, which may be
 * the cell itself, a type lying inside cells, or a type spanning cells. onDocumentStart first maps
 * each cell's distinct token texts through the subclass's generatePatterns. For non-cell focus
 * types it then also pools the tokens of all cells each focus element covers. Entries are added
 * with putIfAbsent, so the first pattern set stored for an element wins and a later pass cannot
 * replace it. extract prefixes each stored pattern with getName(), and onDocumentComplete clears
 * the map between documents.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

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
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Aggregates features for tokens within different document elements.
 *
 * @param <F> (F i.e. focus) is an annotation type for which features are generated.
 */
@DependsOn({Cell.class, Token.class})
public abstract class BaseCellTokenFeatureExtractor<F extends Element> implements FeatureExtractor<F> {
    // Pattern collection per focus element for the current document, held until
    // onDocumentComplete.
    private transient Map<Element, Collection<String>> featureMap = new HashMap<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> uimaType) {
        // Registers the cell-to-token and focus-to-cell relations that the findAllCovered and
        // findCovered calls below use.
        cacheBuilder.covered(Cell.class, Token.class);

        cacheBuilder.covered(uimaType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> uimaType) {
        // Computed once and reused by the pooling pass, which looks up tokens per cell.
        Map<Cell, Collection<Token>> cellToTokens = document.findAllCovered(Cell.class, Token.class);
        cellToTokens.forEach((cell, tokens) -> {
            // For cells use those as cells.
            if (Cell.class.isAssignableFrom(uimaType)) {
                // The focus type is the cell type or a subtype, so each cell is keyed directly by
                // its own patterns.
                featureMap.putIfAbsent(cell, toPatterns(tokens));
            } else {
                // For other available focus types like: columns, rows, etc - find all cells within those annotation types
                List<F> focusAnnotations = document.findCovered(uimaType, cell);
                if (CollectionUtils.isNotEmpty(focusAnnotations)) {
                    Collection<String> patterns = toPatterns(tokens);
                    focusAnnotations.forEach(focus -> {
                        featureMap.putIfAbsent(focus, patterns);
                    });
                }
            }
        });
        // Second pass for focus types that span cells; elements already filled by the first pass
        // keep those patterns because of putIfAbsent.
        if (!Cell.class.isAssignableFrom(uimaType)) {
            // Focus elements such as columns or rows contain cells: aggregate the tokens of all cells within them.
            Map<F, Collection<Cell>> focusToCells = document.findAllCovered(uimaType, Cell.class);
            focusToCells.forEach((focus, cells) -> {
                if (CollectionUtils.isNotEmpty(cells)) {
                    // Cells without tokens, whether absent from cellToTokens or empty, are dropped
                    // before flattening. For example, a row over cells with tokens {a,b} and {b,c}
                    // pools a,b,b,c, and toPatterns removes the duplicate text later.
                    List<Token> cellTokens = cells.stream()
                            .map(cellToTokens::get)
                            .filter(CollectionUtils::isNotEmpty)
                            .flatMap(Collection::stream)
                            .collect(Collectors.toList());
                    featureMap.putIfAbsent(focus, toPatterns(cellTokens));
                }
            });
        }
    }

    @Override
    public Collection<Feature> extract(Document document, F uimaElement) {
        Collection<String> patterns = featureMap.get(uimaElement);
        // Null and empty pattern collections both give an empty list; with getName() "X" and
        // pattern "Aa", the feature is "X_Aa" with weight 1.0.
        if (CollectionUtils.isNotEmpty(patterns)) {
            return patterns.stream()
                    .map(pattern -> new Feature(getName() + "_" + pattern, 1.0))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }

    // Prefix placed before "_" in every feature name this extractor emits.
    protected abstract String getName();

    // Maps one distinct token text to the pattern string that becomes a feature suffix.
    protected abstract String generatePatterns(String tokenText);

    private void putCellFeatures(Document document, Class<F> uimaType) {
        Map<Cell, Collection<Token>> cellToTokens = document.findAllCovered(Cell.class, Token.class);
        cellToTokens.forEach((cell, tokens) -> {
            // For cells, put them as features.
            if (Cell.class.isAssignableFrom(uimaType)) {
                featureMap.putIfAbsent(cell, toPatterns(tokens));
            } else {
                // For other available focus types like: columns, rows, tables etc - find all those elements in cell
                List<F> focusAnnotations = document.findCovered(uimaType, cell);
                if (CollectionUtils.isNotEmpty(focusAnnotations)) {
                    Collection<String> patterns = toPatterns(tokens);
                    focusAnnotations.forEach(focus -> {
                        featureMap.putIfAbsent(focus, patterns);
                    });
                }
            }
        });
    }

    // Distinct token texts are mapped to patterns and collected into a set, so two texts mapping
    // to the same pattern produce one feature; no tokens gives an empty list.
    private Collection<String> toPatterns(Collection<Token> tokens) {
        if (CollectionUtils.isNotEmpty(tokens)) {
            return tokens.stream()
                    .map(Element::getText)
                    .distinct()
                    .map(this::generatePatterns)
                    .collect(Collectors.toSet());
        }
        return Collections.emptyList();
    }

    private Collection<Feature> toFeatures(Collection<String> patterns) {
        return patterns.stream().map(pattern -> new Feature(getName() + "_" + pattern, 1.0)).collect(Collectors.toList());
    }
}
