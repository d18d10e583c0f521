/*
 * Reuses the upper-cell summation of CellNumberBiggerThanSumOfAllUpCellsFE but holds only when the
 * cell's number exactly equals that sum, reported under its own feature name.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(CellNumberEqualsSumOfAllUpCellsFE.FEATURE_NAME)
public class CellNumberEqualsSumOfAllUpCellsFE<T extends Element> extends CellNumberBiggerThanSumOfAllUpCellsFE<T> {

    public static final String FEATURE_NAME = "NumESOAllU";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean compareValues(double focusCellValue, double upperOptionalValue) {
        if(focusCellValue == upperOptionalValue)
            return true;
        else
            return false;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }
}
