package stubs.workerct;

/*
 * Stand-in for Control Tower, the sending side of "controltower" tasks. It uses the project's own
 * execution client (QueueTaskExecutionService, profile "execution-client") to open a result and an
 * event channel and the worker's task channel, sends one task whose campaign holds a machine config,
 * and prints the TaskResult and the EventLog events that come back.
 *
 * Settings (command line --key=value or -Dkey=value):
 *   standin.config        machine config file, or a bundled sample's name: greeting (default), shout,
 *                         failing, bundle, s3-keys
 *   standin.input         task input values, "name=value,name2=value2"
 *   standin.next-config   machine config of a pipelined second step (optional)
 *   standin.bcb.gav / standin.bcb.checksum   bot config bundle the campaign names (optional)
 *   standin.acl-s3.aliases  "accessAlias,secretAlias": an ACL S3 run whose author's S3 keys the worker
 *                           reads from its secrets store (optional)
 *   standin.datastore     "jdbcUrl,user,password": the task data's data store properties (optional)
 *   standin.automation    "originalCampaignUuid,modelVersion,tags": the run's automation info, with the
 *                         model version and tags as the _sys_model_version / _sys_automation_tags
 *                         input values (optional)
 *   standin.timeout.seconds   how long to wait for the result (default 120)
 * plus execution.app.id / execution.task.queue.channel.id and spring.rabbitmq.* as the worker has them.
 * Exit code: 0 result SUCCESS, 1 result FAILED, 2 no result in time. Its result and event queues are
 * deleted when it ends.
 */

import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.AbstractBotTaskResultData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.api.client.EventChannel;
import com.dorsadex.spa.core.execution.api.client.EventChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.QueueChannel;
import com.dorsadex.spa.core.execution.api.client.ResultChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.TaskChannel;
import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;
import com.dorsadex.spa.core.execution.api.event.EventLog;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.client.QueueEventChannel;
import com.dorsadex.spa.core.execution.client.QueueResultChannel;
import com.dorsadex.spa.core.execution.client.QueueTaskExecutionService;
import com.dorsadex.utils.security.DatabaseProperties;
import com.dorsadex.worker.ct.message.convert.JacksonMessageResultConverter;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskParams;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.dto.AutomationInfoDto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(basePackageClasses = {QueueTaskExecutionService.class, QueueTaskExecutionConfiguration.class})
public class ControlTowerTasks implements CommandLineRunner, ExitCodeGenerator {

    private final QueueTaskExecutionService executionService;
    private final AmqpAdmin amqpAdmin;

    @Value("${standin.config:}")
    private String configFile;
    @Value("${standin.input:name=World}")
    private String input;
    @Value("${standin.next-config:}")
    private String nextConfigFile;
    @Value("${standin.bcb.gav:}")
    private String bcbGav;
    @Value("${standin.bcb.checksum:}")
    private String bcbChecksum;
    @Value("${standin.acl-s3.aliases:}")
    private String aclS3Aliases;
    @Value("${standin.datastore:}")
    private String dataStore;
    @Value("${standin.automation:}")
    private String automation;
    @Value("${standin.timeout.seconds:120}")
    private int timeoutSeconds;
    @Value("${execution.task.queue.channel.id:controltower}")
    private String taskChannelId;

    private int exitCode;

    public ControlTowerTasks(QueueTaskExecutionService executionService, AmqpAdmin amqpAdmin) {
        this.executionService = executionService;
        this.amqpAdmin = amqpAdmin;
    }

    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ControlTowerTasks.class);
        app.setWebApplicationType(WebApplicationType.NONE);
        app.setAdditionalProfiles("execution-client");
        app.setDefaultProperties(Map.of(
                "spring.rabbitmq.host", "127.0.0.1",
                "spring.rabbitmq.publisher-confirm-type", "correlated",
                "spring.rabbitmq.publisher-returns", "true",
                "execution.app.id", "ct"));
        System.exit(SpringApplication.exit(app.run(args)));
    }

    @Override
    public void run(String... args) throws Exception {
        String channel = "standin-" + UUID.randomUUID().toString().substring(0, 8);
        CompletableFuture<TaskResult<BotTaskResultData>> result = new CompletableFuture<>();

        QueueChannel resultChannel = executionService.openResultChannel(new ResultChannelConfiguration<>(
                channel, new JacksonMessageResultConverter(), result::complete));
        EventChannel<EventLog> eventChannel = executionService.openEventChannel(
                new EventChannelConfiguration<EventLog>(null, channel, null,
                        event -> System.out.println("EVENT " + event.getEvent())));
        TaskChannel<CTTaskInputData> taskChannel = executionService.openTaskChannel(TaskChannelConfiguration.builder()
                .taskChannelId(taskChannelId)
                .workerGavp("com.dorsadex:worker:1.0.0-SNAPSHOT")
                .workerGroupId("local")
                .resultChannel(resultChannel)
                .eventChannel(eventChannel)
                .build());

        CTTaskInputData data = step(1L, readConfig(configFile), parseInput(input), bcbGav, bcbChecksum, aclS3Aliases);
        if (!automation.isBlank()) {
            String[] values = automation.split(",", 3);
            AutomationInfoDto automationInfo = new AutomationInfoDto();
            automationInfo.setOriginalCampaignUuid(values[0]);
            ((RunDto) data.get("run")).setAutomationInfo(automationInfo);
            Map<String, String> inputData = data.get("inputData");
            inputData.put("_sys_model_version", values[1]);
            inputData.put("_sys_automation_tags", values[2]);
        }
        if (!dataStore.isBlank()) {
            String[] store = dataStore.split(",", 3);
            DatabaseProperties properties = new DatabaseProperties();
            properties.setUrl(store[0]);
            properties.setUsername(store[1]);
            properties.setPassword(store[2]);
            data.put(DorsaTixTaskParams.In.DATA_STORE_PROPERTIES, properties);
        }
        if (!nextConfigFile.isBlank()) {
            data.setNext(step(2L, readConfig(nextConfigFile), Map.of(), bcbGav, bcbChecksum, aclS3Aliases));
        }
        TaskInput<CTTaskInputData> task = new TaskInput<>(UUID.randomUUID().toString(), "controltower", "stand-in task", data);
        task.addMetadata("taskId", 1001L);
        task.addMetadata("stepId", 1L);

        System.out.println("TASK SENT uuid=" + task.getTaskUuid() + " queue=" + taskChannel.getTaskQueueName()
                + " input=" + input + (nextConfigFile.isBlank() ? "" : " next=" + nextConfigFile));
        if (!taskChannel.sendTask(task)) {
            throw new IllegalStateException("The broker did not accept the task");
        }
        try {
            TaskResult<BotTaskResultData> received = result.get(timeoutSeconds, TimeUnit.SECONDS);
            TimeUnit.SECONDS.sleep(1); // events of the last lines can trail the result
            System.out.println("RESULT status=" + received.getStatus() + " uuid=" + received.getTaskUuid());
            System.out.println("RESULT data=" + describe(received.getData()));
            System.out.println("RESULT error=" + received.getError());
            System.out.println("RESULT metadata=" + received.getMetadata());
            exitCode = received.getStatus() == com.dorsadex.spa.core.execution.api.task.TaskStatus.SUCCESS ? 0 : 1;
        } catch (TimeoutException e) {
            System.out.println("NO RESULT within " + timeoutSeconds + " s");
            exitCode = 2;
        } finally {
            deleteQueues(amqpAdmin, resultChannel, eventChannel);
        }
    }

    /**
     * Stops the listeners of a result and an event channel and deletes their queues.
     */
    public static void deleteQueues(AmqpAdmin amqpAdmin, QueueChannel resultChannel, EventChannel<EventLog> eventChannel) {
        ((QueueResultChannel<?>) resultChannel).stopListenerContainer();
        eventChannel.stopListenerContainer();
        amqpAdmin.deleteQueue(resultChannel.getQueueName());
        amqpAdmin.deleteQueue(((QueueEventChannel<EventLog>) eventChannel).getQueueName());
    }

    @Override
    public int getExitCode() {
        return exitCode;
    }

    /**
     * One step's task data as Control Tower sends it; bcbGav and aclS3Aliases may be blank.
     */
    public static CTTaskInputData step(long campaignId, String machineConfig, Map<String, String> inputData,
            String bcbGav, String bcbChecksum, String aclS3Aliases) {
        CampaignDto campaign = new CampaignDto();
        campaign.setCampaignId(campaignId);
        campaign.setUuid(UUID.randomUUID().toString());
        campaign.setTitle("stand-in campaign " + campaignId);
        campaign.setMachineConfig(machineConfig);
        if (!bcbGav.isBlank()) {
            campaign.setBotConfigBundleGav(bcbGav);
            campaign.setMachineConfigGavc(bcbGav);
            campaign.setBotConfigBundleChecksum(bcbChecksum);
        }
        RunDto run = new RunDto();
        run.setRunId(500L + campaignId);
        run.setUuid(UUID.randomUUID().toString());
        run.setCampaignName(campaign.getTitle());
        if (!aclS3Aliases.isBlank()) {
            run.setAclS3Enabled(true);
            run.setAuthorFullName("Stand-in Author");
            run.setAuthorS3AccessKeyAlias(aclS3Aliases.split(",")[0]);
            run.setAuthorS3SecretKeyAlias(aclS3Aliases.split(",")[1]);
        }
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(7000L + campaignId);
        AwsHitDto hit = new AwsHitDto();
        hit.setId(submission.getAwsHitId());
        AwsHitAssignmentDto assignment = new AwsHitAssignmentDto();
        assignment.setAwsHit(hit);
        assignment.setSubmitTime(new Date());

        CTTaskInputData data = new CTTaskInputData();
        data.put("campaign", campaign);
        data.put("run", run);
        data.put("taskItem.submission", submission);
        data.put("taskItem.run", run);
        data.put("taskItem.campaign", campaign);
        data.put("taskItem.id", 9000L + campaignId);
        PreviousData previousData = new PreviousData();
        previousData.setApprovedAnswers(new HashMap<>());
        previousData.setAllAnswers(new HashMap<>());
        data.put("assignment", assignment);
        data.put("previousData", previousData);
        data.put("inputData", new LinkedHashMap<>(inputData));
        return data;
    }

    private static Map<String, String> parseInput(String input) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : input.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return values;
    }

    /**
     * A file path, or the name of a bundled sample config (greeting, shout, failing, bundle, s3-keys).
     */
    public static String readConfig(String file) throws IOException {
        if (file == null || file.isBlank() || !file.contains("/")) {
            String name = (file == null || file.isBlank() ? "greeting" : file) + "-config.xml";
            try (InputStream in = ControlTowerTasks.class.getResourceAsStream(name)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Path.of(file));
    }

    private static String describe(AbstractBotTaskResultData data) {
        if (data instanceof com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData botData) {
            return "questions=" + botData.getQuestions() + " releaseDate=" + botData.getReleaseDate();
        }
        return String.valueOf(data);
    }
}
