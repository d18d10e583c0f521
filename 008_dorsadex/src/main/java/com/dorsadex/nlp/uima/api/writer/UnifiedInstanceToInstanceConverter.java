/*
 * Two JSON formats meet here. The short-named unified line is read with the policy Gson. The
 * training instance is written and read with a default Gson, so it keeps the class's own field
 * names.
 */
package com.dorsadex.nlp.uima.api.writer;

import com.dorsadex.mlbridge.instance.Instance;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.google.gson.Gson;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Turns a unified feature line into a training instance (outcome and features) as JSON, which the
 * learners' data writers read. A line without an outcome cannot train and gives nothing.
 */
public class UnifiedInstanceToInstanceConverter {

    /**
     * Uses default naming and is shared by convert and readInstance, so the two always agree.
     */
    static final Gson INSTANCE_GSON = new Gson();

    public Optional<String> convert(String json) {
        UnifiedInstance unified = UnifiedFeatureGsonFieldNamePolicy.GSON.fromJson(json, UnifiedInstance.class);
        // Covers an empty or "null" line, which Gson decodes as null, as well as lines without an
        // instance or outcome.
        if (unified == null || unified.getInstance() == null || unified.getInstance().getOutcome() == null) {
            return Optional.empty();
        }
        // A missing feature list becomes an empty one, so the instance keeps its outcome with no
        // features.
        List<Feature> features = unified.getFeatures() == null ? List.of()
                : unified.getFeatures().stream().map(UnifiedFeature::toFeature).collect(Collectors.toList());
        return Optional.of(INSTANCE_GSON.toJson(new Instance<>(unified.getInstance().getOutcome(), features)));
    }

    /**
     * Reads back an instance written by {@link #convert}.
     */
    public static Instance<String> readInstance(String instanceJson) {
        // The anonymous TypeToken keeps the String type argument, so the outcome comes back as a
        // String.
        return INSTANCE_GSON.fromJson(instanceJson, new com.google.gson.reflect.TypeToken<Instance<String>>() {
        }.getType());
    }
}
