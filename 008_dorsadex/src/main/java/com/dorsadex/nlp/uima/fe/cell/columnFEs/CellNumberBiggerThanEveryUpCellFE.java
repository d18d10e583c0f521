/*
 * Flags a cell whose number is greater than every numeric value above it in its column. It uses
 * its base class's two hooks, with the shared NBTEU feature as the result.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;
import java.util.OptionalDouble;

@FeatureName(CellNumberBiggerThanEveryUpCellFE.FEATURE_NAME)
public class CellNumberBiggerThanEveryUpCellFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {
    public static final String FEATURE_NAME = "NBTEU";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1d);

    @Override
    protected boolean checkComparisonCondition(Cell cell, List<Cell> columnCells) {
        // Only cells with a smaller row index whose trimmed text passes isNumber are counted, and
        // the largest of them is the bar. Example: 3, 9 and "n/a" above give 9, so 10 passes while
        // 9 does not.
        final OptionalDouble maxUpValue = columnCells.stream()
                .filter(otherCell -> otherCell.getRowIndex() < cell.getRowIndex())
                .map(otherCell -> otherCell.getText().trim())
                .filter(Utilities::isNumber)
                .mapToDouble(Utilities::convertToNum)
                .max();
        if( maxUpValue.isPresent() ){
            return compareValues(Utilities.convertToNum(cell.getText().trim()), maxUpValue.getAsDouble());
        }
        // When no numeric cell lies above, as in the first row, the condition holds.
        return true;
    }

    protected boolean compareValues(double cellValue, double neighborNumericValue) {
        return cellValue > neighborNumericValue;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }
}
