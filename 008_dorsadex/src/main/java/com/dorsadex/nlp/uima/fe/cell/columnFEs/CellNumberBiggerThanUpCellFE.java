/*
 * Tests whether a cell's number is strictly greater than the number in the cell one row above it
 * in the column list. The upper value is wrapped in an OptionalDouble, so a missing or non-numeric
 * upper cell yields false before the queried cell's text is converted. CellNumberEqualsUpCellFE
 * and CellNumberSmallerThanUpCellFE subclass it and override only compareValues and the feature.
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

@FeatureName(CellNumberBiggerThanUpCellFE.FEATURE_NAME)
public class CellNumberBiggerThanUpCellFE<T extends Element> extends BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T> {

    public static final String FEATURE_NAME = "NBTU";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    @Override
    protected boolean checkComparisonCondition(Cell queriedCell, List<Cell> columnCells) {
        int indexOfCellWithValue =  queriedCell.getRowIndex() - 1;
        // When several cells carry the row index minus one, the first in list order wins; when
        // none does, the result is false.
        Optional<Cell> matchedCell = columnCells.stream()
                .filter(cell -> indexOfCellWithValue == cell.getRowIndex())
                .findFirst();
        OptionalDouble upperCellDoubleValue = matchedCell.isPresent() && Utilities.isNumber(matchedCell.get().getText().trim())
                ? OptionalDouble.of(Utilities.convertToNum(matchedCell.get().getText().trim()))
                : OptionalDouble.empty() ;

        if (upperCellDoubleValue.isPresent()) {
            final double focusCellValue = Utilities.convertToNum(queriedCell.getText().trim());
            // Example: an upper cell "4" and a queried cell "9" give 9 > 4, which is true, while
            // equal values give false here.
            return compareValues(focusCellValue, upperCellDoubleValue.getAsDouble());
        }
        else
            return false;
    }

    /**
     * The comparison is strict, and subclasses override this method alone to reuse the upper-cell
     * lookup.
     */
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
