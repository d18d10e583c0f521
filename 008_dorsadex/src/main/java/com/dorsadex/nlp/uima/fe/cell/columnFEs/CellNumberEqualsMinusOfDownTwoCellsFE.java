/*
 * Tests whether a cell's number equals the absolute difference between the numbers in the two
 * cells directly below it in its column. Each lower row is resolved to the first cell carrying
 * that index and must hold numeric text, otherwise the result is false. Because Math.abs is
 * applied, the order of the two lower values does not matter.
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

@FeatureName(CellNumberEqualsMinusOfDownTwoCellsFE.FEATURE_NAME)
public class CellNumberEqualsMinusOfDownTwoCellsFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {

    public static final String FEATURE_NAME = "NumEMODTwo";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean checkComparisonCondition(Cell queriedCell, List<Cell> columnCells) {
        // The row at index plus two is resolved first; a missing or non-numeric cell stops the
        // check before the row plus one lookup and before the queried cell is parsed.
        OptionalDouble downCell2DoubleValue = findNumberAtRow(queriedCell.getRowIndex() + 2, columnCells);
        if (!downCell2DoubleValue.isPresent())
            return false;
        OptionalDouble downCellDoubleValue = findNumberAtRow(queriedCell.getRowIndex() + 1, columnCells);
        if (!downCellDoubleValue.isPresent())
            return false;
        // Example: row plus one holds 12 and row plus two holds 7, giving |7 - 12| = 5, which
        // matches a queried value of 5.
        final double procentValue = Math.abs(downCell2DoubleValue.getAsDouble() - downCellDoubleValue.getAsDouble());
        final double focusCellValue = Utilities.convertToNum(queriedCell.getText().trim());
        return compareValues(focusCellValue, procentValue);
    }

    protected boolean compareValues(double focusCellValue, double upperOptionalValue) {
        // Uses exact double equality through ==, with no tolerance.
        if(focusCellValue == upperOptionalValue)
            return true;
        else
            return false;
    }

    @Override
    protected Feature getFeatureForCell() {
        return FEATURE;
    }

    private static OptionalDouble findNumberAtRow(int rowIndex, List<Cell> cells){
        Optional<Cell> cellOptional = cells.stream()
                .filter(cell -> rowIndex == cell.getRowIndex())
                .findFirst();

        if (cellOptional.isPresent()) {
            String numberText = cellOptional.get().getText().trim();
            if (Utilities.isNumber(numberText))
                return OptionalDouble.of(Utilities.convertToNum(numberText));
            else
                return OptionalDouble.empty();
        } else
            return OptionalDouble.empty();
    }
}
