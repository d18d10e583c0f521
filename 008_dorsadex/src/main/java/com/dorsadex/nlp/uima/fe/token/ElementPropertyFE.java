package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Reads the element field named by {@link #property} via reflection and
 * generates features on base of its value. If the value is iterable, for each item
 * it creates new feature.<br>
 * Generated features will have name: ElementProperty_{property}={featureValue}
 * <br>
 * where {@link #property} - name defined property name, {featureValue} - particular value of the property.
 * <br>
 */
@FeatureName(ElementPropertyFE.FEATURE_NAME)
public class ElementPropertyFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "ElementProperty";
    public static final String FEATURE_NAME_DELIMITER = "_";
    public static final String FEATURE_VALUE_DELIMITER = "=";


    private String property;

    public ElementPropertyFE(String property) {
        this.property = property;
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        // Any failure, including a missing field (findField returns null), yields no features
        // instead of an exception.
        try {
            Class<?> elementClass = element.getClass();
            // Spring's findField also searches superclasses, so inherited fields are found.
            Field field = ReflectionUtils.findField(elementClass, property);
            field.setAccessible(true);
            Object valuesList = field.get(element);
            List<Feature> generatedFeatures = new ArrayList<>();
            // An iterable value gives one feature per item, e.g. property "tags" holding [a, b]
            // gives ElementProperty_tags=a and ElementProperty_tags=b. An empty iterable gives
            // none.
            if (valuesList instanceof Iterable) {
                ((Iterable)valuesList).forEach((v) -> generatedFeatures.add(toFeature(v)));
            } else {
                // A null value is not Iterable and becomes a single feature ending in "=null".
                generatedFeatures.add(toFeature(valuesList));
            }
            return generatedFeatures;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public String getProperty() {
        return property;
    }

    private Feature toFeature(Object value) {
        // StringUtils.join with varargs concatenates without a separator, giving
        // ElementProperty_{property}={value}.
        return new Feature(StringUtils.join(FEATURE_NAME, FEATURE_NAME_DELIMITER, property, FEATURE_VALUE_DELIMITER, String.valueOf(value)), 1);
    }
}
