/*
 * Reuses the one-row-above lookup of CellNumberBiggerThanUpCellFE and holds when the cell's number
 * is strictly smaller than the number directly above it.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(CellNumberSmallerThanUpCellFE.FEATURE_NAME)
public class CellNumberSmallerThanUpCellFE<T extends Element> extends CellNumberBiggerThanUpCellFE<T>  {

    public static final String FEATURE_NAME = "NSTU";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean compareValues(double focusCellValue, double upperOptionalValue) {
        if(focusCellValue < upperOptionalValue)
            return true;
        else
            return false;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }
}
