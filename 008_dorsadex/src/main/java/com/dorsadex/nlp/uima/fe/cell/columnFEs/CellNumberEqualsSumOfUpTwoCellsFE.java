/*
 * Reuses the two-upper-cell lookup of CellNumberBiggerThanSumOfUpTwoCellsFE and changes the test
 * to exact equality, under its own feature name.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(CellNumberEqualsSumOfUpTwoCellsFE.FEATURE_NAME)
public class CellNumberEqualsSumOfUpTwoCellsFE<T extends Element> extends CellNumberBiggerThanSumOfUpTwoCellsFE<T> {

    public static final String FEATURE_NAME = "NumESOUTwo";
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
