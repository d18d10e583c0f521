package com.dorsadex.worker.ct.bcb;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.client.QueueChannel;
import com.dorsadex.spa.core.execution.api.client.ResultChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.TaskChannel;
import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;
import com.dorsadex.spa.core.execution.client.QueueTaskExecutionService;
import com.dorsadex.worker.ct.ConsoleWorkerCTApplication;
import com.dorsadex.worker.ct.RabbitMqServer;
import com.dorsadex.worker.ct.message.convert.JacksonMessageResultConverter;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.workerct.NexusStandIn;

/**
 * The worker with bot config bundles on: a task naming a bundle gets it from the Nexus stand-in and
 * its script uses a class from the bundle jar.
 */
@SpringBootTest(classes = ConsoleWorkerCTApplication.class, properties = {
        "bcb.enabled=true", "nexus.user=bcb", "nexus.password=secret",
        "execution.task.queue.channel.id=bundle-test",
        "bep.worker.ct.bcb.use.sandbox.folder=false",
        "dorsatix.machine.config.bundle.dir=${java.io.tmpdir}/worker-bundle-test"})
@ActiveProfiles("execution-client")
class WorkerBundleTaskTest {
    private static final String GAV = "org.example.bots:greeter:2.0";
    private static final String CONFIG = """
            <config scriptlang="groovy"><var-def name="exportResult"><script><![CDATA[
            com.dorsadex.spa.bot.bep.BotTaskResultDataBuilder.getInstance()
                .addRecord(["greeting": bundle.Greeter.greet(name.toString())]).build()
            ]]></script></var-def></config>""";

    private static Path nexusRoot;
    private static NexusStandIn nexus;

    @Autowired
    private QueueTaskExecutionService executionService;

    @BeforeAll
    static void servers() throws Exception {
        RabbitMqServer.ensureRunning();
        nexusRoot = Files.createTempDirectory("nexus-stand-in");
        nexus = NexusStandIn.start(0, nexusRoot, "bcb", "secret");
    }

    @AfterAll
    static void stopNexus() {
        nexus.stop();
    }

    @DynamicPropertySource
    static void nexusUrl(DynamicPropertyRegistry registry) {
        registry.add("nexus.url", () -> "http://127.0.0.1:" + nexus.port());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void taskUsesAClassOfItsBundle() throws Exception {
        String sha1 = NexusStandIn.publish(nexusRoot, GAV, BundleJars.greeterJar(nexusRoot, "Bundled hello, "));
        BlockingQueue<TaskResult<BotTaskResultData>> results = new LinkedBlockingQueue<>();
        QueueChannel resultChannel = executionService.openResultChannel(new ResultChannelConfiguration(
                "bundle-" + UUID.randomUUID(), new JacksonMessageResultConverter(), r -> results.add((TaskResult) r)));
        TaskChannel<CTTaskInputData> taskChannel = executionService.openTaskChannel(TaskChannelConfiguration.builder()
                .taskChannelId("bundle-test").workerGavp("com.dorsadex:worker:1.0").workerGroupId("bundle")
                .resultChannel(resultChannel).build());

        TaskInput<CTTaskInputData> task = new TaskInput<>(UUID.randomUUID().toString(), "controltower", "bundle", data(sha1));
        assertThat(taskChannel.sendTask(task)).isTrue();
        TaskResult<BotTaskResultData> result = results.poll(60, TimeUnit.SECONDS);

        assertThat(result.getStatus()).as("%s", result.getError()).isEqualTo(TaskStatus.SUCCESS);
        assertThat(result.getData().getQuestions().get(0)).containsEntry("greeting", List.of("Bundled hello, Lin"));
    }

    private static CTTaskInputData data(String sha1) {
        CampaignDto campaign = new CampaignDto();
        campaign.setCampaignId(1L);
        campaign.setUuid(UUID.randomUUID().toString());
        campaign.setTitle("bundle");
        campaign.setMachineConfig(CONFIG);
        campaign.setBotConfigBundleGav(GAV);
        campaign.setMachineConfigGavc(GAV);
        campaign.setBotConfigBundleChecksum(sha1);
        RunDto run = new RunDto();
        run.setRunId(1L);
        run.setUuid(UUID.randomUUID().toString());
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(2L);
        AwsHitDto hit = new AwsHitDto();
        hit.setId(2L);
        AwsHitAssignmentDto assignment = new AwsHitAssignmentDto();
        assignment.setAwsHit(hit);
        assignment.setSubmitTime(new Date());
        PreviousData previousData = new PreviousData();
        previousData.setApprovedAnswers(new HashMap<>());
        previousData.setAllAnswers(new HashMap<>());
        CTTaskInputData data = new CTTaskInputData();
        data.put("campaign", campaign);
        data.put("run", run);
        data.put("taskItem.submission", submission);
        data.put("taskItem.run", run);
        data.put("taskItem.campaign", campaign);
        data.put("assignment", assignment);
        data.put("previousData", previousData);
        data.put("inputData", new HashMap<>(Map.of("name", "Lin")));
        return data;
    }
}
