/*
 * Scores how far apart two OCR-read invoice numbers are, from 0 for equal to 1 for unrelated. Both
 * strings have whitespace stripped, look-alike characters mapped, only digits kept, and leading
 * then trailing zeros dropped, with a fixed small score at the first step where they match. Pairs
 * that still differ are scored by a 3/5-to-8 match, by containment, or by a
 * longest-common-subsequence fallback.
 */
package stringsimilarity;

import com.dorsadex.vds.nlp.similarity.StringSimilarity;
import com.dorsadex.vds.nlp.similarity.impl.LongestCommonSubsequence;

public class InvoiceNumberOcr implements StringSimilarity {
    public double distance(String a, String b) {
        if ((a == null || a.isEmpty()) && (b == null || b.isEmpty()))
            return 0;
        if ((a == null || a.isEmpty()) || (b == null || b.isEmpty()))
            return 1;

        a = a.replaceAll("\\s", "");
        b = b.replaceAll("\\s", "");

        if (a.equals(b))
            return 0;

        a = mapOcrNumberChars(a);
        b = mapOcrNumberChars(b);

        if (a.equals(b))
            return 0.01;

        a = a.replaceAll("[^0-9]", "").trim();
        b = b.replaceAll("[^0-9]", "").trim();

        if (a.equals(b))
            return 0.02;

        // When one side has no digits left, the score rises toward 1 as the other side grows: ""
        // against "1234" gives 1 - 1/8 = 0.875.
        if (a.isEmpty() || b.isEmpty()) {
            return 1. - (1. / ((double) 2. * (double) Math.max(a.length(), b.length())));
        }

        // "0012" against "12" scores 0.03 here, while "1200" against "12" scores 0.04 at the next
        // step.
        a = a.replaceAll("^0+", "");
        b = b.replaceAll("^0+", "");

        if (a.equals(b))
            return 0.03;

        a = a.replaceAll("0+$", "");
        b = b.replaceAll("0+$", "");

        if (a.equals(b))
            return 0.04;

        // A match after this scores above 0.5: "15" against "18" gives 0.5 + 1/4 = 0.75.
        a = a.replaceAll("[35]", "8");
        b = b.replaceAll("[35]", "8");

        if (a.equals(b))
            return 0.5 + 1. / (double) (a.length() + b.length());

        if (b.contains(a))
            return 0.5 - ((double) a.length() / (double) b.length()) / 2.;
        else if (a.contains(b))
            return 0.5 - ((double) b.length() / (double) a.length()) / 2.;

        LongestCommonSubsequence lcs = new LongestCommonSubsequence();
        final double difference = lcs.distance(a, b);
        // A subsequence distance above 2 makes the pair fully different.
        if (difference <= 2.) {
            return difference / (double) (a.length() + b.length() - lcs.length(a, b));
        } else {
            return 1.;
        }
    }

    /**
     * Maps OCR look-alikes to digits: l, I, i and r to 1; O, o, D, C and 3 to 0; S to 5.
     */
    private String mapOcrNumberChars(String a) {
        a = a.replace("l", "1");
        a = a.replace("I", "1");
        a = a.replace("i", "1");
        a = a.replace("r", "1");
        a = a.replace("O", "0");
        a = a.replace("o", "0");
        a = a.replace("D", "0");
        a = a.replace("C", "0");
        a = a.replace("3", "0");
        a = a.replace("S", "5");
        return a;
    }

    /** {@inheritDoc} */
    public double similarity(String t1, String t2) {
        return 1.0 - distance(t1, t2);
    }
}
