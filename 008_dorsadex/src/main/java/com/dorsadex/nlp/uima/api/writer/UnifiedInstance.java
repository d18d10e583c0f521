/*
 * Pairs a focus element with its feature list. The short-name policy writes it as
 * {"i":...,"f":[...]}, and Gson fills the final fields back in when reading.
 */
package com.dorsadex.nlp.uima.api.writer;

import java.util.List;

/**
 * One line of the unified feature file: the focus element and its features.
 */
public class UnifiedInstance {

    private final InstanceWithText instance;
    private final List<UnifiedFeature> features;

    public UnifiedInstance(InstanceWithText instance, List<UnifiedFeature> features) {
        this.instance = instance;
        this.features = features;
    }

    public InstanceWithText getInstance() {
        return instance;
    }

    public List<UnifiedFeature> getFeatures() {
        return features;
    }
}
