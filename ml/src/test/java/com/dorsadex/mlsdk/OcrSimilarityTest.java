/*
 * Checks OCR-aware string distances for amounts, invoice numbers and dates, where 0 means equal
 * and 1.0 fully different; the similarity of two equal strings is 1.0.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.vds.nlp.similarity.StringSimilarity;
import org.junit.jupiter.api.Test;
import stringsimilarity.AmountOcr;
import stringsimilarity.InvoiceDateOcr;
import stringsimilarity.InvoiceNumberOcr;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

class OcrSimilarityTest {

    @Test
    void amountsAreCloserTheFewerOcrRepairsTheyNeed() {
        StringSimilarity amount = new AmountOcr();
        assertThat(amount.distance("1,250.00", "1,250.00")).isZero();
        // Look-alike characters such as l for 1 and O for 0 cost only 0.01, and a currency sign
        // with a trailing .00 costs 0.04.
        assertThat(amount.distance("l25O.00", "1250.00")).isEqualTo(0.01);
        assertThat(amount.distance("$12.00", "12")).isEqualTo(0.04);
        // 3 read as 8
        assertThat(amount.distance("1234", "1284")).isEqualTo(0.5 + 1.0 / 8);
        // one digit apart: LCS distance 2 over 4 + 4 - 3
        assertThat(amount.distance("1234", "1274")).isCloseTo(0.4, within(1e-9));
        // Strings with no digit in common, or where one is empty, score the full 1.0.
        assertThat(amount.distance("1111", "9999")).isEqualTo(1.0);
        assertThat(amount.distance("", "5")).isEqualTo(1.0);
        assertThat(amount.similarity("12", "12")).isEqualTo(1.0);
    }

    @Test
    void invoiceNumbersAndDates() {
        StringSimilarity number = new InvoiceNumberOcr();
        assertThat(number.distance("INV-0042", "INV-0042")).isZero();
        assertThat(number.distance("1NV-0042", "INV-0042")).isEqualTo(0.01);
        assertThat(number.distance("A-42", "42")).isEqualTo(0.02);
        assertThat(number.distance("0042", "42")).isEqualTo(0.03);
        assertThat(number.distance("ABX", "1234")).isEqualTo(1 - 1.0 / 8);

        StringSimilarity date = new InvoiceDateOcr();
        // A month name and the numeric form with the month first count as the same date.
        assertThat(date.distance("Feb 1, 2020", "02/01/2020")).isZero();
        assertThat(date.distance("02/O1/2020", "02/01/2020")).isEqualTo(0.01);
        assertThat(date.distance("01/01/2020", "12/25/2019")).isEqualTo(1.0);
    }

    @Test
    void datesThatDoNotSplitIntoMonthDayAndYearAreScoredAsDifferent() {
        // Digit runs without separators score 1.0, whether compared with each other or with a
        // slashed date.
        assertThat(new InvoiceDateOcr().distance("20200102", "20200103")).isEqualTo(1.0);
        assertThat(new InvoiceDateOcr().distance("01/02/2020", "20200102")).isEqualTo(1.0);
    }
}
