/*
 * Runs a single Dorsatix task on the "localExecutor" and wraps the outcome in a TaskResult,
 * turning any exception into a failed result instead of throwing it. Before running, it publishes
 * the input through TaskInputKeeper, applies every TaskPreProcessor in list order and fills in
 * missing configuration parameters. When the run enables S3 ACLs, it also adds the author's S3
 * keys from the secrets vault. Afterwards it adds timing metadata and tells TaskStatusService the
 * task is complete. At startup it attaches the worker event appender to the execution logger.
 */
package com.dorsadex.worker.ct.executors;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.executor.IDorsatixTaskExecutor;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskOutput;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.spa.core.execution.api.task.TaskError;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.worker.executor.api.TaskExecutor;
import com.dorsadex.spa.core.execution.worker.router.TaskStatusService;
import com.dorsadex.task.execution.configuration.TaskConfigurationParametersProvider;
import com.dorsadex.worker.ct.processors.TaskPreProcessor;

import jakarta.annotation.PostConstruct;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.dorsatix.runtime.ConfigExecutionLogger;

@Component
public class DorsatixExecutorService implements TaskExecutor<DorsatixTaskInput, DorsaTixTaskOutput> {

    private static final Logger logger = LoggerFactory.getLogger(DorsatixExecutorService.class);

    private final IDorsatixTaskExecutor executor;
    private final TaskInputKeeper taskInputKeeper;
    private final List<TaskPreProcessor> taskPreprocessors;
    private final Appender<ILoggingEvent> workerEventAppender;
    private final TaskConfigurationParametersProvider taskParametersProvider;
    private final SecretsVault secureStoreService;
    private final TaskStatusService taskStatusService;

    @Autowired
    public DorsatixExecutorService(@Qualifier("localExecutor") IDorsatixTaskExecutor executor,
                                     List<TaskPreProcessor> taskPreprocessors,
                                     TaskInputKeeper taskInputKeeper,
                                     @Qualifier("workerEventAppender") Appender<ILoggingEvent> workerEventAppender,
                                     TaskConfigurationParametersProvider taskParametersProvider,
                                     SecretsVault secureStoreService,
                                     TaskStatusService taskStatusService) {
        this.executor = executor;
        this.taskPreprocessors = taskPreprocessors;
        this.taskInputKeeper = taskInputKeeper;
        this.workerEventAppender = workerEventAppender;
        this.taskParametersProvider = taskParametersProvider;
        this.secureStoreService = secureStoreService;
        this.taskStatusService = taskStatusService;
    }

    @PostConstruct
    public void initializeBotExecutionLogAppender() {
        logger.debug("Register event appender in execution logger");
        // The cast requires ConfigExecutionLogger.log to be a Logback logger. Adding the appender
        // routes log lines from executing configs to the worker event appender.
        ch.qos.logback.classic.Logger executionLogger = (ch.qos.logback.classic.Logger) ConfigExecutionLogger.log;
        executionLogger.addAppender(workerEventAppender);
    }

    @Override
    public TaskResult<DorsaTixTaskOutput> execute(TaskInput<DorsatixTaskInput> task) {
        Instant executionStart = Instant.now();
        TaskResult<DorsaTixTaskOutput> taskResult;
        try {
            // Set before the preprocessors and the execution, so code on this thread can read the
            // current input through getCurrentTaskInput during the run.
            taskInputKeeper.setCurrentTaskInput(task);

            // A preprocessor that throws skips the remaining ones and the execution, and the task
            // is reported as failed.
            taskPreprocessors.forEach(p -> p.process(task));

            fillIfNeedsConfigurationParameters(task.getData());
            final DorsaTixTaskOutput output = executor.executeDorsaTixTask(task.getData());
            taskResult = TaskResult.success(task, output);
        } catch (Exception e) {
            logger.error("Error during executing Dorsatix task", e);
            // Also reached by the IllegalArgumentException raised when S3 key aliases are missing.
            taskResult = TaskResult.failed(task, TaskError.from(e));
        } finally {
            // Clearing in finally stops a stale input from being seen by the next task on this
            // thread or, in single-thread mode, by any reader.
            taskInputKeeper.resetCurrentTaskInput();
        }

        // Timing metadata and the completion notice are added for both success and failure.
        // Example: a start at 1000 ms and an end at 1250 ms epoch give a taskExecutionTime of 250.
        addExecutionTimeToResult(taskResult, executionStart, Instant.now());
        taskStatusService.notifyTaskComplete(task.getTaskUuid());
        return taskResult;
    }

    List<TaskPreProcessor> getTaskPreprocessors() {
        return taskPreprocessors;
    }

    private void addExecutionTimeToResult(TaskResult<DorsaTixTaskOutput> taskResult, Instant startExecutionTime,
                                          Instant endExecutionTime) {
        taskResult.addMetadata("taskExecutionTime", Duration.between(startExecutionTime, endExecutionTime).toMillis());
        taskResult.addMetadata("taskExecutionStartTime", startExecutionTime.toEpochMilli());
        taskResult.addMetadata("taskExecutionEndTime", endExecutionTime.toEpochMilli());
    }

    private void fillIfNeedsConfigurationParameters(DorsatixTaskInput input) {
        // When no parameters were given, the whole set is taken from the provider. If parameters
        // exist without a JWT service, only the JWT service is filled in. Otherwise the existing
        // values are kept.
        if (null == input.getConfigurationParameters()) {
            input.setConfigurationParameters(taskParametersProvider.getConfigurationParameters());
        } else if (null == input.getConfigurationParameters().getJwtService()) {
            input.getConfigurationParameters().setJwtService(taskParametersProvider.getJwtService());
        }
        // Runs after the null check above, so configuration parameters exist when S3 keys are
        // written into them.
        addS3KeysAssignedToUser(input);
    }

    private void addS3KeysAssignedToUser(DorsatixTaskInput input) {
        RunDto run = input.getRun();
        if (run.isAclS3Enabled()) {
            // Both aliases must be non-empty; otherwise the task fails with a message naming the
            // run's author.
            if (StringUtils.isEmpty(run.getAuthorS3AccessKeyAlias()) || StringUtils.isEmpty(run.getAuthorS3SecretKeyAlias())) {
                throw new IllegalArgumentException(
                        String.format("S3 secret or access key alias is not provided for user %s. " +
                                "Please, contact Administrator to assign aliases.", run.getAuthorFullName()));
            }
            // The aliases name vault entries; the key values are looked up there and copied into
            // the configuration parameters.
            String accessKey = secureStoreService.getEntry(run.getAuthorS3AccessKeyAlias()).getValue();
            String secretKey = secureStoreService.getEntry(run.getAuthorS3SecretKeyAlias()).getValue();
            input.getConfigurationParameters().setS3AccessKey(accessKey);
            input.getConfigurationParameters().setS3SecretKey(secretKey);
        }
    }
}
