package com.dorsadex.spoke;

import com.dorsadex.spoke.bp.BusinessProcess;
import com.dorsadex.spoke.bp.BusinessProcessSuccessfulResult;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class BusinessProcessRunTest extends StandInTest {

    @Test
    void importsRunsAndReadsTheOutput() {
        ImportedAssetBundle bundle = controlTower.importAssetBundle(orderIntakeBundle().build());
        BusinessProcess bp = bundle.getBusinessProcessByZipName("order-intake.zip");

        BusinessProcessSuccessfulResult result = bp.run(InputData.of(List.of("order", "amount"), List.of("A-1", "10"), List.of("A-2", "25")))
                .waitFor(Await.atMost(Duration.ofSeconds(10)))
                .untilFinished()
                .expectSuccessful();

        assertThat(result.getOutputDataAsCSV().getAllValues()).containsExactly(List.of("A-1", "10"), List.of("A-2", "25"));
        assertThat(result.getCompletedSubmissions()).isEqualTo(2);
        assertThat(result.getRecordsCountPassedThroughStep("Price order")).isEqualTo(2);
    }
}
