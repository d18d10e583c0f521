/*
 * Collects, for one focus element, the features that each extractor produced, keyed by the
 * extractor object itself. Each add stores a sorted copy with nulls and duplicates removed, and
 * getAllFeatures flattens every stored set into one sorted list.
 */
package com.dorsadex.nlp.uima.feature.executor;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class AutoMLFocusFeatures {
	private Element focusElement;
	/**
	 * IdentityHashMap compares keys by reference, so two equal but distinct extractor objects get
	 * separate entries.
	 */
	private Map<FeatureExtractor, Collection<Feature>> featureMap;

	public AutoMLFocusFeatures(Element focusElement) {
		this.featureMap = new IdentityHashMap<>();
		this.focusElement = focusElement;
	}

	public void add(FeatureExtractor extractor, Collection<Feature> features) {
		Set<Feature> mergedFeaturesSet = features.stream()
				.filter(Objects::nonNull)
				.sorted()
				.collect(Collectors.toCollection(LinkedHashSet::new));
		// Replaces any features stored earlier for the same extractor instance.
		featureMap.put(extractor, mergedFeaturesSet);
	}

	public <T extends Element> T getFocusElement() {
		return (T) focusElement;
	}

	public List<Feature> getAllFeatures() {
		// Duplicates coming from different extractors are kept here.
		return featureMap.values()
				.stream()
				.flatMap(Collection::stream)
				.sorted()
				.collect(Collectors.toList());
	}

	public Map<FeatureExtractor, Collection<Feature>> getExtractorFeatures() {
		// Returns the field itself, so changes made by callers alter this object.
		return featureMap;
	}
}
