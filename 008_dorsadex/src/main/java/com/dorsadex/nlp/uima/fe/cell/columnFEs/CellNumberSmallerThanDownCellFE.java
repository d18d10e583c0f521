/*
 * Inherits the down-cell lookup of CellNumberBiggerThanDownCellFE and replaces only the
 * comparison, so the condition holds when the cell's number is strictly smaller than the value
 * supplied by the parent.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(CellNumberSmallerThanDownCellFE.FEATURE_NAME)
public class CellNumberSmallerThanDownCellFE<T extends Element> extends CellNumberBiggerThanDownCellFE<T> {

    public static final String FEATURE_NAME = "NSTD";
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
