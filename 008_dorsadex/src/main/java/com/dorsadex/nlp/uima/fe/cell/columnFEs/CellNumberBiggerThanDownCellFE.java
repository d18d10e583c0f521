/*
 * Flags a cell whose number is greater than the number in the cell directly below it in the same
 * column. It fills its base class's two hooks: checkComparisonCondition decides each case, and
 * getFeatureForCell returns the shared NBTD feature.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

@FeatureName(CellNumberBiggerThanDownCellFE.FEATURE_NAME)
public class CellNumberBiggerThanDownCellFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {
    public static final String FEATURE_NAME = "NBTD";
    public static final Feature FEATURE = new Feature(FEATURE_NAME, 1d);

    @Override
    protected boolean checkComparisonCondition(Cell cell, List<Cell> columnCells) {
        // The row below is the cell's row index plus one. Example: a cell in row 4 is compared
        // with the column's row-5 cell.
        final int idx = cell.getRowIndex() + 1;
        final Optional<Cell> reference = columnCells.stream().filter(otherCell -> idx == otherCell.getRowIndex()).findFirst();
        // The value below counts only if that cell exists and its trimmed text passes
        // Utilities.isNumber. Otherwise it stays empty.
        final OptionalDouble referenceValue = reference.isPresent() && Utilities.isNumber(reference.get().getText().trim()) ?
                OptionalDouble.of(Utilities.convertToNum(reference.get().getText().trim())) :
                OptionalDouble.empty();
        if (referenceValue.isPresent()) {
            return compareValues(Utilities.convertToNum(cell.getText().trim()), referenceValue.getAsDouble());
        }
        // A missing or non-numeric cell below gives false, so the bottom cell of a column is never
        // flagged.
        return false;
    }

    /**
     * The comparison is strict: 10 against 7 is true, while 7 against 7 is false.
     */
    protected boolean compareValues(double cellValue, double neighborNumericValue) {
        return cellValue > neighborNumericValue;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }

    private static OptionalDouble findNumberInRow(int rowIndex, List<Cell> columnCells) {
        final Optional<Cell> reference = columnCells.stream().filter(otherCell -> rowIndex == otherCell.getRowIndex()).findFirst();
        return reference.isPresent() && Utilities.isNumber(reference.get().getText().trim()) ?
                OptionalDouble.of(Utilities.convertToNum(reference.get().getText().trim())) :
                OptionalDouble.empty();

    }
}
