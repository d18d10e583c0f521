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
import com.dorsadex.spa.core.execution.client.QueueResultChannel;
import com.dorsadex.spa.core.execution.client.QueueTaskExecutionService;
import com.dorsadex.worker.ct.ConsoleWorkerCTApplication;
import com.dorsadex.worker.ct.message.convert.JacksonMessageResultConverter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.workerct.ControlTowerTasks;
import stubs.workerct.NexusStandIn;

/**
 * The worker with bot config bundles on: a task naming a bundle (the stand-in's "bundle" sample config)
 * gets it from the Nexus stand-in and its script uses a class from the bundle jar.
 */
@SpringBootTest(classes = ConsoleWorkerCTApplication.class, properties = {
        "bcb.enabled=true", "nexus.user=bcb", "nexus.password=secret",
        "execution.task.queue.channel.id=bundle-test",
        "bep.worker.ct.bcb.use.sandbox.folder=false",
        "dorsatix.machine.config.bundle.dir=${java.io.tmpdir}/worker-bundle-test"})
@ActiveProfiles("execution-client")
class WorkerBundleTaskTest {
    private static final String GAV = "org.example.bots:greeter:2.0";
    private static Path nexusRoot;
    private static NexusStandIn nexus;

    @Autowired
    private QueueTaskExecutionService executionService;
    @Autowired
    private AmqpAdmin amqpAdmin;

    @BeforeAll
    static void servers() throws Exception {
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
    void taskUsesAClassOfItsBundle() throws Exception {
        String sha1 = NexusStandIn.publish(nexusRoot, GAV, BundleJars.greeterJar(nexusRoot, "Bundled hello, "));
        BlockingQueue<TaskResult<BotTaskResultData>> results = new LinkedBlockingQueue<>();
        QueueChannel resultChannel = executionService.openResultChannel(new ResultChannelConfiguration<>(
                "bundle-" + UUID.randomUUID(), new JacksonMessageResultConverter(), results::add));
        TaskChannel<CTTaskInputData> taskChannel = executionService.openTaskChannel(TaskChannelConfiguration.builder()
                .taskChannelId("bundle-test").workerGavp("com.dorsadex:worker:1.0").workerGroupId("bundle")
                .resultChannel(resultChannel).build());

        TaskInput<CTTaskInputData> task = new TaskInput<>(UUID.randomUUID().toString(), "controltower", "bundle",
                ControlTowerTasks.step(1L, ControlTowerTasks.readConfig("bundle"), Map.of("name", "Lin"), GAV, sha1, ""));
        assertThat(taskChannel.sendTask(task)).isTrue();
        TaskResult<BotTaskResultData> result = results.poll(60, TimeUnit.SECONDS);
        ((QueueResultChannel<?>) resultChannel).stopListenerContainer();
        amqpAdmin.deleteQueue(resultChannel.getQueueName());

        assertThat(result.getStatus()).as("%s", result.getError()).isEqualTo(TaskStatus.SUCCESS);
        assertThat(result.getData().getQuestions().get(0)).containsEntry("greeting", List.of("Bundled hello, Lin"));
    }
}
