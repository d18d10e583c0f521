/*
 * Imports the order-intake bundle afresh for every test, runs it against the ControlTowerStandIn
 * server started by StandInTest and reads back what the run gives. A run is started, then awaited
 * through waitFor with a time limit, and only then read: result rows, step counts, intermediate
 * outputs and events. The ORDERS rows travel unchanged to the output, so each check can compare
 * against them. Further tests cover a broken input file, the event log, and how a run and its
 * deletion affect later calls that reach the server.
 */
package com.dorsadex.spoke;

import com.dorsadex.odf2.spoke.Odf2BpResult;
import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.BusinessProcessRun;
import com.dorsadex.spoke.bp.BusinessProcessSuccessfulResult;
import com.dorsadex.spoke.bp.Conditions;
import com.dorsadex.spoke.bp.StepOutcome;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.EventEntityDto;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.dorsadex.spoke.assertj.SpokeAssertions.assertThat;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Runs an imported business process on the stand-in and reads what the run gives back.
 */
class BusinessProcessRunTest extends StandInTest {

    /**
     * Allows up to 5 seconds at one check every 100 ms, about 50 polls, before a wait gives up.
     */
    private static final Await SHORT = Await.atMost(Duration.ofSeconds(5)).checkingEvery(Duration.ofMillis(100));

    /**
     * The transaction id column is set for A-1 and blank for A-2, so Odf2BpResult has one row of
     * each kind to sort.
     */
    private static final InputData ORDERS = InputData.of(List.of("order", "amount", Odf2BpResult.TRANSACTION_ID),
            List.of("A-1", "10", "t-1"), List.of("A-2", "25", ""));

    /**
     * Imports a new bundle on each call, so every test runs its own copy, found again by the zip
     * name it was built under.
     */
    private static BusinessProcess importOrderIntake() {
        return controlTower.importAssetBundle(orderIntakeBundle().build()).getBusinessProcessByZipName("order-intake.zip");
    }

    @Test
    void importsRunsAndReadsTheOutput() {
        // untilFinished must come before expectSuccessful, which turns the finished run into a
        // result that can be read.
        BusinessProcessSuccessfulResult result = importOrderIntake().run(ORDERS)
                .waitFor(SHORT)
                .untilFinished()
                .expectSuccessful();

        // The output rows match the input rows, blank transaction id included, since the process
        // passes them through.
        assertThat(result.getOutputDataAsCSV().getAllValues()).containsExactly(List.of("A-1", "10", "t-1"), List.of("A-2", "25", ""));
        assertThat(result.getCompletedSubmissions()).isEqualTo(2);
        assertThat(result.getRecordsCountPassedThroughStep("Price order")).isEqualTo(2);
        assertThat(result.getExecutingTime()).isGreaterThanOrEqualTo(Duration.ZERO);

        // Odf2BpResult sorts the output by the transaction id column: t-1 is listed as a
        // transaction id, and A-2, whose id is blank, counts as non-transactional output.
        Odf2BpResult odf2 = new Odf2BpResult(result);
        assertThat(odf2.getTransactionIds()).containsExactly("t-1");
        assertThat(odf2.getNonTransactionalOutput()).extracting(row -> row.get("order")).containsExactly("A-2");
    }

    @Test
    void awaitsAStepAndItsIntermediateOutput() {
        // The run is kept in a variable because several waits and reads below are made on the same
        // run.
        BusinessProcessRun run = importOrderIntake().run(ORDERS);

        // Waits until "Price order" has no pending submissions, then checks the input CSV that
        // step received.
        StepOutcome outcome = run.waitFor(SHORT).untilStep("Price order").hasZeroPendingSubmissions();
        assertThat(outcome).isSuccessful().inputDataCsv().containsColumns("order", "amount").containsRowValues("order", "A-1", "A-2");
        assertThat(run.waitForStepResults("Review order", SHORT)).hasSize(2).containsRowValue("amount", "25");
        // Waits until the intermediate result "order" reports 2 completed submissions; its output
        // holds only the order column.
        assertThat(run.getIntermediateResult("order").awaitForCompletedSubmissions(SHORT, 2).getOutputDataAsCSV())
                .containsColumnsExactly("order").hasSize(2);

        // Asks for at least 3 successful submissions when only 2 rows exist; within 500 ms at 100
        // ms checks this never holds, so the outcome is unsuccessful yet still carries the 2 input
        // rows.
        StepOutcome tooFew = run.waitFor(Await.atMost(Duration.ofMillis(500)).checkingEvery(Duration.ofMillis(100)))
                .untilStep("Price order").hasSuccessfulSubmissions(Conditions.atLeast(3));
        assertThat(tooFew).isUnsuccessful().inputDataCsv().hasSize(2);
    }

    @Test
    void inputThatDoesNotFitItsHeaderFailsTheRunWithAnErrorEvent(@TempDir Path dir) throws IOException {
        // The header has 2 columns while the data row has 3 values, which the server rejects as an
        // error event.
        InputData broken = new InputData(Files.writeString(dir.resolve("broken.csv"), "order,amount\nA-1,10,extra\n"));

        BusinessProcessRun run = importOrderIntake().run(broken);
        // With failingOnErrorEvents the wait ends at the error event and yields a result that
        // expectUnsuccessful accepts.
        run.waitFor(SHORT).failingOnErrorEvents().untilFinished().expectUnsuccessful();

        assertThat(run.getEvents().getAllEvents())
                .filteredOn(e -> e.getLevelType() == EventEntityDto.LevelTypeEnum.ERROR)
                .extracting(EventEntityDto::getDescription)
                .containsExactly("Input data row 1 has 3 values, but the header has 2 columns");
        // Without failingOnErrorEvents the same wait does not return a result but throws
        // IllegalStateException.
        assertThatThrownBy(() -> importOrderIntake().run(broken).waitFor(SHORT).untilFinished())
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("failed with errors");
    }

    @Test
    void eventsTellTheRunInOrder() {
        // With no input data both steps process 0 submissions, so the event texts are fixed and
        // can be compared exactly.
        BusinessProcessRun run = importOrderIntake().runWithoutInputData();
        run.waitFor(SHORT).untilFinished().expectSuccessful();

        // loadLastEvents(2) reads the two newest events, while getAllEvents starts at the
        // beginning of the run.
        assertThat(run.getEvents().loadLastEvents(2)).extracting(EventEntityDto::getDescription)
                .containsExactly("Step 'Price order' processed 0 submissions", "Business process 'Order intake' completed");
        assertThat(run.getEvents().getAllEvents()).extracting(EventEntityDto::getDescription)
                .startsWith("Business process 'Order intake' started", "Step 'Review order' processed 0 submissions");
    }

    @Test
    void aRunReplacesTheBusinessProcessItRanAndCanBeDeleted() {
        BusinessProcess bp = importOrderIntake();
        BusinessProcessRun run = bp.runWithoutInputData();

        // Once the process has run, the imported definition is gone, so running it again answers
        // 404.
        assertThatThrownBy(bp::runAsIs).isInstanceOf(ApiException.class).extracting("code").isEqualTo(404);
        // The run is stopped before it is deleted; after deletion even its definition UUID answers
        // 404.
        run.stop();
        run.delete();
        assertThatThrownBy(run::getDefinitionUUID).isInstanceOf(ApiException.class).extracting("code").isEqualTo(404);
    }

    @Test
    void outputOfADeletedRunIsNotReadFromTheErrorAnswer() {
        BusinessProcessRun run = importOrderIntake().run(ORDERS);
        run.waitFor(SHORT).untilFinished().expectSuccessful();
        run.delete();

        // After deletion the intermediate output request fails; reading it throws
        // IllegalStateException with the status code instead of returning the error answer as
        // data.
        assertThatThrownBy(() -> run.getIntermediateResult("order").getOutputDataAsString())
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("failed with status 404");
    }
}
