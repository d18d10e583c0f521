/*
 * Flags lines containing at least one date that begin within the top given percent of their page,
 * or the focused elements covered by such lines. Nearness to the top is measured in character
 * offsets from the page's begin, not in layout height. At document start, results are cached per
 * element, extract looks them up, and onDocumentComplete clears the cache.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.Page;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@DependsOn({Page.class, Line.class})
// if line contains date patterns
@FeatureName(IsDateInTopPercentOnPageFE.FEATURE_NAME)
public class IsDateInTopPercentOnPageFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "IsDInTP";

    private final double percentage;
    // Stores only positive results. An element that is absent from the map gets no feature.
    private transient Map<Element, Feature> featureMap = new HashMap<>();
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1);


    // INfo: interface percentage: int; engine percentage: double
    public IsDateInTopPercentOnPageFE(int percentage) {
        // Converts the whole-number percent to a fraction, so 20 becomes 0.2.
        this.percentage = percentage / 100.0;
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusedClass) {
        Collection<Page> pages =  document.findAll(Page.class);

        pages.forEach(
                page -> {
                    List<Line> dateLines = document.findCovered(Line.class,page).stream().filter(
                            line -> {
                                if (Utilities.getDateCountInString(line.getText()) > 0){
                                    return true;
                                }
                                return false;
                            }).collect(Collectors.toList());
                     // For example, a page spanning offsets [1000, 6000) with 20% gives 1000. A
                     // date line beginning at 1800 is 800 characters in, so it qualifies.
                     final double topPageHeight = (page.getEnd() - page.getBegin()) *percentage;

                     dateLines.forEach(line -> {
                         final int distanceToTop = (line.getBegin() - page.getBegin());
                         // A Line-typed focus is flagged directly. Other focus types fall to the
                         // else branch, which flags the focused elements covered by the date line.
                         if (Line.class.isAssignableFrom(focusedClass) && distanceToTop <= topPageHeight)
                             featureMap.put(line, FEATURE);
                         // to subelements
                         else
                             document.findCovered(focusedClass, line).forEach( elem ->{
                                 // The threshold is checked again here because the else branch is
                                 // also reached by a Line focus when the line lies below the top
                                 // region. In that case this test fails and nothing is added.
                                 if (distanceToTop <= topPageHeight)
                                    featureMap.put(elem, FEATURE);
                         });
                     });
                }


        );
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Feature feature = featureMap.get(element);

        return feature != null ? Collections.singletonList(feature) : Collections.<Feature>emptyList();

    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }
}
