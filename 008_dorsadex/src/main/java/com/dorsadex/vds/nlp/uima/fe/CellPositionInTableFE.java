/*
 * Describes where a focus element sits in a table, computed afresh on each extract call rather
 * than cached. Every covering cell contributes its column index. Then, using only the first
 * covering cell, each covering row contributes the shape of the first token after that cell within
 * the row, plus the number of cells in the row. The @Indexes declaration lists the cell, row and
 * token lookups that extract performs.
 */
package com.dorsadex.vds.nlp.uima.fe;

import com.dorsadex.nlp.uima.util.RegexpUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.Index;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.IndexType;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.Indexes;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

@DependsOn({
        Cell.class,
        Row.class,
        Token.class
})
@Indexes({
        @Index(covering = Cell.class, covered = Token.class, type = IndexType.BIDIRECTIONAL),
        @Index(covering = Row.class, covered = Token.class, type = IndexType.COVERING),
        @Index(covering = Row.class, covered = Cell.class, type = IndexType.COVERED)})
@FeatureName(CellPositionInTableFE.FEATURE_NAME)
public class CellPositionInTableFE<T extends Element> implements FeatureExtractor<T>
{
    public static final String FEATURE_NAME = "TP";

    public static final String FEATURE_NEXT_TOKEN = "next_token_ws";
    public static final String FEATURE_COLUMN_INDEX = "column_index";
    public static final String FEATURE_COLUMN_COUNT = "column_count";

    @Override
    public Collection<Feature> extract(Document document, T focusAnnotation)
    {
        List<Feature> features = new ArrayList<>();

        List<Cell> cells = document.findCovering(Cell.class, focusAnnotation);

        // An element outside any table returns the empty list here, before any row lookup.
        if (cells.isEmpty())
        {
            return features;
        }

        for (Cell cell : cells)
        {
            // Column 2 yields "column_index=2"; join concatenates without a separator.
            String columnFeatureValue =
                    StringUtils.join(FEATURE_COLUMN_INDEX, "=", Integer.toString(cell.getColumnIndex()));

            features.add(new Feature(columnFeatureValue, 1.0));
        }

        List<Row> rows = document.findCovering(Row.class, focusAnnotation);

        Optional<Cell> cell = cells.stream().findFirst();
        cell.ifPresent(c -> {
            for (Row row : rows)
            {
                // The search runs from the cell's end to the row's end, so it finds tokens to the
                // right of the cell on the same row.
                Collection<Token> tokens = document.findCovered(Token.class, c.getEnd(), row.getEnd());
                if (!tokens.isEmpty())
                {
                    Optional<Token> firstToken = tokens.stream().findFirst();
                    String token = firstToken.map(Element::getText).orElse("");
                    // Upper-case ASCII letters become X, lower-case ones x and digits 0, while
                    // other characters stay, so "Total:" becomes "Xxxxx:" and the feature reads
                    // "next_token_ws=Xxxxx:".
                    token = toShape(token);

                    String tokenFeatureValue = StringUtils.join(FEATURE_NEXT_TOKEN, "=", token);

                    features.add(new Feature(tokenFeatureValue, 1.0));
                }

                // Emitted for each row even when no token follows the cell; a row of four cells
                // gives "column_count=4".
                Collection<Cell> rowCells = document.findCovered(Cell.class, row);
                int count = rowCells.size();
                String countFeatureValue =
                        StringUtils.join(FEATURE_COLUMN_COUNT, "=", Integer.toString(count));
                features.add(new Feature(countFeatureValue, 1.0));
            }
        });

        return features;
    }

    private static String toShape(String token)
    {
        token = RegexpUtils.replaceAll(token, "[A-Z]", "X");
        token = RegexpUtils.replaceAll(token, "[a-z]", "x");
        token = RegexpUtils.replaceAll(token, "[0-9]", "0");
        return token;
    }
}
