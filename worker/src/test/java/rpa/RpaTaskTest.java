package rpa;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.taskInput;
import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskConverter;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.zallero.crowdcontrol.dorsatix.executor.LocalDorsatixTaskExecutor;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.TaskExecutorTest;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.controltower.ControlTowerInternalApi;

/**
 * The RPA plugins in a task, as the worker runs it: robotics-flow with its capability, a robot and
 * a recorder, then a standalone selenium, against a local page.
 */
@TaskExecutorTest
class RpaTaskTest {

    /**
     * greeting, loadStrategy, recorded and title are set by the robot, the recorder and selenium
     * in turn, and exportResult reads all four at the end into one record. page and who come from
     * the task input, so with who=Ada the page yields "Hello Ada". loadStrategy reads back the
     * robot-level pageLoadStrategy capability, so "eager" shows that it reached the driver.
     * recorder-script-uuid must equal the id registered on the control-tower stub.
     */
    static final String MACHINE_CONFIG = "<config>"
            + "<robotics-flow fleet='local'>" + RpaRun.HEADLESS_CHROME
            + "<robot name='browser' driver='chrome'>"
            + "<capability name='pageLoadStrategy' value='eager'/>"
            + "<var-def name='greeting'><script language='groovy'>getDriver().get(page.toString());"
            + " getDriver().findElement(org.openqa.selenium.By.id('q')).sendKeys(who.toString());"
            + " getDriver().findElement(org.openqa.selenium.By.id('go')).click();"
            + " getDriver().findElement(org.openqa.selenium.By.id('out')).getText()</script></var-def>"
            + "<var-def name='loadStrategy'><script language='groovy'>getDriver().getCapabilities().getCapability('pageLoadStrategy')</script></var-def>"
            + "</robot>"
            + "<recorder recorder-script-uuid='greet'/>"
            + "</robotics-flow>"
            + "<selenium browser='chrome'>" + RpaRun.HEADLESS_CHROME
            + "<var-def name='title'><script language='groovy'>getDriver().get(page.toString()); getDriver().getTitle()</script></var-def>"
            + "</selenium>"
            + "<var-def name='exportResult'><script><![CDATA[\n"
            + "Map record = new LinkedHashMap();\n"
            + "record.put(\"robot\", greeting.toString());\n"
            + "record.put(\"loadStrategy\", loadStrategy.toString());\n"
            + "record.put(\"recorder\", recorded.toString());\n"
            + "record.put(\"selenium\", title.toString());\n"
            + "BotTaskResultDataBuilder.getInstance().addRecord(record).build();\n"
            + "]]></script></var-def></config>";

    /** Recorded: open the page, type the variable "who" (the task's input overrides it), click, read the answer. */
    static final String RECORDER_SCRIPT = "{\"variables\": [{\"name\": \"who\", \"type\": \"TEXT\", \"value\": \"recorded\"},"
            + " {\"name\": \"recorded\", \"type\": \"TEXT\", \"value\": \"\"}],"
            + " \"actions\": [{\"type\": \"script\", \"params\": {\"code\": \"com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver().get(page.toString())\"}},"
            + " {\"type\": \"type\", \"params\": {\"selector\": \"#q\", \"variable\": \"who\"}},"
            + " {\"type\": \"click\", \"params\": {\"selector\": \"#go\"}},"
            + " {\"type\": \"read\", \"params\": {\"selector\": \"#out\", \"variable\": \"recorded\"}}]}";

    private static RpaRun run;
    private static ControlTowerInternalApi controlTower;

    @Autowired
    private LocalDorsatixTaskExecutor executor;

    @BeforeAll
    static void start() throws Exception {
        run = new RpaRun();
        // "/ct" must match internalApplicationContextPath in input(), or the executor will not
        // reach the stub.
        controlTower = ControlTowerInternalApi.start(0, "/ct");
        // Registered before the test runs, so the recorder element can load script "greet" during
        // the task.
        controlTower.putRecorderScript("greet", RECORDER_SCRIPT);
    }

    @AfterAll
    static void stop() {
        // Shut down in reverse order of start.
        controlTower.close();
        run.close();
    }

    @Test
    void runsTheRpaPluginsInATask() throws Exception {
        // Taken before the run, so the final check tests the change in the count rather than its
        // absolute value on the shared bot.
        int reconnects = run.bot.getSessionReconnects();

        BotTaskResultData result = executor.executeDorsaTixTask(input()).getBotTaskResultData();

        // One question per addRecord call, so exportResult's single record gives size 1.
        assertThat(result.getQuestions()).hasSize(1);
        // "recorder" reads "Hello Ada" and not "Hello recorded", which shows that the task input
        // who overrides the script's default value.
        assertThat(result.getQuestions().get(0))
                .containsEntry("robot", List.of("Hello Ada"))
                .containsEntry("loadStrategy", List.of("eager"))
                .containsEntry("recorder", List.of("Hello Ada"))
                .containsEntry("selenium", List.of("Greeter"));
        // Exactly one new reconnect across the whole task.
        assertThat(run.bot.getSessionReconnects()).isEqualTo(reconnects + 1);
    }

    private static DorsatixTaskInput input() {
        CampaignDto campaign = new CampaignDto();
        // This uuid is also the key in campaignMappings below.
        campaign.setUuid("c-rpa");
        campaign.setCampaignId(8L);
        campaign.setMachineConfig(MACHINE_CONFIG);
        RunDto runDto = new RunDto();
        runDto.setUuid("r-rpa");
        runDto.setRunId(4L);
        runDto.setCampaignName("RPA run");
        runDto.setCampaignMappings(Collections.singletonMap("c-rpa", Collections.emptyMap()));
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(43L);
        AwsHitAssignmentDto assignment = new AwsHitAssignmentDto();
        assignment.setSubmitTime(new Date(1000));
        // These entries become the page and who variables that the config's scripts and the
        // recorder script read.
        Map<String, String> inputData = new LinkedHashMap<>();
        inputData.put("page", run.pageUrl());
        inputData.put("who", "Ada");

        TaskContextConfigurationParameters parameters = TaskContextConfigurationParameters.builder()
                .internalApplicationHost(controlTower.getHost())
                .internalApplicationContextPath("/ct")
                .rpaBotRelayPort(String.valueOf(run.bot.getRelayPort()))
                .rpaBotAgentPort(String.valueOf(run.bot.getAgentPort()))
                .s3EnpointUrl("http://storage.test")
                .recorderImagesBucket("recorder-images")
                .build();
        // getData() unwraps the converted input that the executor consumes.
        return DorsaTixTaskConverter.convertCTTaskDorsatixInput(
                taskInput(campaign, runDto, submission, new PreviousData(), inputData, assignment), parameters, "t-rpa", "controltower", "task",
                Collections.emptyMap()).getData();
    }
}
