/*
 * Supplies the base extractor with up to numOfChars characters of document text before the
 * element. The window ends at the index the shared utility returns for the element's begin offset.
 */
package com.dorsadex.nlp.uima.fe.cell.charFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(PreviousNnonEmptyCharsFE.FEATURE_NAME)
public class PreviousNnonEmptyCharsFE<F extends Element> extends BaseNnonEmptyCharsFE<F> {
    public static final String FEATURE_NAME = "PNnECh";

    public PreviousNnonEmptyCharsFE(int numOfChars) {
        super(numOfChars, FEATURE_NAME);
    }

    @Override
    final String getNeighborText(String cellText, int numOfChars, F element) {
        final int elementStartIndex = element.getBegin();
        // An element starting at offset 0 has no text before it.
        if( elementStartIndex == 0 ){
            return null;
        }

        final int previousIndex = FeatureExtractorsUtils.getIndexOfPreviousNonEmptyChar(cellText, elementStartIndex);
        if (previousIndex < 0) {
            return null;
        }

        final int previousEnd = previousIndex + 1;
        final int previousHalfIndex = previousEnd - numOfChars;
        // The window ends just after previousIndex and is trimmed. Example: previousIndex 9 and
        // count 4 give substring(6, 10). A start that would fall at or below 0 is clamped to the
        // beginning of the text.
        return previousHalfIndex > 0 ? cellText.substring(previousHalfIndex, previousEnd).trim() : cellText.substring(0, previousEnd).trim();


    }
}
