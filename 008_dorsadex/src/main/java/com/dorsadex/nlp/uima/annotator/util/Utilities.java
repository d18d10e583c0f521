/*
 * Static regex helpers that classify element text. Each count method counts non-overlapping
 * matches; with the whole-string patterns the count can only be 0 or 1. Null text gives 0, false
 * or null rather than an error, except in convertToNum, which needs text.
 */
package com.dorsadex.nlp.uima.annotator.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Number, price and date recognition on element texts.
 */
public final class Utilities {

    /**
     * A plain number: optional sign, digits with optional ',' thousands groups, optional '.'
     * decimals. Examples: 12, -3.5, 1,234.56.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[-+]?(?:\\d{1,3}(?:,\\d{3})+|\\d+)(?:\\.\\d+)?|[-+]?\\.\\d+");

    /**
     * Optional currency sign with spaces around it. It becomes part of the match, so a counted
     * amount may start with the sign.
     */
    private static final String CURRENCY = "(?:\\s*[€£₤$￥¥]\\s*)?";

    /**
     * Digit groups of 1-3 digits, each optionally led by ',' or '.', with an optional currency sign
     * in front; not starting or ending inside a longer number.
     */
    private static final String DIGIT_GROUP_NUMBER = "(?<=[^\\d,.]|^)(?>" + CURRENCY + "[0-9]{1,3}(?:[,.]?[0-9]{1,3})*)(?=\\D|$)";

    /**
     * Digit groups with a decimal part of one or two digits after the last '.' or ','.
     */
    private static final String DIGIT_GROUP_FLOAT = "(?<=[^\\d,.]|^)" + CURRENCY + "[0-9]{1,3}(?:[,.\\s]?[0-9]{3})*[.,][0-9]{1,2}(?![\\d]|[,.]\\d)";

    /**
     * Digit groups of three digits separated by ',' , '.' or a space, or a run of digits, with no
     * decimal part.
     */
    private static final String DIGIT_GROUP_INTEGER = "(?<=[^\\d,.]|^)" + CURRENCY + "(?:[0-9]{1,3}(?:[,.\\s][0-9]{3})+|[0-9]+)(?![\\d]|[,.]\\d)";

    /**
     * The atomic group stops the matcher from backing off to a shorter digit run to satisfy the
     * lookahead.
     */
    private static final Pattern DIGIT_GROUP_NUMBER_PARTIAL = Pattern.compile(DIGIT_GROUP_NUMBER);
    /**
     * Example: "12.50" gives one float match and no integer match. The integer pattern will not
     * stop before a '.' followed by a digit, and its lookbehind stops it from starting in the
     * middle of a number.
     */
    private static final Pattern DIGIT_GROUP_FLOAT_PARTIAL = Pattern.compile(DIGIT_GROUP_FLOAT);
    /**
     * The whole-string variants allow only surrounding whitespace, so "Total 12.50" counts 0 here
     * but 1 with the partial pattern.
     */
    private static final Pattern DIGIT_GROUP_FLOAT_WHOLE = Pattern.compile("^\\s*" + DIGIT_GROUP_FLOAT + "\\s*$");
    /**
     * Example: "1 234" is one integer, since a space may separate thousands groups.
     */
    private static final Pattern DIGIT_GROUP_INTEGER_PARTIAL = Pattern.compile(DIGIT_GROUP_INTEGER);
    private static final Pattern DIGIT_GROUP_INTEGER_WHOLE = Pattern.compile("^\\s*" + DIGIT_GROUP_INTEGER + "\\s*$");

    /**
     * Matching ignores case through the flag set on DATE_PATTERN, so "DEC." and "dec" both count.
     */
    private static final String MONTH = "(?:jan(?:uary)?|feb(?:ruary)?|mar(?:ch)?|apr(?:il)?|may|june?|july?|aug(?:ust)?"
            + "|sep(?:t(?:ember)?)?|oct(?:ober)?|nov(?:ember)?|dec(?:ember)?)\\.?";

    /**
     * Numeric dates (31/12/2020, 12-31-20, 2020.12.31) and dates with a month name
     * (31 December 2020, Dec 31, 2020).
     */
    private static final Pattern DATE_PATTERN = Pattern.compile(
            "(?<!\\d)(?:\\d{4}[-/.]\\d{1,2}[-/.]\\d{1,2}|\\d{1,2}[-/.]\\d{1,2}[-/.](?:\\d{4}|\\d{2}))(?!\\d)"
                    + "|\\b\\d{1,2}(?:st|nd|rd|th)?[\\s-]+" + MONTH + "[\\s,-]+\\d{2,4}\\b"
                    + "|\\b" + MONTH + "\\s+\\d{1,2}(?:st|nd|rd|th)?,?\\s+\\d{2,4}\\b",
            Pattern.CASE_INSENSITIVE);

    /**
     * Characters dropped from a price before it is read as a number: currency signs, letters and
     * spaces.
     */
    private static final Pattern PRICE_NOISE = Pattern.compile("[\\s€£₤$￥¥\\p{L}]");

    private Utilities() {
    }

    public static boolean isNumber(String text) {
        // Surrounding spaces are ignored and signs and a leading '.' are accepted, but thousands
        // commas must come in groups of three: "1,23" is rejected.
        return text != null && NUMBER_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * The value of a text accepted by {@link #isNumber(String)}; thousands separators are dropped.
     *
     * @throws NumberFormatException if the text is no number
     */
    public static double convertToNum(String text) {
        // Only commas are removed, so a number with spaces or currency inside still fails to
        // parse.
        return Double.parseDouble(StringUtils.remove(text.trim(), ','));
    }

    /**
     * Reads a price such as "$1,234.50", "1.234,50 EUR" or "(12.00)": currency and letters are
     * dropped; when both '.' and ',' occur the later one is the decimal separator, a lone ',' with
     * one or two digits after it is one too. Returns null when no number remains.
     */
    public static Double parsePrice(String text) {
        if (text == null) {
            return null;
        }
        // Letters are removed too, so "USD 5" and "5 EUR" both reduce to "5"; minus signs and
        // parentheses stay.
        String price = PRICE_NOISE.matcher(text).replaceAll("");
        // Brackets count as negative only when they wrap the whole remaining text, e.g. "(12.00)"
        // gives -12.0.
        boolean negative = price.startsWith("(") && price.endsWith(")");
        if (negative) {
            price = price.substring(1, price.length() - 1);
        }
        int lastDot = price.lastIndexOf('.');
        int lastComma = price.lastIndexOf(',');
        // Examples: "1.234,50" has the comma last and also a dot, so it becomes 1234.50. "12,5"
        // has a lone comma with one digit after it, giving 12.5. "1,234" has three digits after
        // its comma, so the comma is a thousands separator and the result is 1234.
        if (lastComma > lastDot && (lastDot >= 0 || price.length() - lastComma - 1 <= 2)) {
            price = StringUtils.remove(price, '.').replace(',', '.');
        } else {
            // Here every comma is a thousands separator: "$1,234.50" becomes 1234.50.
            price = StringUtils.remove(price, ',');
        }
        // Anything that is still not a plain number, such as an empty string after stripping or
        // "1.234.567", gives null.
        if (!isNumber(price)) {
            return null;
        }
        double value = convertToNum(price);
        return negative ? -value : value;
    }

    public static int getDateCountInString(String text) {
        return count(DATE_PATTERN, text);
    }

    public static int getDigitGroupFloatCountInString(String text, boolean matchToWholeString) {
        return count(matchToWholeString ? DIGIT_GROUP_FLOAT_WHOLE : DIGIT_GROUP_FLOAT_PARTIAL, text);
    }

    public static int getDigitGroupIntegerCountInString(String text, boolean matchToWholeString) {
        return count(matchToWholeString ? DIGIT_GROUP_INTEGER_WHOLE : DIGIT_GROUP_INTEGER_PARTIAL, text);
    }

    public static boolean isDigitGroupNumberMatchPartially(String text) {
        // True when a digit group number occurs anywhere in the text, e.g. "2020" in "Invoice
        // 2020-03".
        return text != null && DIGIT_GROUP_NUMBER_PARTIAL.matcher(text).find();
    }

    private static int count(Pattern pattern, String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
