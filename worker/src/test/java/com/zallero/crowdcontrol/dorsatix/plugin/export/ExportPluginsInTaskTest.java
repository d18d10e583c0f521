/*
 * Runs whole tasks through LocalDorsatixTaskExecutor in the Spring context set up by
 * TaskExecutorTest. input builds a campaign whose machine config holds the plugins, plus a run,
 * submission, previous answers and assignment. DorsaTixTaskConverter turns these into executor
 * input, and the resulting BotTaskResultData is checked. The tests cover export rows, split
 * multi-columns and a release that postpones the task. They also check that a task's plugin run
 * counts are posted to the ControlTowerInternalApi server passed as the internal host.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.taskInput;
import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.google.gson.JsonObject;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskConverter;
import com.zallero.crowdcontrol.dorsatix.executor.LocalDorsatixTaskExecutor;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.TaskExecutorTest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.controltower.ControlTowerInternalApi;

/**
 * export (with its column children) and release run in a task by the executor the worker uses; the
 * counted plugin runs of a task reach the Control Tower internal API stand-in.
 */
@TaskExecutorTest
class ExportPluginsInTaskTest {

    @Autowired
    private LocalDorsatixTaskExecutor executor;

    @Test
    void exportGivesTaskResultRows() throws Exception {
        // total is price 10 times 3, giving "30"; hit reads awsHit.id of the assignment, which is
        // 9. include-original-data adds the approved answer category=books from previous data.
        BotTaskResultData result = executor.executeDorsaTixTask(DorsaTixTaskConverter.convertCTTaskDorsatixInput(
                input("<config><export include-original-data='true' export-columns='total, hit'>"
                        + "<single-column name='total' rule='price x 3'><script>String.valueOf(Integer.parseInt(price.toString()) * 3)</script></single-column>"
                        + "<put-to-column-getter name='hit' property='awsHit.id'><script>assignment.getWrappedObject()</script></put-to-column-getter>"
                        + "</export></config>"), parameters(), "t-1", "controltower", "task", Collections.emptyMap()).getData())
                .getBotTaskResultData();

        assertThat(result.getQuestions()).hasSize(1);
        Map<String, List<String>> row = result.getQuestions().get(0);
        // export-columns lists total then hit, so those keys lead the row, ahead of the original
        // data.
        assertThat(row.keySet()).startsWith("total", "hit");
        assertThat(row).containsEntry("total", List.of("30")).containsEntry("hit", List.of("9"))
                .containsEntry("category", List.of("books"));
    }

    @Test
    void splitMultiColumnGivesOneRowPerAnswer() throws Exception {
        // split-results turns the two-element list into two rows, each with one color and the same
        // single-column size.
        BotTaskResultData result = executor.executeDorsaTixTask(DorsaTixTaskConverter.convertCTTaskDorsatixInput(
                input("<config><export include-original-data='false'>"
                        + "<multi-column name='color' split-results='true'><script>java.util.Arrays.asList(new String[]{\"red\", \"blue\"})</script></multi-column>"
                        + "<single-column name='size'>L</single-column>"
                        + "</export></config>"), parameters(), "t-1", "controltower", "task", Collections.emptyMap()).getData())
                .getBotTaskResultData();

        // Rows compare as maps, so key order inside a row is not checked here, but row order is.
        assertThat(result.getQuestions()).containsExactly(
                new LinkedHashMap<>(Map.of("color", List.of("red"), "size", List.of("L"))),
                new LinkedHashMap<>(Map.of("color", List.of("blue"), "size", List.of("L"))));
    }

    @Test
    void releasePostponesTask() throws Exception {
        // Taken before the task runs, so the release date can be bounded: it must be 120 seconds
        // after some instant between this one and the end of the run.
        long before = System.currentTimeMillis();

        BotTaskResultData result = executor.executeDorsaTixTask(DorsaTixTaskConverter.convertCTTaskDorsatixInput(
                input("<config><release time-in-seconds='120'/></config>"), parameters(), "t-1", "controltower", "task",
                Collections.emptyMap()).getData()).getBotTaskResultData();

        assertThat(result.getReleaseDate()).isBetween(before + 120_000, System.currentTimeMillis() + 120_000);
        // A released task yields no question rows at all: null, not an empty list.
        assertThat(result.getQuestions()).isNull();
    }

    @Test
    void pluginRunsAreReportedToControlTower() throws Exception {
        try (ControlTowerInternalApi controlTower = ControlTowerInternalApi.start(0, "/ct")) {
            executor.executeDorsaTixTask(DorsaTixTaskConverter.convertCTTaskDorsatixInput(
                    input("<config><automation-start-eval model-name='m' egid='g'/><automation-start-eval model-name='m' egid='g'/>"
                            + "</config>"), parameters(controlTower.getHost()), "t-1", "controltower", "task",
                    Collections.emptyMap()).getData());

            // Two runs of the same plugin in one task arrive as one execution log whose single
            // record counts successCount 2 and failCount 0; both runs succeed even without an
            // application URL.
            assertThat(controlTower.getExecutionLogs()).hasSize(1);
            JsonObject record = controlTower.getExecutionLogs().get(0).getAsJsonArray("pluginExecutionData").get(0).getAsJsonObject();
            assertThat(record.get("pluginName").getAsString()).isEqualTo("automation-start-eval");
            assertThat(record.get("successCount").getAsInt()).isEqualTo(2);
            assertThat(record.get("failCount").getAsInt()).isZero();
        }
    }

    private static TaskContextConfigurationParameters parameters() {
        return parameters("http://127.0.0.1:9");
    }

    private static TaskContextConfigurationParameters parameters(String internalHost) {
        return TaskContextConfigurationParameters.builder()
                .internalApplicationHost(internalHost).internalApplicationContextPath("/ct").build();
    }

    /**
     * The ids are linked: the submission's awsHitId and the hit's id are both 9, which export
     * reads back as "hit", and price 10 feeds the total script.
     */
    private static CTTaskInputData input(String machineConfig) {
        CampaignDto campaign = new CampaignDto();
        campaign.setUuid("c-1");
        campaign.setCampaignId(7L);
        campaign.setMachineConfig(machineConfig);
        RunDto run = new RunDto();
        run.setUuid("r-1");
        run.setRunId(3L);
        run.setCampaignName("run");
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(9L);
        PreviousData previousData = new PreviousData();
        // All answers also hold an empty answer, yet the export row shows only books, so the
        // original data comes from the approved answers.
        previousData.getApprovedAnswers().put("category", List.of("books"));
        previousData.getAllAnswers().put("category", List.of("", "books"));
        AwsHitDto hit = new AwsHitDto();
        hit.setId(9L);
        AwsHitAssignmentDto assignment = new AwsHitAssignmentDto();
        assignment.setAwsHit(hit);
        Map<String, String> inputData = new LinkedHashMap<>();
        inputData.put("price", "10");

        return taskInput(campaign, run, submission, previousData, inputData, assignment);
    }
}
