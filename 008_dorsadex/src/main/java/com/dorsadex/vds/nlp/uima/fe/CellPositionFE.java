/*
 * Tags each focus element with the column index of every table cell covering it; for example,
 * column 3 yields the feature "cellPos=3" with weight 1.0. The work happens in onDocumentStart,
 * which builds a per-document map from element to features using the covering index registered in
 * init. extract reads that map and onDocumentComplete clears it, so the hooks must run in that
 * order for each document.
 */
package com.dorsadex.vds.nlp.uima.fe;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@Deprecated
@DependsOn({Cell.class, Token.class})
@FeatureName(CellPositionFE.FEATURE_NAME)
public class CellPositionFE<T extends Element> implements FeatureExtractor<T>
{
    public static final String FEATURE_NAME = "cellPos";
    // Holds only the current document's entries; elements absent from it yield an empty list.
    private transient Map<Element, Collection<Feature>> featuresMap;

    public CellPositionFE()
    {
        this.featuresMap = new HashMap<>();
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<T> focusElementClass)
    {
        cacheBuilder.covering(focusElementClass, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElementClass)
    {
        for (Map.Entry<T, Collection<Cell>> cellEntry : document.findAllCovering(focusElementClass, Cell.class)
                .entrySet())
        {
            // Elements with an empty cell list still get an entry here; it is an empty list, so it
            // reads the same as a missing entry in extract.
            List<Feature> features = cellEntry.getValue().stream().map(this::createCellPositionFeature).collect
                    (Collectors.toList());
            featuresMap.put(cellEntry.getKey(), features);
        }
    }

    @Override
    public Collection<Feature> extract(Document document, T focusAnnotation)
    {
        return featuresMap.getOrDefault(focusAnnotation, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete()
    {
        featuresMap.clear();
    }

    private Feature createCellPositionFeature(Cell cell)
    {
        // join with several values concatenates them with no separator.
        String value = StringUtils.join(FEATURE_NAME, "=", Integer.toString(cell.getColumnIndex()));
        return new Feature(value, 1.0);
    }
}
