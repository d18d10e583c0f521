/*
 * Helpers for exercising annotators outside a running pipeline. They build an annotator by calling
 * an @Named factory method on a configuration class, and run its init and destroy lifecycle steps
 * through the LifecycleEventExecutor singleton. They also run it over a document to collect the
 * NamedEntity elements it produced. Each method is a separate static call that keeps no state of
 * its own.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.hypermodel.annotation.Named;
import com.dorsadex.vds.sdk.api.nlp.annotator.Annotator;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.EntityBoundary;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AnnotatorTestingUtils {

    private AnnotatorTestingUtils() {
    }

    public static Annotator getAnnotatorFromConfiguration(Class<?> annotatorConfigClass, String name, Object... params) {
        // Scans only methods the class itself declares, not inherited ones. If several methods
        // share the same @Named value, the one picked depends on getDeclaredMethods order, which
        // is unspecified.
        return Arrays.stream(annotatorConfigClass.getDeclaredMethods())
            .filter(m -> hasName(m, name))
            .findFirst()
            .map(m -> invokeNamedMethod(m, annotatorConfigClass, params))
            .orElseThrow(() -> new SdkException("There is no named component for annotator with name " + name));
    }

    private static boolean hasName(Method method, String name) {
        return method.isAnnotationPresent(Named.class) && name.equals(method.getAnnotation(Named.class).value());
    }

    private static Annotator invokeNamedMethod(Method method, Class<?> annotatorConfigClass, Object[] params) {
        try {
            // A fresh configuration object is made per call through its no-arg constructor. Any
            // failure, including a ClassCastException when the method returns something other than
            // an Annotator, is wrapped in SdkException.
            Object confObj = annotatorConfigClass.newInstance();
            return (Annotator) method.invoke(confObj, params);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    public static List<NamedEntity> processAnnotatorAndFindNer(Annotator<Document> ner, Document document) {
        // Before processing, one EntityBoundary is added spanning the whole content, from 0 to its
        // length. Calling this twice on the same document adds a second boundary.
        EntityBoundary.Descriptor boundaryDescriptor = EntityBoundary.descriptor();
        boundaryDescriptor.setBegin(0);
        boundaryDescriptor.setEnd(document.getContent().length());
        document.add((Element.ElementDescriptor) boundaryDescriptor);

        ner.process(document);

        // The found entities are copied into a new ArrayList that the caller may modify.
        return new ArrayList<>(document.findAll(NamedEntity.class));
    }

    public static void initAnnotator(Annotator<Document> annotator, Map<String, Object> params) {
        LifecycleEventExecutor.getInstance().executeInit(annotator, params);
    }

    public static void destroyAnnotator(Annotator<Document> annotator, Object... args) {
        LifecycleEventExecutor.getInstance().executeDestroy(annotator, args);
    }

}
