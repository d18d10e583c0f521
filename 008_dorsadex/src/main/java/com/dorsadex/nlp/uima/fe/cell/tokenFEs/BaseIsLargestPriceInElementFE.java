/*
 * Offers helpers for subclasses that test whether a focus price entity holds the highest price
 * among a group of named entities. getNersWithMaxPrice parses each entity's trimmed text with
 * Utilities.parsePrice, finds the maximum, and returns every entity whose parsed value equals it,
 * so tied entities all count. getFocusNer picks the first price-typed entity around or inside the
 * focus element. The class keeps no state; subclasses supply the lifecycle and the feature itself.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * finds price that is the largest in block and check if focus ner is this price
 *
 * @param <T> focus element type
 */
public abstract class BaseIsLargestPriceInElementFE<T extends Element> implements FeatureExtractor<T> {

    protected Set<NamedEntity> getNersWithMaxPrice(List<NamedEntity> nerInCell) {
        Set<NamedEntity> nersWithMaxPrice = new HashSet<>();

        // Entities whose text does not parse to a price are ignored; if none parse, max is empty
        // and an empty set is returned.
        OptionalDouble maxPrice = nerInCell.stream()
                .map(ner -> {
                    String nerText = ner.getText().trim();
                    return parsePriceOptional(nerText);
                })
                .filter(Optional::isPresent)
                .mapToDouble(Optional::get)
                .max();

        if (maxPrice.isPresent()) {
            Double max = maxPrice.getAsDouble();
            nersWithMaxPrice.addAll(
                    nerInCell.stream()
                            .filter(ner -> {
                                String nerText = ner.getText().trim();
                                Optional<Double> priceOptional = parsePriceOptional(nerText);
                                // Each entity is parsed again and compared with compareTo, so two
                                // entities whose texts both parse to 12.5 both enter the set when
                                // 12.5 is the maximum.
                                if (priceOptional.isPresent() && priceOptional.get().compareTo(max) == 0) {
                                    return true;
                                }
                                return false;
                            })
                            .collect(Collectors.toSet()));
            return nersWithMaxPrice;
        }
        return Collections.emptySet();
    }

    private static Optional<Double> parsePriceOptional(String notmalizedNerText) {
        return Optional.ofNullable(Utilities.parsePrice(notmalizedNerText));
    }

    protected Optional<NamedEntity> getFocusNer(Document document, T uimaElement) {
        List<NamedEntity> focusNerList;
        // Entities covering the focus element are preferred; entities inside it are searched only
        // when none cover it.
        if ((focusNerList = document.findCovering(NamedEntity.class, uimaElement)).isEmpty()) {
            focusNerList = document.findCovered(NamedEntity.class, uimaElement);
        }
        // The type is compared ignoring case, so "Price" and "PRICE" both match; the first match
        // in list order wins.
        return focusNerList.stream().filter(ner -> "price".equalsIgnoreCase(ner.getType())).findFirst();
    }
}
