/*
 * Assertion returned by isSuccessful that exposes the step's input data, either as a plain string
 * assertion or as a CsvDataAssert; each inputDataCsv call starts a new CsvDataAssert with no
 * excluded columns.
 */
package com.dorsadex.spoke.assertj;

import com.dorsadex.spoke.bp.StepOutcome;

import org.assertj.core.api.AbstractObjectAssert;
import org.assertj.core.api.AbstractStringAssert;
import org.assertj.core.api.AssertionsForClassTypes;

public class StepSuccessfulOutcomeAssert extends AbstractObjectAssert<StepSuccessfulOutcomeAssert, StepOutcome> {

    public StepSuccessfulOutcomeAssert(StepOutcome conditionSuccessful) {
        super(conditionSuccessful, StepSuccessfulOutcomeAssert.class);
    }

    public AbstractStringAssert<? extends AbstractStringAssert> inputData() {
        return AssertionsForClassTypes.assertThat(actual.getInputData());
    }

    public CsvDataAssert inputDataCsv() {
        return new CsvDataAssert(actual.getInputDataCSV());
    }
}
