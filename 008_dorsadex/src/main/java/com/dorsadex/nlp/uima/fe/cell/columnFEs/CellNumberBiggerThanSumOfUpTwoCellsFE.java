/*
 * Tests whether a cell's number exceeds the sum of the two cells directly above it in its column.
 * Each upper row must hold exactly one cell with numeric text, otherwise the condition is false
 * before the queried cell is parsed; compareValues is kept separate so that
 * CellNumberEqualsSumOfUpTwoCellsFE can replace strict greater-than with equality.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;
import java.util.OptionalDouble;
import java.util.stream.Collectors;

@FeatureName(CellNumberBiggerThanSumOfUpTwoCellsFE.FEATURE_NAME)
public class CellNumberBiggerThanSumOfUpTwoCellsFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {

    public static final String FEATURE_NAME = "NumberBiggerThanSumOfUpperTwo";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean checkComparisonCondition(Cell queriedCell, List<Cell> columnCells) {
        // The row at index minus two is looked up first, and any miss returns false early.
        // Example: rows 1 and 2 holding 3 and 4, with the queried cell at row 3 holding 8, give 8
        // > 7, which is true.
        OptionalDouble upper2CellDoubleValue = findNumberAtRow(queriedCell.getRowIndex() - 2, columnCells);
        if (!upper2CellDoubleValue.isPresent())
            return false;
        OptionalDouble upperCellDoubleValue = findNumberAtRow(queriedCell.getRowIndex() - 1, columnCells);
        if (!upperCellDoubleValue.isPresent())
            return false;

        final double focusCellValue = Utilities.convertToNum(queriedCell.getText().trim());
        return compareValues(focusCellValue, upperCellDoubleValue.getAsDouble() + upper2CellDoubleValue.getAsDouble());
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

    private static OptionalDouble findNumberAtRow(int rowIndex, List<Cell> cells){
        // Takes at most two matches, which is enough to tell one cell from several: two cells
        // sharing the row index count as no value, as does a single cell with non-numeric text.
        List<Cell> cellList = cells.stream()
                .filter(cell -> rowIndex == cell.getRowIndex())
                .limit(2)
                .collect(Collectors.toList());

        if (cellList.size() == 1) {
            String dateText = cellList.get(0).getText().trim();
            if (Utilities.isNumber(dateText))
                return OptionalDouble.of(Utilities.convertToNum(dateText));
            else
                return OptionalDouble.empty();
        } else
            return OptionalDouble.empty();
    }
}
