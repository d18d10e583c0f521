/*
 * Wraps another extractor and turns its counts into TF-IDF weights in two phases. Before training,
 * extract bundles the sub-extractor's features into one TransformableFeature named after this
 * extractor. train reads those bundles back out of the training instances and tallies each feature
 * name in an IDFMap, per occurrence or per unit of value. Once trained or loaded, extract keeps
 * only names the map knows and multiplies each value, truncated to an int, by its IDF. The map can
 * be saved to and loaded from a tab-separated file.
 */
package com.dorsadex.nlp.uima.fe.tfidf;

import com.google.common.collect.LinkedHashMultiset;
import com.google.common.collect.Multiset;
import com.dorsadex.mlbridge.instance.Instance;
import com.dorsadex.nlp.uima.feature.executor.TransformableFeature;
import com.dorsadex.vds.nlp.fe.CompositeFeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/**
 * The TF-IDF feature extractor that wraps any feature extractor and converts features to tf-idf weighted features.
 * <p/>
 * During the {@link #train(Iterable)} call the IDF statistics is collected, and then the features are converted
 * to the TF-IDF features. The extractor assumes that tf is already calculated by some other feature extractor (wrapped),
 * thus {@code rawCount * idf} scheme is used.
 * <p/>
 */
public class TfidfExtractor<OUTCOME_T, FOCUS_T extends Element>
        implements TrainableFeatureExtractor<OUTCOME_T>,
        CompositeFeatureExtractor<FOCUS_T, FOCUS_T> {
    public static final String FEATURE_NAME = "TF-IDF";

    protected String name;
    protected FeatureExtractor<FOCUS_T> subExtractor;
    /**
     * Replaced by a new map in train; load fills the existing one in place.
     */
    protected IDFMap idfMap;
    /**
     * Switches extract between bundling raw features for training and emitting weighted features.
     */
    protected boolean isTrained;

    /**
     * Null means no pruning; otherwise train drops names tallied fewer times than this.
     */
    protected Integer minDocumentFrequency;
    /**
     * DOCUMENT in the shorter constructors; decides whether a feature adds one or its value to its
     * tally.
     */
    private FrequencyType frequencyType;

    public enum FrequencyType {TOKEN, DOCUMENT}

    public TfidfExtractor(String name, FeatureExtractor<FOCUS_T> subExtractor) {
        this(name, subExtractor, FrequencyType.DOCUMENT);
    }

    public TfidfExtractor(String name, FeatureExtractor<FOCUS_T> subExtractor, FrequencyType frequencyType) {
        this(name, subExtractor, frequencyType, null);
    }

    public TfidfExtractor(String name, FeatureExtractor<FOCUS_T> subExtractor, FrequencyType frequencyType, Integer minDocumentFrequency) {
        this.name = name;
        this.subExtractor = subExtractor;
        this.isTrained = false;
        this.idfMap = new IDFMap();
        this.frequencyType = frequencyType;
        this.minDocumentFrequency = minDocumentFrequency;
    }

    public int getTotalDocumentCount() {
        return idfMap.getTotalDocumentCount();
    }

    public int getDF(String token) {
        return idfMap.getDF(token);
    }

    public FeatureExtractor<FOCUS_T> getSubExtractor() {
        return subExtractor;
    }

    public double getIDF(String token) {
        return idfMap.getIDF(token);
    }

    public double getTfIdf(Feature feature) {
        // The cast truncates, so a value of 2.7 counts as 2 before multiplying by the IDF.
        return (int) feature.getValue() * idfMap.getIDF(feature.getName());
    }

    public String getName() {
        return name;
    }

    @Override
    public void train(Iterable<Instance<OUTCOME_T>> trainData) {
        // Building a fresh map discards any counts loaded earlier.
        idfMap = createIdfMap(trainData);
        isTrained = true;

        if (minDocumentFrequency != null) {
            // Pruning runs after counting, so the document total still includes every instance.
            idfMap.reduceFeatureSpace(minDocumentFrequency);
        }
    }

    @Override
    public void save(URI outputUri) throws IOException {
        idfMap.save(outputUri);
    }

    @Override
    public void load(URI inputUri) throws IOException {
        // Loaded counts are added to any already in the map, while the document total is
        // overwritten.
        idfMap.load(inputUri);
        isTrained = true;
    }

    @Override
    public List<Feature> extract(Document doc, FOCUS_T focusElement) {
        Collection<Feature> baseFeatures = subExtractor.extract(doc, focusElement);
        List<Feature> resultingCollection = new ArrayList<>();
        if (isTrained) {
            // Names absent from the map, including those pruned by minDocumentFrequency, produce
            // no output feature.
            baseFeatures.stream()
                    .filter(feature -> idfMap.contains(feature.getName()))
                    .forEach(feature -> {
                        final Feature finalFeature = feature;
                        double tfidfValue = ((int) feature.getValue()) * idfMap.getIDF(feature.getName());
                        resultingCollection.add(new Feature(FEATURE_NAME + '_' + finalFeature.getName(), tfidfValue));
                    });
        } else {
            // The wrapper carries this.name so createIdfMap can later pick it out from other
            // extractors' features in the same instance.
            Feature baseFeature = new TransformableFeature(this.name, new ArrayList<>(baseFeatures));
            resultingCollection.add(baseFeature);
        }

        return resultingCollection;
    }

    protected IDFMap createIdfMap(Iterable<Instance<OUTCOME_T>> trainData) {
        IDFMap resultingIDF = new IDFMap();
        for (Instance<OUTCOME_T> document : trainData) {
            Instance<OUTCOME_T> instance = document;

            // Only this extractor's own bundle is unpacked; every other feature of the instance is
            // ignored.
            instance.getFeatures().stream()
                    .filter(this::isOwnTransformableFeature)
                    .map(feature -> (TransformableFeature) feature)
                    .forEach(feature -> {
                        for (Feature baseFeature : feature.getFeatures()) {
                            final Feature finalFeature = baseFeature;
                            String featureForIDFCalculation = escapeFeatureName(baseFeature);

                            // With TOKEN a base feature of value 3 adds 3 to its name's tally;
                            // with DOCUMENT it adds 1.
                            if (frequencyType == FrequencyType.TOKEN) {
                                IntStream.range(0, (int) finalFeature.getValue()).forEach(i -> resultingIDF.add(featureForIDFCalculation));
                            } else if (frequencyType == FrequencyType.DOCUMENT) {
                                resultingIDF.add(featureForIDFCalculation);
                            }
                        }
                    });

            // Every instance raises the total, even one without an own bundle.
            resultingIDF.incTotalDocumentCount();
        }
        return resultingIDF;
    }

    @Override
    public Collection<FeatureExtractor<FOCUS_T>> getChildrenFeatureExtractors() {
        return Collections.singletonList(subExtractor);
    }

    private Feature toTfIdfFeature(Feature feature) {
        double tfidfValue = ((int) feature.getValue()) * idfMap.getIDF(feature.getName());
        return new Feature(FEATURE_NAME + '_' + feature.getName(), tfidfValue);
    }

    private boolean isOwnTransformableFeature(Feature feature) {
        return feature instanceof TransformableFeature &&
                this.name.equals(feature.getName());
    }

    /**
     * Replacing carriage returns, newlines and tabs keeps each name on a single line and field of
     * the saved file.
     */
    private static String escapeFeatureName(Feature feature) {
        String featureName = feature.getName();
        featureName = featureName.replace("\r", "<c_r>")
                .replace("\n", "<n_l>")
                .replace("\t", "<h_tab>");
        return featureName;
    }

    /**
     * Holds a count per feature name plus the number of instances seen; the linked multiset keeps
     * insertion order, which save writes out.
     */
    protected static class IDFMap {

        /**
         * Used as a split regex matching one tab.
         */
        private static final String LANGUAGE_MODEL_FILE_SEPARATOR = "\\t";
        private Multiset<String> documentFreqMap;
        private int totalDocumentCount;


        public IDFMap() {
            this.documentFreqMap = LinkedHashMultiset.create();
            this.totalDocumentCount = 0;
        }

        public void add(String token) {
            this.documentFreqMap.add(token);
        }

        public void incTotalDocumentCount() {
            this.totalDocumentCount++;
        }

        public int getTotalDocumentCount() {
            return totalDocumentCount;
        }

        public int getDF(String token) {
            return this.documentFreqMap.count(token);
        }

        public double getIDF(String token) {
            int df = getDF(token);
            // With 8 documents and df 1, idf = ln(10 / 2) ≈ 1.609; an unseen name gets ln(10 / 1)
            // ≈ 2.303, and the +1 rules out division by zero.
            return Math.log((double) (totalDocumentCount + 2) / (df + 1));
        }

        public void reduceFeatureSpace(int minDocumentFrequency) {
            // Removes whole entries below the threshold, so a threshold of 2 drops every name
            // tallied once.
            documentFreqMap.entrySet().removeIf(entry -> {
                if (entry.getCount() < minDocumentFrequency) {
                    return true;
                }
                return false;
            });
        }

        public boolean contains(String token) {
            return this.documentFreqMap.contains(token);
        }

        public void save(URI outputUri) throws IOException {
            try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(outputUri))) {
                // The first line is "NUM DOCUMENTS", a tab and the total; each following line is a
                // name, a tab and its count.
                writer.append(String.format(Locale.ROOT, "NUM DOCUMENTS\t%d%n", totalDocumentCount));
                for (Multiset.Entry<String> feature : documentFreqMap.entrySet()) {
                    writer.append(String.format(Locale.ROOT, "%s\t%d%n", feature.getElement(), feature.getCount()));
                }
            }
        }

        public void load(URI inputUri) throws IOException {
            try (BufferedReader reader = Files.newBufferedReader(Paths.get(inputUri))) {
                String line = reader.readLine();
                // The first line must be the document-count header; an empty file or a line
                // without a tab throws instead of loading.
                String documentCountStr = line.split(LANGUAGE_MODEL_FILE_SEPARATOR)[1];
                totalDocumentCount = Integer.parseInt(documentCountStr);

                while ((line = reader.readLine()) != null) {
                    String[] tokens = line.split(LANGUAGE_MODEL_FILE_SEPARATOR);
                    // Each line adds its count to that name's tally.
                    documentFreqMap.add(tokens[0], Integer.parseInt(tokens[1]));
                }
            }
        }
    }
}
