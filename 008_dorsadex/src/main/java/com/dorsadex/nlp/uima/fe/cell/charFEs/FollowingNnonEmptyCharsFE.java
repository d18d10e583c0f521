/*
 * Supplies the base extractor with up to numOfChars characters of document text that follow the
 * element. The window starts at the index the shared utility returns for the element's end offset.
 */
package com.dorsadex.nlp.uima.fe.cell.charFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

@FeatureName(FollowingNnonEmptyCharsFE.FEATURE_NAME)
public class FollowingNnonEmptyCharsFE<F extends Element> extends BaseNnonEmptyCharsFE<F> {
    public static final String FEATURE_NAME = "FNnECh";

    public FollowingNnonEmptyCharsFE(int numOfChars) {
        super(numOfChars, FEATURE_NAME);
    }

    @Override
    final String getNeighborText(String cellText, int numOfChars, F element) {
        final int followingIndex = FeatureExtractorsUtils.getIndexOfFollowingNonEmptyChar(cellText, element.getEnd());
        // A negative index means no following character was found. An index on the text's last
        // character is also rejected. Both cases return null, so the base emits nothing.
        if (followingIndex >= 0 && followingIndex != cellText.length() - 1) {
            final int followingHalfIndex = followingIndex + numOfChars;
            // The window is clipped at the text end and then trimmed. Example: index 10 and count
            // 5 take characters 10 to 14, or 10 to the end if the text is shorter.
            return cellText.length() > followingHalfIndex ? cellText.substring(followingIndex, followingHalfIndex).trim() : cellText.substring(followingIndex).trim();
        }
        return null;
    }
}
