/*
 * Executes "controltower" tasks by converting the CT input into a Dorsatix task and running it,
 * then following the chain of inputs linked through getNext as a pipeline. Each later step
 * receives the previous step's output as its "inputData" and runs in its own APM span, all under
 * one transaction for the whole task. The first failed step ends the chain, and its campaign id is
 * added to the result as pipelineFailedStepId. Otherwise the last step's output is converted into
 * the task result.
 */
package com.dorsadex.worker.ct.executors;

import co.elastic.apm.api.ElasticApm;
import co.elastic.apm.api.Scope;
import co.elastic.apm.api.Span;
import co.elastic.apm.api.Transaction;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskConverter;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskOutput;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.AbstractBotTaskResultData;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;
import com.dorsadex.spa.core.execution.worker.executor.annotation.WorkerExecutor;
import com.dorsadex.spa.core.execution.worker.executor.api.TaskExecutor;
import com.dorsadex.task.execution.configuration.TaskConfigurationParametersProvider;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@WorkerExecutor(taskType = "controltower")
public class CtTaskExecutorService implements TaskExecutor<CTTaskInputData, AbstractBotTaskResultData> {

    private static final Logger logger = LoggerFactory.getLogger(CtTaskExecutorService.class);

    private final DorsatixExecutorService dorsatixExecutorService;
    private final TaskConfigurationParametersProvider taskParametersProvider;

    @Autowired
    public CtTaskExecutorService(DorsatixExecutorService dorsatixExecutorService, TaskConfigurationParametersProvider taskParametersProvider) {
        this.dorsatixExecutorService = dorsatixExecutorService;
        this.taskParametersProvider = taskParametersProvider;
    }


    @Override
    public TaskResult<AbstractBotTaskResultData> execute(TaskInput<CTTaskInputData> task) {
        // The parent trace context is read from the task metadata, so the transaction joins the
        // sender's trace. The outer finally ends it on every return path.
        Transaction apmTransaction = ElasticApm.startTransactionWithRemoteParent(key -> (String) task.getMetadata().get(key));
        apmTransaction.setName(String.format("Process task '%s'", task.getTaskName()));
        try (Scope scope = apmTransaction.activate()) {

            // Fetched once and reused for every step of the chain.
            TaskContextConfigurationParameters configurationParameters = taskParametersProvider.getConfigurationParameters();
            final CTTaskInputData data = task.getData();
            TaskInput<DorsatixTaskInput> input = DorsaTixTaskConverter.convertCTTaskDorsatixInput(data,
                    configurationParameters,
                    task.getTaskUuid(),
                    task.getTaskType(),
                    task.getTaskName(),
                    task.getMetadata());

            TaskResult<DorsaTixTaskOutput> out = dorsatixExecutorService.execute(input);

            // A failing first step is tagged with pipelineFailedStepId only when a chain follows.
            // A single failed task falls through and is converted unchanged by the last return.
            if (data.getNext() != null && out.getStatus() == TaskStatus.FAILED) {
                return buildFailureResult(out, data);
            }

            CTTaskInputData next = data.getNext();
            while (next != null) {
                // Example: for A -> B -> C, B is given A's converted output and C is given B's.
                // put changes the linked input objects in place.
                next.put("inputData",
                        DorsaTixTaskConverter.convertPipelineTaskOutputToNextInput(out.getData())
                );
                input = DorsaTixTaskConverter.convertCTTaskDorsatixInput(next,
                        configurationParameters,
                        task.getTaskUuid(),
                        task.getTaskType(),
                        task.getTaskName(),
                        task.getMetadata());
                String taskName = input.getData().getCampaign().getTitle();
                String message = String.format("Process pipelined task '%s'", taskName);
                logger.info(message);
                // currentTransaction is this task's transaction, which stays active through the
                // outer scope.
                Span span = ElasticApm.currentTransaction().startSpan().setNonDiscardable().setName(message);
                try (Scope childScope = span.activate()) {
                    out = dorsatixExecutorService.execute(input);
                    if (out.getStatus() == TaskStatus.FAILED) {
                        return buildFailureResult(out, next);
                    }
                    next = next.getNext();
                } finally {
                    // Runs on both success and failure, so the step's status is logged and its
                    // span ended before any return.
                    logger.info("Pipelined task '{}' result [{}]", taskName, out.getStatus());
                    span.end();
                }
            }

            return DorsaTixTaskConverter.convert(out);

        } finally {
            apmTransaction.end();
        }
    }

    private TaskResult<AbstractBotTaskResultData> buildFailureResult(TaskResult<DorsaTixTaskOutput> out, CTTaskInputData data) {
        // Reads the CampaignDto stored under "campaign" in the failed step's input; its campaign
        // id identifies which step failed.
        out.addMetadata("pipelineFailedStepId", ((CampaignDto) data.get("campaign")).getCampaignId());
        return DorsaTixTaskConverter.convert(out);
    }
}
