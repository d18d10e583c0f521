/*
 * Derives a yes/no condition for a table cell that holds when the cell's number is strictly
 * greater than the sum of the numeric cells above it in the given column list. The summing is kept
 * apart from compareValues so that CellNumberEqualsSumOfAllUpCellsFE can reuse the sum with a
 * different operator and its own feature.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

@FeatureName(CellNumberBiggerThanSumOfAllUpCellsFE.FEATURE_NAME)
public class CellNumberBiggerThanSumOfAllUpCellsFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {

    public static final String FEATURE_NAME = "NBTSOAUC";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean checkComparisonCondition(Cell queriedCell, List<Cell> columnCells) {
        // Sums every cell with a lower row index regardless of list order, skipping texts that
        // fail isNumber; e.g. rows 0, 1, 2 holding 10, non-numeric text, 5 give 15, and with no
        // upper cells the sum is 0.0.
        final double sumOfAllUpperValues = columnCells.stream()
                .filter(cell -> cell.getRowIndex() < queriedCell.getRowIndex())
                .map((cell) -> cell.getText().trim())
                .filter(Utilities::isNumber)
                .mapToDouble(Utilities::convertToNum)
                .sum();
        final double focusCellValue = Utilities.convertToNum(queriedCell.getText().trim());
        return compareValues(focusCellValue, sumOfAllUpperValues);
    }

    protected boolean compareValues(double focusCellValue, double upperOptionalValue) {
        if(focusCellValue > upperOptionalValue)
            return true;
        else
            return false;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }
}
