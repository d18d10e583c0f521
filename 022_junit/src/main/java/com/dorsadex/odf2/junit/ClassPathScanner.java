/*
 * Uses Spring's class-path scanning to turn a base package into loaded classes that carry one
 * annotation. The provider is created without default filters, so only the annotation filter added
 * in the constructor selects candidates. find then resolves each candidate's class name through
 * this class's loader.
 */
package com.dorsadex.odf2.junit;

import java.lang.annotation.Annotation;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Finds the concrete classes carrying an annotation in a package and its subpackages.
 */
class ClassPathScanner {

    /**
     * false switches off Spring's default component filters.
     */
    private final ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);

    ClassPathScanner(Class<? extends Annotation> annotation) {
        provider.addIncludeFilter(new AnnotationTypeFilter(annotation));
    }

    Class<?>[] find(String basePackage) {
        // A name that cannot be loaded makes resolveClassName throw IllegalArgumentException,
        // which ends the whole scan.
        return provider.findCandidateComponents(basePackage).stream()
                .map(BeanDefinition::getBeanClassName)
                .map(name -> ClassUtils.resolveClassName(name, ClassPathScanner.class.getClassLoader()))
                .toArray(Class<?>[]::new);
    }
}
