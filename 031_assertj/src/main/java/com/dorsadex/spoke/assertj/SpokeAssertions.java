/*
 * Entry points that choose the matching custom assertion class by argument type; each call wraps
 * the value in a new assertion object.
 */
package com.dorsadex.spoke.assertj;

import com.dorsadex.spoke.bp.StepOutcome;
import com.dorsadex.spoke.csv.CsvData;

public class SpokeAssertions {

    private SpokeAssertions() {
        // no public instantiation
    }

    public static StepOutcomeAssert assertThat(StepOutcome actual) {
        return new StepOutcomeAssert(actual);
    }

    public static CsvDataAssert assertThat(CsvData actual) {
        return new CsvDataAssert(actual);
    }
}
