/*
 * Assertion returned by isUnsuccessful that lets a test inspect the input data of the failed step,
 * as a string assertion or as a CsvDataAssert; each inputDataCsv call starts with no excluded
 * columns.
 */
package com.dorsadex.spoke.assertj;

import com.dorsadex.spoke.bp.StepOutcome;

import org.assertj.core.api.AbstractObjectAssert;
import org.assertj.core.api.AbstractStringAssert;
import org.assertj.core.api.AssertionsForClassTypes;

public class StepUnsuccessfulOutcomeAssert extends AbstractObjectAssert<StepUnsuccessfulOutcomeAssert, StepOutcome> {

    public StepUnsuccessfulOutcomeAssert(StepOutcome stepOutcome) {
        super(stepOutcome, StepUnsuccessfulOutcomeAssert.class);
    }

    public AbstractStringAssert<? extends AbstractStringAssert> inputData() {
        return AssertionsForClassTypes.assertThat(this.actual.getInputData());
    }

    public CsvDataAssert inputDataCsv() {
        return new CsvDataAssert(this.actual.getInputDataCSV());
    }
}
