/*
 * Scores how far apart two OCR-read amount strings are, from 0 for equal to 1 for unrelated. Both
 * strings are normalised step by step, and the method returns a fixed small score at the first
 * step where they match. Pairs that still differ are scored by containment, by a 3/5-to-8 match,
 * or by a longest-common-subsequence fallback. Similarity is 1 minus this distance.
 */
package stringsimilarity;

import com.dorsadex.vds.nlp.similarity.StringSimilarity;
import com.dorsadex.vds.nlp.similarity.impl.LongestCommonSubsequence;

public class AmountOcr implements StringSimilarity {
    public double distance(String a, String b) {
        if ((a == null || a.isEmpty()) && (b == null || b.isEmpty()))
            return 0;
        if ((a == null || a.isEmpty()) || (b == null || b.isEmpty()))
            return 1;

        a = a.replaceAll("\\s", "");
        b = b.replaceAll("\\s", "");

        if (a.equals(b))
            return 0;

        a = this.mapOcrNumberChars(a);
        b = this.mapOcrNumberChars(b);

        if (a.equals(b))
            return 0.01;

        // Keeps only digits and dots, so currency signs and separators drop out. A string with no
        // digits becomes empty, and an empty string is contained in any other, which gives 0.5 at
        // the containment check.
        a = a.replaceAll("[^0-9\\.]", "").trim();
        b = b.replaceAll("[^0-9\\.]", "").trim();

        if (a.equals(b))
            return 0.02;

        // Drops a trailing zero fraction: "12.00" against "12" first matches here and scores 0.04.
        a = a.replaceAll("\\.0+$", "");
        b = b.replaceAll("\\.0+$", "");

        if (a.equals(b))
            return 0.04;

        a = a.replaceAll("[\\.]", "").trim();
        b = b.replaceAll("[\\.]", "").trim();

        if (a.equals(b))
            return 0.03;

        // Containment is scored by length ratio: "12" inside "123" gives 0.5 - (2/3)/2 ≈ 0.17.
        if (b.contains(a))
            return 0.5 - ((double) a.length() / (double) b.length()) / 2.;
        else if (a.contains(b))
            return 0.5 - ((double) b.length() / (double) a.length()) / 2.;

        // Here 3 and 5 count as 8, and a match scores above 0.5: "15" against "13" gives 0.5 + 1/4
        // = 0.75.
        a = a.replaceAll("[35]", "8");
        b = b.replaceAll("[35]", "8");

        if (a.equals(b))
            return 0.5 + 1. / (double) (a.length() + b.length());

        LongestCommonSubsequence lcs = new LongestCommonSubsequence();
        final double difference = lcs.distance(a, b);
        // The subsequence distance is used only up to 2, divided by the combined length minus the
        // common-subsequence length; a larger distance makes the pair fully different.
        if (difference <= 2.) {
            return difference / (double) (a.length() + b.length() - lcs.length(a, b));
        } else {
            return 1.;
        }
    }

    private String mapOcrNumberChars(String a) {
        a = a.replace("l", "1");
        a = a.replace("I", "1");
        a = a.replace("i", "1");
        a = a.replace("r", "1");
        a = a.replace("O", "0");
        a = a.replace("o", "0");
        a = a.replace("D", "0");
        a = a.replace("C", "0");
        a = a.replace("S", "5");
        return a;
    }

    public double similarity(String t1, String t2) {
        return 1 - distance(t1, t2);
    }
}
