/*
 * Scores how far apart two OCR-read date strings are, 0 when they name the same date and 1 when
 * unrelated. Each input is first parsed against the dateFormats patterns and rewritten in a fixed
 * layout. Both strings then pass through the static helpers, which turn hyphens into slashes, move
 * a month name to the front, turn month names into numbers and widen two-digit years, with a
 * comparison after each step. Strings that still differ are split into month, day and year parts
 * and scored by future years, OCR look-alike digits, containment and how many parts agree.
 */
package stringsimilarity;

import com.dorsadex.vds.nlp.similarity.StringSimilarity;

import java.lang.invoke.MethodHandles;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvoiceDateOcr implements StringSimilarity {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Read once when the class loads; a parsed year above it ends the comparison with 0.05.
     */
    private static final int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Patterns are tried in list order, with spaces removed from each before use because the
     * inputs lose their spaces too.
     */
    private static List<String> dateFormats = Arrays.asList(
            "M/d/yyyy",
            "M/dd/yy",
            "M/dd/yyyy",
            "MMM/d/yy",
            "MMM/d/yyyy",
            "MMM/dd/yy",
            "MMM/dd/yyyy",
            "M-d-yy",
            "M-d-yyyy",
            "M-dd-yy",
            "M-dd-yyyy",
            "MM-d-yy",
            "MM-d-yyyy",
            "MM-dd-yy",
            "MM-dd-yyyy",
            "MMM-d-yy",
            "MMM-d-yyyy",
            "MMM-dd-yy",
            "MMM-dd-yyyy",
            "dd-MMM-yyyy",
            "d-MMM-yyyy",
            "dd-MMM-yy",
            "d-MMM-yy",
            "dd MMM yyyy",
            "d MMM yyyy",
            "yyyy-MM-dd",
            "yyyy-MM-d",
            "MM/d/yy",
            "MM/d/yyyy",
            "MM/dd/yy",
            "MM/dd/yyyy",
            "MMMdd,yyyy",
            "MMMd,yyyy",
            "MMM dd yyyy",
            "d MMM, yyyy",
            "dd MMM, yyyy",
            "MMM. dd, yyyy",
            "dd. MMM, yyyy",
            "MMM dd. yyyy",
            "dd.MMM.yyyy",
            "dd.MMM yyyy",
            "dd MMM.yyyy",
            "dd.MM.yy"
    );

    public double distance(String datea, String dateb) {
        if ((datea == null || datea.isEmpty()) && (dateb == null || dateb.isEmpty()))
            return 0;
        if ((datea == null || datea.isEmpty()) || (dateb == null || dateb.isEmpty()))
            return 1;

        final String input = datea;
        final String inputb = dateb;

        datea = datea.replaceAll("\\s", "");
        dateb = dateb.replaceAll("\\s", "");

        // Every pattern that parses is applied, and later patterns are tried on the already
        // rewritten text, so the last pattern in the list that parses decides the result.
        // SimpleDateFormat.parse needs only a leading match and is lenient by default, and a
        // string that no pattern parses stays as it was.
        for (String format : dateFormats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format.replaceAll("\\s", ""));
            try {
                Date d = sdf.parse(datea);
                // The first input becomes day, month abbreviation, year, while the second uses
                // month/day/year. The slash, sequence and month-name steps later give both the
                // same numeric form: "05-Mar-Y" becomes "05/Mar/Y", then "Mar/05/Y", then
                // "3/05/Y". The abbreviation follows the default locale, and reformatDateMonthName
                // reads English names.
                sdf = new SimpleDateFormat("dd-MMM-yyyy");
                datea = sdf.format(d);
            } catch (ParseException ignore) {
            }
        }

        for (String format : dateFormats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format.replaceAll("\\s", ""));
            try {
                Date d = sdf.parse(dateb);
                sdf = new SimpleDateFormat("M/dd/yyyy");
                dateb = sdf.format(d);
            } catch (ParseException ignore) {
            }
        }

        datea = reformatDateSplitter(datea);
        dateb = reformatDateSplitter(dateb);

        if (datea.equals(dateb))
            return 0.;

        // Converts month names and widens the year without reordering, so text already in
        // month/day/year order can match before the sequence step.
        if (patchYearTo4Digit(reformatDateMonthName(datea)).equals(patchYearTo4Digit(reformatDateMonthName(dateb))))
            return 0.;

        datea = reformatDateSequence(datea);
        dateb = reformatDateSequence(dateb);

        if (datea.equals(dateb))
            return 0.;

        datea = reformatDateMonthName(datea);
        dateb = reformatDateMonthName(dateb);

        if (datea.equals(dateb))
            return 0.;

        datea = patchYearTo4Digit(datea);
        dateb = patchYearTo4Digit(dateb);

        if (datea.equals(dateb))
            return 0.;

        // Strips leading zeros of the whole string only: "03/05/Y" against "3/05/Y" scores 0.03.
        datea = datea.replaceAll("^0+", "");
        dateb = dateb.replaceAll("^0+", "");

        if (datea.equals(dateb))
            return 0.03;

        // Trailing zeros of the whole string are stripped too, so year endings that differ only in
        // zeros score 0.04.
        datea = datea.replaceAll("0+$", "");
        dateb = dateb.replaceAll("0+$", "");

        if (datea.equals(dateb))
            return 0.04;

        // With fewer than three slash parts, the pair is logged and scored 1, as different dates.
        String[] da = datea.split("/");

        if (da.length < 3) {
            logger.error("WARNING: Unable to parse date string '{}' into month/day/year format.", input);
            return 1;
        }

        // Parts are read in month/day/year order, and a year that is still two digits gets the
        // prefix 20.
        String m1 = da[0], d1 = da[1], y1 = da[2];

        if (y1.length() == 2) {
            y1 = "20" + y1;
        }

        String[] db = dateb.split("/");

        if (db.length < 3) {
            logger.error("WARNING: Unable to parse date string '{}' into month/day/year format.", inputb);
            return 1;
        }

        String m2 = db[0], d2 = db[1], y2 = db[2];

        if (y2.length() == 2) {
            y2 = "20" + y2;
        }

        // A non-numeric year throws here, and the exception is ignored so that scoring goes on.
        try {
            if (Integer.parseInt(y1) > CURRENT_YEAR || Integer.parseInt(y2) > CURRENT_YEAR)
                return 0.05;
        } catch (Exception ignore) {
        }

        // The month, day and year parts were taken before this mapping, so the part checks further
        // on compare the unmapped text.
        datea = mapOcrNumberChars(datea);
        dateb = mapOcrNumberChars(dateb);

        if (datea.equals(dateb))
            return 0.01;

        // Here 5 and 6 count as 8: day parts "15" and "16" both become "18", and if the rest
        // matches, a nine-character result scores 1/9 ≈ 0.11.
        datea = datea.replaceAll("[356]", "8");
        dateb = dateb.replaceAll("[356]", "8");

        if (datea.equals(dateb))
            return 1. / (double) datea.length();

        // Containment is scored by length ratio, so 8 characters inside 10 gives 0.5 - 0.4 = 0.1.
        if (dateb.contains(datea))
            return 0.5 - (double) datea.length() / (double) dateb.length() / 2.;
        else if (datea.contains(dateb))
            return 0.5 - (double) dateb.length() / (double) datea.length() / 2.;

        // Two of the three parts agreeing, as split before the OCR mapping, scores 0.8; no
        // agreement falls through to 1.
        if (m1.equals(m2) && d1.equals(d2))
            return 0.8;

        if (y1.equals(y2) && d1.equals(d2))
            return 0.8;

        if (y1.equals(y2) && m1.equals(m2))
            return 0.8;

        return 1;
    }

    /**
     * Only a slash-separated date ending in exactly two digits is widened, so "3/5/yy" becomes
     * "3/5/20yy".
     */
    public static String patchYearTo4Digit(final String a) {
        return a.replaceAll("(?i)\\b(\\d+)/(\\d+)/(\\d{2})\\b", "$1/$2/20$3");
    }

    /**
     * Replaces full or abbreviated English month names, in any case and anywhere in the text, with
     * the month number.
     */
    public static String reformatDateMonthName(final String a) {
        String b = a;
        b = b.replaceAll("(?i)Jan(uary)?", "1");
        b = b.replaceAll("(?i)Feb(ruary)?", "2");
        b = b.replaceAll("(?i)Mar(ch)?", "3");
        b = b.replaceAll("(?i)Apr(il)?", "4");
        b = b.replaceAll("(?i)May", "5");
        b = b.replaceAll("(?i)Jun(e)?", "6");
        b = b.replaceAll("(?i)Jul(y)?", "7");
        b = b.replaceAll("(?i)Aug(ust)?", "8");
        b = b.replaceAll("(?i)Sep(t)?(ember)?", "9");
        b = b.replaceAll("(?i)Oct(ober)?", "10");
        b = b.replaceAll("(?i)Nov(ember)?", "11");
        b = b.replaceAll("(?i)Dec(ember)?", "12");
        return b;
    }

    public static String reformatDateSplitter(final String a) {
        return a.replaceAll("[\\-]", "/");
    }

    /**
     * Moves a month name that stands between a day and a year to the front, giving month/day/year.
     */
    public static String reformatDateSequence(final String a) {
        return a.replaceAll("(?i)(\\d+)/([a-zA-Z]+)/(\\d+)", "$2/$1/$3");
    }

    /**
     * Maps OCR look-alikes to digits: l, I, i and r to 1; O, o, D, C and 3 to 0; S to 5.
     */
    public static String mapOcrNumberChars(String a) {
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

    public double similarity(String t1, String t2) {
        return 1 - distance(t1, t2);
    }
}
