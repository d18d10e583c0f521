/*
 * Checks whether a StepOutcome succeeded or failed and, when it matches, hands on a narrower
 * assertion for the step's input data. On a mismatch it replaces AssertJ's default message with
 * text built from the outcome's expectation, step name, condition and elapsed time, then throws
 * through Failures.
 */
package com.dorsadex.spoke.assertj;

import com.dorsadex.spoke.bp.StepOutcome;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.assertj.core.api.AbstractObjectAssert;
import org.assertj.core.error.ShouldBeEqual;
import org.assertj.core.internal.Failures;

public class StepOutcomeAssert extends AbstractObjectAssert<StepOutcomeAssert, StepOutcome> {

    private final Failures failures = Failures.instance();

    public StepOutcomeAssert(StepOutcome stepOutcome) {
        super(stepOutcome, StepOutcomeAssert.class);
    }

    /**
     * Only a SUCCESSFUL outcome returns; an UNSUCCESSFUL one or any other type sets the overriding
     * message first, and the booleans passed to shouldBeEqual only fill the failure, since that
     * message replaces its text.
     */
    public StepSuccessfulOutcomeAssert isSuccessful() {
        if (actual.getOutcomeType() == StepOutcome.OutcomeType.SUCCESSFUL) {
            return new StepSuccessfulOutcomeAssert(this.actual);
        } else if (actual.getOutcomeType() == StepOutcome.OutcomeType.UNSUCCESSFUL) {
            info.overridingErrorMessage(describeUnsuccessful(this.actual));
        } else {
            info.overridingErrorMessage(describeNotStarted(this.actual));
        }

        throw failures.failure(info, ShouldBeEqual.shouldBeEqual(false, true, info.representation()));
    }

    /**
     * Works like isSuccessful in reverse: only UNSUCCESSFUL returns, and a SUCCESSFUL or any other
     * type fails with its own message.
     */
    public StepUnsuccessfulOutcomeAssert isUnsuccessful() {
        if (actual.getOutcomeType() == StepOutcome.OutcomeType.UNSUCCESSFUL) {
            return new StepUnsuccessfulOutcomeAssert(this.actual);
        } else if (actual.getOutcomeType() == StepOutcome.OutcomeType.SUCCESSFUL) {
            info.overridingErrorMessage(describeSuccessful(this.actual));
        } else {
            info.overridingErrorMessage(describeNotStarted(this.actual));
        }

        throw failures.failure(info, ShouldBeEqual.shouldBeEqual(true, false, info.representation()));
    }

    private String describeSuccessful(StepOutcome outcome) {
        return String.format("%nExpecting:%n\t<%s of step '%s'>%nNOT to become:%n\t<%s>%nbut it was",
                outcome.getExpectation(),
                outcome.getName(),
                outcome.getCondition());
    }

    private String describeUnsuccessful(StepOutcome outcome) {
        // Elapsed time is written out in words with leading and trailing zero units dropped, so
        // 90000 ms reads as 1 minute 30 seconds.
        return String.format("%nExpecting:%n\t<%s of step '%s'>%nto become:%n\t<%s>%nbut was not after waiting for: %s",
                outcome.getExpectation(),
                outcome.getName(),
                outcome.getCondition(),
                DurationFormatUtils.formatDurationWords(outcome.getElapsedTime().toMillis(), true, true));
    }

    private String describeNotStarted(StepOutcome outcome) {
        return String.format("%nStep '%s' was not started after waiting for: %s",
                outcome.getName(),
                DurationFormatUtils.formatDurationWords(outcome.getElapsedTime().toMillis(), true, true));
    }
}
