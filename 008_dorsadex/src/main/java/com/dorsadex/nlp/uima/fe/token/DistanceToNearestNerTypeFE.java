/*
 * Computes, for each focused element, its character distance to the nearest named entity of each
 * entity type inside the same page. When the document has no pages, the content element is used
 * instead. At document start, entities within each container are grouped by type, and each group
 * is swept against the container's covered elements. Each distance is divided by the container
 * length and floored to four decimals, then stored in a multimap keyed by element. extract turns
 * every stored pair into a feature named "DisToNer_<type>", and onDocumentComplete clears the map.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Content;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

@DependsOn({NamedEntity.class, Page.class, Content.class})
@FeatureName(DistanceToNearestNerTypeFE.FEATURE_NAME)
public class DistanceToNearestNerTypeFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "DisToNer";
    // Keyed by element, this holds one (type, distance) pair per entity type, with more when an
    // element falls in several containers. A HashMultimap drops a repeated identical pair.
    private transient Multimap<T, Pair<String, Double>> featureMap = HashMultimap.create();

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusedClass) {
        //if there are no page elements, use whole content
        Collection<? extends Element> containers = findPageOrContentElements(document);

        for (Element container : containers) {

            // groupingBy only creates a key when an entity exists, so every list passed on has at
            // least one entity. That is why addNearestDistances can call next() without checking.
            Map<String, List<NamedEntity>> nerTypeToNamedEntities = document.findCovered(NamedEntity.class, container)
                    .stream().collect(Collectors.groupingBy(NamedEntity::getType));

            List<T> coveredElements = document.findCovered(focusedClass, container);
            // This character length is the divisor that normalizes distances to a 0..1 fraction of
            // the container.
            int containerLength = container.getEnd() - container.getBegin();

            // process each ner type separately
            for (Map.Entry<String, List<NamedEntity>> entry : nerTypeToNamedEntities.entrySet()) {
                // find nearest distances element -> NE(with type) inside page
                addNearestDistances(coveredElements, entry.getKey(), entry.getValue(), containerLength);
            }
        }

    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Collection<Pair<String, Double>> valueList = featureMap.get(element);

        if (valueList == null) {
            return Collections.emptyList();
        }

        Collection<Feature> features = new HashSet<>();
        for (Pair<String, Double> pair : valueList) {
            String nerType = pair.getLeft();
            double value = pair.getRight();
            features.add(new Feature(distanceFeatureName(nerType), value));
        }
        return features;
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }

    //////////////////////////////////////////////////////////////UTILS////////////////////////////////////////////////////////////////////
    private void addNearestDistances(List<T> coveredElements, String entryKey, List<NamedEntity> entries, int containerLength) {
        Iterator<NamedEntity> iterator = entries.iterator();
        // A single forward sweep: nearestNE and nextNE persist across elements, so the entity
        // pointer never moves backward. It advances while the following entity is strictly closer
        // to the current element. Example: entities A[0,5) and B[50,55), element [40,45): A gives
        // 35 and B gives 5, so B becomes nearest. nextNE is then nulled because the iterator is
        // exhausted, and later elements keep B.
        NamedEntity nearestNE = iterator.next();
        NamedEntity nextNE = null;
        for (T element : coveredElements) {
            int nearestNELength = distanceToEntity(nearestNE, element);
            // With only one entity in the group, this branch is skipped and every element measures
            // against that entity.
            if (nextNE != null || iterator.hasNext()) {
                if (nextNE == null) {
                    nextNE = iterator.next();
                }
                int distanceToNextNE = distanceToEntity(nextNE, element);
                // The strict comparison keeps the earlier entity on ties.
                while (nearestNELength > distanceToNextNE && iterator.hasNext()) {
                    nearestNELength = distanceToNextNE;
                    nearestNE = nextNE;
                    nextNE = iterator.next();
                    distanceToNextNE = distanceToEntity(nextNE, element);
                }
                // Handles the final entity, which the loop cannot take because it stops when the
                // iterator has no more entries.
                if (nearestNELength > distanceToNextNE) {
                    nearestNELength = distanceToNextNE;
                    nearestNE = nextNE;
                    nextNE = null;
                }
            }

            putDistanceFeature(element, entryKey, nearestNELength, containerLength);
        }
    }

    private int distanceToEntity(Element entity, Element element) {
        Element elementBefore = entity;
        Element elementAfter = element;
        // Orders the pair by begin offset and measures the gap from the earlier one's end to the
        // later one's begin. For entity [10,15) and element [20,25) the result is 5. Overlap or
        // containment gives a negative gap, which is clamped to 0.
        if (entity.getBegin() > element.getBegin()) {
            elementBefore = elementAfter;
            elementAfter = entity;
        }
        return Math.max(elementAfter.getBegin() - elementBefore.getEnd(), 0);
    }

    private void putDistanceFeature(T element, String namedEntityType, int namedEntityDistance, int pageSize) {
        // FLOOR truncates instead of rounding. For example, 5 / 1200 = 0.0041666… becomes 0.0041,
        // so nearby distances share a value.
        double discretizedDistance = BigDecimal.valueOf((double) namedEntityDistance / pageSize)
                .setScale(4, RoundingMode.FLOOR)
                .doubleValue();
        featureMap.put(element, Pair.of(namedEntityType, discretizedDistance));
    }

    private static Collection<? extends Element> findPageOrContentElements(Document document) {
        // Pages are preferred, and Content is used only when the document has no Page annotations.
        Collection<? extends Element> containers = document.findAll(Page.class);
        if (containers.isEmpty()) {
            containers = document.findAll(Content.class);
        }
        return containers;
    }

    private static String distanceFeatureName(String namedEntityType) {
        return FEATURE_NAME + "_" + namedEntityType;
    }
}
