/*
 * Forwards lifecycle calls to a wrapped extractor and to the operations of each context. init
 * initialises the wrapped extractor for the context class and registers index data for every
 * operation. Document start, document completion and destroy go only to the wrapped extractor.
 * extract asks each context for related elements and their labels, runs the wrapped extractor on
 * each related element, and re-emits every feature once per label as "label_name". Instances come
 * from Builder, which gathers the context class, the wrapped extractor and the contexts.
 */
package com.dorsadex.nlp.uima.fe.context;

import com.google.common.collect.ListMultimap;
import com.dorsadex.nlp.uima.fe.context.operation.Operation;
import com.dorsadex.vds.nlp.uima.model.cache.DefaultCacheBuilder;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDestroy;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This wrapper constructs a composite extractor from a basic feature extractor and a list of contexts.
 * Each context selects related elements of the context class; the basic extractor's features
 * of those elements are prefixed with the labels the context assigns to them.
 */
public class ContextFeatureExtractor<F extends Element, S extends Element> implements FeatureExtractor<F> {

    protected Class<S> contextClass;
    protected FeatureExtractor<S> extractor;
    protected List<Context<F, S>> contexts;

    /**
     * The no-arg constructor leaves all fields null for subclasses to fill. The private
     * constructor chains to it and copies the builder's references, so the contexts list is shared
     * with the Builder rather than copied.
     */
    protected ContextFeatureExtractor() {
    }

    private ContextFeatureExtractor(Builder<F, S> builder) {
        this();
        contextClass = builder.contextClass;
        extractor = builder.extractor;
        contexts = builder.contexts;
    }

    @OnInit
    public void init(CacheBuilder cache, Class<F> cls) {
        LifecycleEventExecutor executor = LifecycleEventExecutor.getInstance();
        // The wrapped extractor extracts from S elements, so it is initialised against
        // contextClass rather than cls, with an empty HashMap as an extra argument.
        executor.executeInit(extractor, new HashMap<>(), cache, contextClass);
        for (Context<F, S> context : contexts) {
            Class addedClass = cls;
            for (Operation op : context.getOperations()) {
                // Each operation's index data is registered for cls, whatever addedClass is at
                // that point. The cast requires the given CacheBuilder to be a
                // DefaultCacheBuilder, and any other implementation throws ClassCastException.
                Set indexingData = executor.findIndexes(op);
                ((DefaultCacheBuilder) cache).addIndexData(indexingData, cls);
                executor.executeInit(op, cache, addedClass);
                // Each operation is initialised for the type the previous one outputs. The first
                // operation of every context gets cls, and the next one gets the first one's output type.
                addedClass = op.getOutputType();
            }
        }
    }

    @OnDocumentStart
    public void documentStart(Document document) {
        // Only the wrapped extractor receives document start; no operation gets a document-start
        // call here.
        LifecycleEventExecutor.getInstance().executeOnDocumentStart(extractor, new Object[]{document, contextClass});
    }

    public FeatureExtractor<S> getExtractor() {
        return extractor;
    }

    @Override
    public Collection<Feature> extract(Document document, F object) {
        List<Feature> features = new ArrayList<>();
        for (Context<F, S> context : contexts) {
            // A ListMultimap can hold the same label more than once for one element. asMap groups
            // all labels per element, and a repeated label yields repeated features.
            ListMultimap<S, String> nodes = context.execute(document, object);
            nodes.asMap().entrySet().forEach(entry -> {
                S t = entry.getKey();
                Collection<String> dist = entry.getValue();
                List<Feature> res = new ArrayList<>();
                // The wrapped extractor runs once per related element, and each feature is copied
                // once per label. For example, 2 features and 3 labels give 6 features, and label
                // "prev" with feature "EmpCll"=1 gives "prev_EmpCll"=1.
                for (Feature f : extractor.extract(document, t)) {
                    for (String d : dist) {
                        res.add(new Feature(d + "_" + f.getName(), f.getValue()));
                    }
                }
                features.addAll(res);
            });
        }
        // Features from all contexts are concatenated in context order, with no de-duplication.
        return features;
    }

    @OnDocumentComplete
    public void documentComplete(Document document) {
        LifecycleEventExecutor.getInstance().executeOnDocumentComplete(extractor, new Object[]{document, contextClass});
    }

    @OnDestroy
    public void destroy() {
        // destroy passes an empty argument array, and context operations receive no destroy call
        // here.
        LifecycleEventExecutor.getInstance().executeDestroy(extractor, new Object[]{});
    }

    /**
     * Produces, for one element, each of the wrapped extractor's features once per label in dist,
     * named "label_featureName" with the original value.
     */
    private List<Feature> prefixedFeatures(Document document, S object, Collection<String> dist) {
        List<Feature> features = new ArrayList<>();
        for (Feature f : extractor.extract(document, object)) {
            for (String d : dist) {
                features.add(new Feature(d + "_" + f.getName(), f.getValue()));
            }
        }
        return features;
    }


    /**
     * build performs no checks, so any setting left unset stays null in the built extractor.
     */
    public static class Builder<F1 extends Element, S1 extends Element> {

        protected Class<S1> contextClass;
        protected FeatureExtractor<S1> extractor;
        protected List<Context<F1, S1>> contexts = new ArrayList<>();

        public Builder<F1, S1> contextClass(Class<S1> cls) {
            this.contextClass = cls;
            return this;
        }

        /**
         * featureExtractor and addContext return the raw Builder type, so calls chained after them
         * lose the F1 and S1 type parameters.
         */
        public Builder featureExtractor(FeatureExtractor<S1> featureExtractor) {
            this.extractor = featureExtractor;
            return this;
        }

        public Builder addContext(Context<F1, S1> context) {
            contexts.add(context);
            return this;
        }

        public ContextFeatureExtractor<F1, S1> build() {
            // This is the only route to the private constructor from outside the class. The raw
            // constructor call is converted to the generic return type without a compile-time
            // check.
            return new ContextFeatureExtractor(this);
        }
    }
}
