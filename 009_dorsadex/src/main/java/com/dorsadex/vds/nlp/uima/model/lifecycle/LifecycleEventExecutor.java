/*
 * Runs lifecycle callbacks on pipeline components by reflection: for each component it looks up
 * the single method carrying @OnInit, @OnDocumentStart, @OnDocumentComplete or @OnDestroy, matches
 * the supplied arguments to that method's parameter types, and calls it. Feature extractors go
 * through invokeWithChildren so a composite's children are called first; every other component
 * type goes straight to invoke. Method lookups are cached per runtime class and annotation in a
 * map held by the lazily created singleton. Separate helpers read @DependsOn, @Produces,
 * @FeatureName and @Indexes from classes into sets or an Optional.
 */
package com.dorsadex.vds.nlp.uima.model.lifecycle;

import com.dorsadex.nlp.uima.fe.context.operation.Operation;
import com.dorsadex.vds.nlp.fe.CompositeFeatureExtractor;
import com.dorsadex.vds.nlp.processor.AutoMLDocumentProcessor;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.nlp.processor.ExtractionDocumentProcessor;
import com.dorsadex.vds.nlp.uima.model.cache.IndexData;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDestroy;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.annotation.Produces;
import com.dorsadex.vds.sdk.api.nlp.annotator.Annotator;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.Index;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.Indexes;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.processing.Processor;
import com.dorsadex.vds.sdk.api.nlp.statistics.StatisticsCalculator;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

public class LifecycleEventExecutor {

    /**
     * Keyed by the component's runtime class; each value caches the annotated methods found per
     * lifecycle annotation, empty results included, so later calls reuse the earlier scan.
     */
    private Map<Class<?>, LifecycleMethods> featureExtractorMethodsCache = new ConcurrentHashMap<>();

    private static volatile LifecycleEventExecutor instance;

    /**
     * Double-checked locking on the volatile field: the lock is taken only while no instance
     * exists, and the recheck inside it keeps two threads from both constructing one.
     */
    public static LifecycleEventExecutor getInstance() {
        if (instance == null) {
            synchronized (LifecycleEventExecutor.class) {
                if (instance == null) {
                    instance = new LifecycleEventExecutor();
                }
            }
        }
        return instance;
    }

    private LifecycleEventExecutor() {
    }

    public void executeInit(final List<? extends FeatureExtractor> featureExtractors,
                            final Map<String, Object> parameters,
                            final CacheBuilder cacheBuilder,
                            Class<? extends Element> genericType) {
        featureExtractors.forEach(fe -> invokeWithChildren(fe, OnInit.class, parameters, cacheBuilder, genericType));
    }

    public void executeInit(final FeatureExtractor featureExtractor,
                            final Map<String, Object> parameters,
                            final CacheBuilder cacheBuilder,
                            Class<? extends Element> genericType) {
        invokeWithChildren(featureExtractor, OnInit.class, parameters, cacheBuilder, genericType);
    }

    /**
     * Non-extractor components are invoked directly, with only the parameter map as a candidate
     * argument.
     */
    public void executeInit(Annotator annotator, Map<String, Object> parameters) {
        invoke(annotator, OnInit.class, parameters);
    }

    public void executeInit(Processor processor, Map<String, Object> parameters) {
        invoke(processor, OnInit.class, parameters);
    }

    public void executeInit(AutoMLProcessor processor, Map<String, Object> parameters) {
        invoke(processor, OnInit.class, parameters);
    }

    public void executeInit(AutoMLDocumentProcessor processor, Map<String, Object> parameters) {
        invoke(processor, OnInit.class, parameters);
    }

    public void executeInit(ExtractionDocumentProcessor processor, Map<String, Object> parameters) {
        invoke(processor, OnInit.class, parameters);
    }

    public void executeInit(StatisticsCalculator statisticsCalculator, Map<String, Object> parameters) {
        invoke(statisticsCalculator, OnInit.class, parameters);
    }

    public void executeInit(Operation<? extends Element, ? extends Element> operation,
                            final CacheBuilder cacheBuilder,
                            Class<? extends Element> genericType) {
        invoke(operation, OnInit.class, cacheBuilder, genericType);
    }

    /**
     * This list form calls the listed extractors. Children of a CompositeFeatureExtractor are
     * visited here too, as in the single-extractor overload and the other list overloads.
     */
    public void executeOnDocumentStart(final List<FeatureExtractor> featureExtractors, final Object... parameters) {
        featureExtractors.forEach(fe -> invokeWithChildren(fe, OnDocumentStart.class, parameters));
    }

    public void executeOnDocumentStart(final FeatureExtractor featureExtractor, final Object... parameters) {
        invokeWithChildren(featureExtractor, OnDocumentStart.class, parameters);
    }

    public void executeOnDocumentComplete(final List<? extends FeatureExtractor> featureExtractors, final Object... parameters) {
        featureExtractors.forEach(fe -> invokeWithChildren(fe, OnDocumentComplete.class, parameters));
    }

    public void executeOnDocumentComplete(final FeatureExtractor featureExtractor, final Object... parameters) {
        invokeWithChildren(featureExtractor, OnDocumentComplete.class, parameters);
    }

    public void executeDestroy(final List<? extends FeatureExtractor> featureExtractors, final Object... parameters) {
        featureExtractors.forEach(fe -> invokeWithChildren(fe, OnDestroy.class, parameters));
    }

    public void executeDestroy(final FeatureExtractor featureExtractor, final Object... parameters) {
        invokeWithChildren(featureExtractor, OnDestroy.class, parameters);
    }

    public void executeDestroy(StatisticsCalculator statisticsCalculator, final Object... parameters) {
        invoke(statisticsCalculator, OnDestroy.class, parameters);
    }

    public void executeDestroy(Annotator annotator, final Object... parameters) {
        invoke(annotator, OnDestroy.class, parameters);
    }

    public void executeDestroy(AutoMLProcessor processor, final Object... parameters) {
        invoke(processor, OnDestroy.class, parameters);
    }

    public void executeDestroy(AutoMLDocumentProcessor processor, final Object... parameters) {
        invoke(processor, OnDestroy.class, parameters);
    }

    public void executeDestroy(Processor processor, final Object... parameters) {
        invoke(processor, OnDestroy.class, parameters);
    }

    public void executeDestroy(ExtractionDocumentProcessor processor, final Object... parameters) {
        invoke(processor, OnDestroy.class, parameters);
    }

    public <T> Set<Class<? extends Element>> getDependsOnElementTypes(final Class<T> type) {
        Set<Class<? extends Element>> dependsOnElementTypes = new HashSet<>();
        DependsOn dependsOn = type.getAnnotation(DependsOn.class);
        if (dependsOn != null) {
            Collections.addAll(dependsOnElementTypes, dependsOn.value());
        }
        return dependsOnElementTypes;
    }

    public <T> Set<Class<? extends Element>> getProducesElementTypes(final Class<T> type) {
        Set<Class<? extends Element>> producesElementTypes = new HashSet<>();
        Produces produces = type.getAnnotation(Produces.class);
        if (produces != null) {
            Collections.addAll(producesElementTypes, produces.value());
        }
        return producesElementTypes;
    }

    public <T extends FeatureExtractor<? extends Element>> Optional<String> findQualifiedName(final Class<T> clazz) {
        String name = null;
        FeatureName featureName = clazz.getAnnotation(FeatureName.class);
        if (featureName != null) {
            name = featureName.value();
        }
        return Optional.ofNullable(name);
    }

    public <T extends FeatureExtractor<? extends Element>> Set<IndexData> findIndexes(Class<T> feClass) {
        return findIndexData(feClass);
    }

    public Set<IndexData> findIndexes(Operation<? extends Element, ? extends Element> operation) {
        return findIndexData(operation.getClass());
    }

    private static <T> Set<IndexData> findIndexData(final Class<T> clazz) {
        Set<IndexData> indexData = new HashSet<>();
        Indexes indexes = clazz.getAnnotation(Indexes.class);
        if (indexes != null) {
            for (final Index index : indexes.value()) {
                indexData.add(new IndexData(index));
            }
        }
        return indexData;
    }

    /**
     * Invokes the lifecycle method on the children of a composite feature extractor and then on the feature extractor itself.
     *
     * @param featureExtractor             featureExtractor to invoke
     * @param lifecycleMethodAnnotation    lifecycleMethodAnnotation
     * @param lifecycleMethodArgs lifecycleMethodArgs
     */
    private void invokeWithChildren(final FeatureExtractor featureExtractor, final Class<? extends Annotation> lifecycleMethodAnnotation,
                                    final Object... lifecycleMethodArgs) {
        // Children run before the composite itself and receive the same argument array; they are
        // passed to invoke, not back to this method.
        if (featureExtractor instanceof CompositeFeatureExtractor) {
            ((CompositeFeatureExtractor) featureExtractor).getChildrenFeatureExtractors()
                    .forEach(childFe -> invoke(childFe, lifecycleMethodAnnotation, lifecycleMethodArgs));
        }
        invoke(featureExtractor, lifecycleMethodAnnotation, lifecycleMethodArgs);
    }

    /**
     * @param object                    object to invoke
     * @param lifecycleMethodAnnotation lifecycleMethodAnnotation
     * @param lifecycleMethodArgs       lifecycleMethodArgs
     */
    private void invoke(final Object object, final Class<? extends Annotation> lifecycleMethodAnnotation,
                        final Object... lifecycleMethodArgs) {
        // The list comes from the nearest class in the hierarchy whose lookup finds any annotated
        // method, as chosen by findMethodsWithAnnotation.
        List<Method> lifecycleMethods = findLifecycleMethods(object.getClass(), lifecycleMethodAnnotation);

        // Two or more methods with the same lifecycle annotation are rejected rather than choosing
        // one.
        if (lifecycleMethods.size() > 1) {
            throw new SdkException(String.format("Class %s contains more that one lifecycle method %s",
                    object.getClass().getSimpleName(), lifecycleMethodAnnotation.getSimpleName()));
        }

        Optional<Method> lifecycleMethod = lifecycleMethods.stream().findFirst();

        // A component with no such method is skipped silently, which makes every lifecycle method
        // optional.
        if (lifecycleMethod.isPresent()) {
            Method method = lifecycleMethod.get();
            try {
                // Example: a method taking (CacheBuilder) called with (map, builder, type)
                // receives just the builder; see buildArguments.
                method.invoke(object, buildArguments(method, lifecycleMethodArgs));
            } catch (InvocationTargetException e) {
                // The component's own exception is unwrapped to its cause before being rethrown as
                // SdkException, while access failures keep the IllegalAccessException as cause.
                throw new SdkException(
                        String.format("Cannot execute lifecycle method: %s, for annotation: %s, with parameters: %s",
                                method, lifecycleMethodAnnotation, lifecycleMethodArgs),
                        e.getCause());
            } catch (IllegalAccessException e) {
                throw new SdkException(
                        String.format("Cannot execute lifecycle method: %s, for annotation: %s, with parameters: %s",
                                method, lifecycleMethodAnnotation, lifecycleMethodArgs),
                        e);
            }
        }
    }

    /**
     * Matches arguments to parameters left to right: for each parameter it skips forward to the
     * next argument that is an instance of its type, and skipped arguments are never revisited.
     * Example: parameters (Class, Map) with arguments (map, builder, type) take type for Class at
     * index 2, then find nothing for Map and return [type, null].
     */
    private static Object[] buildArguments(final Method method, Object... objects) {
        Class<?>[] methodParameterTypes = method.getParameterTypes();
        Object[] result = new Object[methodParameterTypes.length];
        int objectIndex = 0;
        for (int i = 0; i < methodParameterTypes.length; i++) {
            // isInstance is false for null and for primitive parameter types, so a null argument
            // is always skipped.
            while (objectIndex < objects.length && !methodParameterTypes[i].isInstance(objects[objectIndex])) {
                objectIndex++; //search for object of the same type
            }
            // Once the arguments run out, this and every remaining parameter is left null.
            if (objectIndex == objects.length) {
                return result;
            }
            result[i] = objects[objectIndex];
            objectIndex++;
        }
        return result;
    }

    /**
     * Returns collection of methods which are marked with annotation and located at class or its superclass
     *
     * @param clazz          class to search
     * @param annotationType lifecycle annotation
     * @return annotated methods, or an empty list
     */
    private List<Method> findLifecycleMethods(final Class<?> clazz, final Class<? extends Annotation> annotationType) {
        // computeIfAbsent creates at most one LifecycleMethods per class even under concurrent
        // first calls; the plain get before it just avoids that call once the entry exists.
        LifecycleMethods lifecycleMethods = featureExtractorMethodsCache.get(clazz);
        if (lifecycleMethods == null) {
            lifecycleMethods = featureExtractorMethodsCache.computeIfAbsent(clazz, aClass -> new LifecycleMethods());
        }
        List<Method> result = lifecycleMethods.get(annotationType);
        if (result == null) {
            // Locks on the per-class entry rather than the whole executor, and rechecks inside the
            // lock so a concurrent caller reuses the list another thread has just scanned.
            synchronized (lifecycleMethods) {
                result = lifecycleMethods.get(annotationType);
                if (result == null) {
                    result = findMethodsWithAnnotation(clazz, annotationType);
                    // An empty result is stored too, so classes without the annotation are not
                    // scanned again.
                    lifecycleMethods.put(result, annotationType);
                }
            }
        }
        return result;
    }

    /**
     * Walks from clazz up the superclass chain and returns the annotated methods of the first
     * class whose lookup finds any, or an empty list if it reaches Object without a match.
     */
    private static List<Method> findMethodsWithAnnotation(final Class<?> clazz, final Class<? extends Annotation> annotationType) {
        List<Method> initMethods = null;
        Class<?> currentClass = clazz;
        while (currentClass != Object.class && initMethods == null) {
            if (!CollectionUtils.isEmpty(MethodUtils.getMethodsListWithAnnotation(currentClass, annotationType))) {
                initMethods = MethodUtils.getMethodsListWithAnnotation(currentClass, annotationType);
            }
            currentClass = currentClass.getSuperclass();
        }
        if (initMethods == null) {
            initMethods = Collections.emptyList();
        }
        return initMethods;
    }

    /**
     * Per-class cache of annotated method lists keyed by lifecycle type; the EnumMap itself is not
     * synchronized, and its writes happen under the lock in findLifecycleMethods.
     */
    private static class LifecycleMethods {
        private EnumMap<LifecycleType, List<Method>> methodsMap = new EnumMap<>(LifecycleType.class);

        private List<Method> get(final Class<? extends Annotation> annotation) {
            return methodsMap.get(LifecycleType.fromAnnotation(annotation));
        }

        private void put(final List<Method> result, final Class<? extends Annotation> annotation) {
            methodsMap.put(LifecycleType.fromAnnotation(annotation), result);
        }

    }

    /**
     * Maps each of the four lifecycle annotations to an enum constant so LifecycleMethods can key
     * an EnumMap by it.
     */
    private enum LifecycleType {
        INIT(OnInit.class),
        START(OnDocumentStart.class),
        COMPLETE(OnDocumentComplete.class),
        DESTROY(OnDestroy.class);

        private Class<? extends Annotation> annotationType;

        LifecycleType(final Class<? extends Annotation> annotationType) {
            this.annotationType = annotationType;
        }

        /**
         * Linear search over the four constants; any other annotation class throws SdkException,
         * so lifecycle methods can only be looked up for these four annotations.
         */
        private static LifecycleType fromAnnotation(final Class<? extends Annotation> annotationType) {
            for (LifecycleType lifecycleType : LifecycleType.values()) {
                if (lifecycleType.annotationType.equals(annotationType)) {
                    return lifecycleType;
                }
            }
            throw new SdkException(String.format("Cannot specify FeatureExtraction workflow for type: %s", annotationType));
        }
    }

}
