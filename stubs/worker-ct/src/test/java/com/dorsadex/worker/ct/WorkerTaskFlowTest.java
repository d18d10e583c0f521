package com.dorsadex.worker.ct;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.client.EventChannel;
import com.dorsadex.spa.core.execution.api.client.EventChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.QueueChannel;
import com.dorsadex.spa.core.execution.api.client.ResultChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.TaskChannel;
import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;
import com.dorsadex.spa.core.execution.api.event.EventLog;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;
import com.dorsadex.spa.core.execution.client.QueueTaskExecutionService;
import com.dorsadex.spa.core.execution.worker.listener.TaskQueueListener;
import com.dorsadex.worker.ct.message.convert.JacksonMessageResultConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import stubs.workerct.ControlTowerTasks;

/**
 * The worker as it starts against RabbitMQ (127.0.0.1:5672, .ci/services/rabbitmq.sh), sent tasks by the
 * project's own execution client (profile "execution-client", as Control Tower uses it) in the same process,
 * with the Control Tower stand-in's task data and sample configs.
 */
@SpringBootTest(classes = ConsoleWorkerCTApplication.class, properties = {
        "execution.task.queue.channel.id=worker-flow-test",
        "bep.worker.ct.bcb.use.sandbox.folder=false",
        "dorsatix.machine.config.bundle.dir=${java.io.tmpdir}/worker-flow-test",
        "billing.events.rabbitmq.enabled=true",
        "bep.worker.ct.rabbitmq.billing.exchange=worker-flow-test.billing",
        "bep.worker.ct.rabbitmq.billing.routing-key=record",
        "wf.sms.local.file.path=${java.io.tmpdir}/worker-flow-test/secrets"})
@ActiveProfiles("execution-client")
class WorkerTaskFlowTest {

    private static final String BILLING_QUEUE = "worker-flow-test.billing.records";

    @Autowired
    private QueueTaskExecutionService executionService;
    @Autowired
    private TaskQueueListener taskQueueListener;
    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    @Qualifier("rabbitTemplateResultQueue")
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private SecretsVault secretsVault;

    private final BlockingQueue<TaskResult<BotTaskResultData>> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<WorkerEvent<EventLog>> events = new LinkedBlockingQueue<>();
    private TaskChannel<CTTaskInputData> taskChannel;
    private QueueChannel resultChannel;
    private EventChannel<EventLog> eventChannel;

    @BeforeEach
    void openChannels() {
        String channel = "flow-" + UUID.randomUUID().toString().substring(0, 8);
        resultChannel = executionService.openResultChannel(new ResultChannelConfiguration<>(
                channel, new JacksonMessageResultConverter(), results::add));
        eventChannel = executionService.openEventChannel(
                new EventChannelConfiguration<EventLog>(null, channel, null, events::add));
        taskChannel = executionService.openTaskChannel(TaskChannelConfiguration.builder()
                .taskChannelId("worker-flow-test").workerGavp("com.dorsadex:worker:1.0")
                .workerGroupId(channel).resultChannel(resultChannel).eventChannel(eventChannel).build());
    }

    @AfterEach
    void deleteChannelQueues() {
        ControlTowerTasks.deleteQueues(amqpAdmin, resultChannel, eventChannel);
    }

    @Test
    void startsAgainstRabbitMqAndTakesTasksFromItsQueue() {
        assertThat(taskQueueListener.isRunning()).isTrue();
        assertThat(taskQueueListener.getTaskQueueName()).isEqualTo("ct.task.worker-flow-test");
        assertThat(amqpAdmin.getQueueProperties("ct.task.worker-flow-test")).isNotNull();
    }

    @Test
    void taskResultComputedFromItsInputGoesToReplyTo() throws Exception {
        TaskResult<BotTaskResultData> result = run(step(1L, ControlTowerTasks.readConfig("greeting"), Map.of("name", "Ada")));

        assertThat(result.getStatus()).isEqualTo(TaskStatus.SUCCESS);
        assertThat(result.getData().getQuestions()).hasSize(1);
        assertThat(result.getData().getQuestions().get(0)).containsEntry("greeting", List.of("Hello, Ada!"));
        assertThat(result.getMetadata()).containsKeys("taskExecutionTime", "taskExecutionStartTime", "taskExecutionEndTime");
    }

    @Test
    void botLogLinesStreamToTheEventQueue() throws Exception {
        run(step(1L, ControlTowerTasks.readConfig("greeting"), Map.of("name", "Ada")));

        WorkerEvent<EventLog> event = nextEvent(e -> "Greeting Ada".equals(e.getDescription()));
        assertThat(event.getEvent().getLevelType()).isEqualTo("INFO");
        assertThat(event.getEvent().getStepExecutionId()).isEqualTo(501L);
        assertThat(event.getEvent().getInputTaskId()).isEqualTo(7001L);
    }

    @Test
    void pipelinedStepGetsThePreviousOutputAsInput() throws Exception {
        CTTaskInputData first = step(1L, ControlTowerTasks.readConfig("greeting"), Map.of("name", "Ada"));
        first.setNext(step(2L, ControlTowerTasks.readConfig("shout"), Map.of()));

        TaskResult<BotTaskResultData> result = run(first);

        assertThat(result.getStatus()).isEqualTo(TaskStatus.SUCCESS);
        assertThat(result.getData().getQuestions().get(0)).containsEntry("shout", List.of("HELLO, ADA!"));
    }

    @Test
    void firstFailedStepStopsThePipeline() throws Exception {
        CTTaskInputData first = step(1L, ControlTowerTasks.readConfig("greeting"), Map.of("name", "Ada"));
        CTTaskInputData failing = step(2L, FAILING, Map.of());
        failing.setNext(step(3L, ControlTowerTasks.readConfig("shout"), Map.of()));
        first.setNext(failing);

        TaskResult<BotTaskResultData> result = run(first);

        assertThat(result.getStatus()).isEqualTo(TaskStatus.FAILED);
        assertThat(result.getError().getMessage()).contains("refuses");
        assertThat(result.getMetadata()).containsEntry("pipelineFailedStepId", 2);
    }

    @Test
    void billingRecordFromScriptIsPublishedAndConfirmed() throws Exception {
        declareBilling();

        TaskResult<BotTaskResultData> result = run(step(1L, BILLING, Map.of("pages", "3")));

        assertThat(result.getData().getQuestions().get(0)).containsEntry("billed", List.of("true"));
        Message record = rabbitTemplate.receive(BILLING_QUEUE, 5000);
        assertThat(new String(record.getBody())).isEqualTo("{\"pages\": 3}");
    }

    @Test
    void unconfirmedBillingRecordBecomesACommonEvent() throws Exception {
        amqpAdmin.deleteExchange("worker-flow-test.billing");

        TaskResult<BotTaskResultData> result = run(step(1L, BILLING, Map.of("pages", "4")));

        assertThat(result.getData().getQuestions().get(0)).containsEntry("billed", List.of("false"));
        WorkerEvent<EventLog> event = nextEvent(e -> e.getDescription().startsWith("No delivery confirmation for billing info"));
        assertThat(event.getEvent().getLevelType()).isEqualTo("WARN");
        assertThat(event.getEvent().getInputTaskId()).isEqualTo(1001L);
    }

    @Test
    void configUsingInternalCredentialsGetsASecurityWarning() throws Exception {
        String config = ControlTowerTasks.readConfig("greeting").replace("def who", "def creds = userInternalCredentials\n def who");
        run(step(1L, config, Map.of("name", "Bo")));

        WorkerEvent<EventLog> event = nextEvent(e -> e.getDescription().startsWith("Potential security vulnerability"));
        assertThat(event.getEvent().getLevelType()).isEqualTo("WARN");
    }

    @Test
    void aclAuthorS3KeysStayOutOfTheNextTask() throws Exception {
        secretsVault.saveEntry("alice-s3", "s3", "AKIA-ALICE-LOCAL");
        String config = ControlTowerTasks.readConfig("s3-keys");

        TaskResult<BotTaskResultData> acl = run(ControlTowerTasks.step(1L, config, Map.of(), "", "", "alice-s3,alice-s3"));
        TaskResult<BotTaskResultData> plain = run(step(1L, config, Map.of()));

        assertThat(acl.getData().getQuestions().get(0)).containsEntry("s3AccessKey", List.of("AKIA-ALICE-LOCAL"));
        assertThat(plain.getData().getQuestions().get(0)).containsEntry("s3AccessKey", List.of("local"));
    }

    private void declareBilling() {
        DirectExchange exchange = new DirectExchange("worker-flow-test.billing");
        Queue queue = new Queue(BILLING_QUEUE);
        amqpAdmin.declareExchange(exchange);
        amqpAdmin.declareQueue(queue);
        amqpAdmin.purgeQueue(BILLING_QUEUE, false);
        Binding binding = BindingBuilder.bind(queue).to(exchange).with("record");
        amqpAdmin.declareBinding(binding);
    }

    private TaskResult<BotTaskResultData> run(CTTaskInputData data) throws InterruptedException {
        TaskInput<CTTaskInputData> task = new TaskInput<>(UUID.randomUUID().toString(), "controltower", "flow test", data);
        task.addMetadata("taskId", 1001L);
        task.addMetadata("stepId", 11L);
        assertThat(taskChannel.sendTask(task)).isTrue();
        TaskResult<BotTaskResultData> result = results.poll(60, TimeUnit.SECONDS);
        assertThat(result).as("result of task %s", task.getTaskUuid()).isNotNull();
        assertThat(result.getTaskUuid()).isEqualTo(task.getTaskUuid());
        return result;
    }

    private WorkerEvent<EventLog> nextEvent(java.util.function.Predicate<EventLog> match) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            WorkerEvent<EventLog> event = events.poll(500, TimeUnit.MILLISECONDS);
            if (event != null) {
                if (match.test(event.getEvent())) {
                    return event;
                }
                seen.add(event.getEvent().getDescription());
            }
        }
        throw new AssertionError("No matching event; seen " + seen);
    }

    private static CTTaskInputData step(long campaignId, String machineConfig, Map<String, String> input) {
        return ControlTowerTasks.step(campaignId, machineConfig, input, "", "", "");
    }

    private static final String FAILING = """
            <config scriptlang="groovy"><script><![CDATA[
            throw new IllegalStateException("step refuses " + greeting.toString())
            ]]></script></config>""";

    private static final String BILLING = """
            <config scriptlang="groovy"><var-def name="exportResult"><script><![CDATA[
            def billed = billingService.getWrappedObject().sendInfo('{"pages": ' + pages.toString() + '}')
            com.dorsadex.spa.bot.bep.BotTaskResultDataBuilder.getInstance().addRecord(["billed": String.valueOf(billed)]).build()
            ]]></script></var-def></config>""";
}
