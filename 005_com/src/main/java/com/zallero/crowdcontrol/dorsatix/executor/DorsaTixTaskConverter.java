/*
 * Translates between the generic bot task types and the DorsaTix executor types in both
 * directions. Going in, a CTTaskInputData map is read by the DorsaTixTaskParams.In keys and
 * assembled into a DorsatixTaskInput. The loose input data becomes a data item, and connection
 * properties from the configuration parameters are merged in. Going out, a DorsaTixTaskOutput is
 * unwrapped to its embedded bot result data, which a pipeline can flatten into a name-to-answer
 * map for the next task's input. Each TaskInput and TaskResult conversion copies the task metadata
 * across.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionAnswerItemDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionItemDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.ConfigurationDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemValueDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.plugin.export.ExportPluginResult;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.AbstractBotTaskResultData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;
import com.dorsadex.task.execution.configuration.ExecutionDataStoreProperties;
import com.dorsadex.utils.security.DatabaseProperties;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

public final class DorsaTixTaskConverter {

    private DorsaTixTaskConverter() {
    }

    /**
     * Wraps the converted payload in a new TaskInput with the same uuid, type and name, then
     * copies each metadata entry across with addMetadata.
     */
    public static TaskInput<DorsatixTaskInput> convert(TaskInput<CTTaskInputData> input, TaskContextConfigurationParameters configurationParameters) {
        DorsatixTaskInput data = convert(input.getData(), configurationParameters);
        TaskInput<DorsatixTaskInput> res = new TaskInput<>(input.getTaskUuid(), input.getTaskType(), input.getTaskName(), data);

        input.getMetadata().forEach(res::addMetadata);
		return res;
	}

    public static DorsatixTaskInput convert(CTTaskInputData data, TaskContextConfigurationParameters configurationParameters) {
		// A missing input-data entry becomes an empty map, so the data item is still built, with
		// an empty value list.
		Map<String, String> inputData = data.getOrDefault(DorsaTixTaskParams.In.INPUT_DATA, Collections.emptyMap());
        HitSubmissionDataItemDto dataItemDto = convertInputDataToDataItem(data.get(DorsaTixTaskParams.In.HIT_SUBMISSION_DATA_ITEM_ID), inputData);
		// The task item is assembled from three separate keys for its submission, run and campaign
		// parts; the other arguments are passed on from the task data as they are.
		DorsatixTaskInput in = new DorsatixTaskInput(
                data.get(DorsaTixTaskParams.In.CAMPAIGN),
                data.get(DorsaTixTaskParams.In.RUN),
                data.get(DorsaTixTaskParams.In.INSTANCE_CONFIGURATION),
                new DorsaTixTaskItem(data.get(DorsaTixTaskParams.In.TASK_ITEM_SUBMISSION),
                        data.get(DorsaTixTaskParams.In.TASK_ITEM_RUN),
                        data.get(DorsaTixTaskParams.In.TASK_ITEM_CAMPAIGN)),
                data.get(DorsaTixTaskParams.In.PREVIOUS_DATA),
                dataItemDto,
                data.get(DorsaTixTaskParams.In.ASSIGNMENT)
        );
        // The merge may add the configuration's connection properties into the very object stored
        // in the task data.
        DatabaseProperties propertiesFromTaskData = mergeDataStoreProperties(data, configurationParameters);
        in.setDataStoreProperties(propertiesFromTaskData);
        in.setAuthor(data.get(DorsaTixTaskParams.In.AUTHOR));
        in.setIncludedConfigs(data.get(DorsaTixTaskParams.In.INCLUDED_CONFIGS));
		in.setConfigurationParameters(configurationParameters);
		return in;
	}

    /**
     * Feeds one pipeline step's result to the next. The output is unwrapped, cast to the v1
     * BotTaskResultData and flattened to one string per answer name. A null output passes through
     * as null and yields an empty map. A different AbstractBotTaskResultData subtype fails the
     * cast with ClassCastException.
     */
    public static Map<String, String> convertPipelineTaskOutputToNextInput(DorsaTixTaskOutput output) {
        BotTaskResultData result = (BotTaskResultData) convert(output);
        return convertOutput(result);
    }

    /**
     * Keeps only the first answer of each list, in question order. A later question with the same
     * name overwrites the value but keeps the first position, so [{a:[x,y]}, {a:[z]}] gives {a=z}.
     * A null result or question list gives Collections.emptyMap(), which cannot be modified.
     */
    private static Map<String, String> convertOutput(BotTaskResultData result) {
        if (result != null && result.getQuestions() != null) {
            Map<String, String> res = new LinkedHashMap<>();
            for (Map<String, List<String>> question : result.getQuestions()) {
                for (Entry<String, List<String>> entry : question.entrySet()) {
                    List<String> answerItems = entry.getValue();
                    res.put(entry.getKey(), answerItems.get(0));
                }
            }
            return res;
        }
        return Collections.emptyMap();
    }

    /**
     * Same as the TaskInput overload, except that the uuid, type, name and metadata are passed in
     * separately.
     */
    public static TaskInput<DorsatixTaskInput> convertCTTaskDorsatixInput(
            CTTaskInputData task,
            TaskContextConfigurationParameters configurationParameters,
            String taskUuid,
            String taskType,
            String taskName,
            Map<String, Object> metadata
    ) {
        DorsatixTaskInput in = convert(task, configurationParameters);
        TaskInput<DorsatixTaskInput> input = new TaskInput<>(taskUuid, taskType, taskName, in);
        metadata.forEach(input::addMetadata);
        return input;
    }

    /**
     * Adds the configuration's connection properties into the task-data DatabaseProperties,
     * changing that object in place. If either side is null, nothing is merged and the task-data
     * value, possibly null, is returned unchanged.
     */
    private static DatabaseProperties mergeDataStoreProperties(
            CTTaskInputData data,
            TaskContextConfigurationParameters configurationParameters
    ) {
        DatabaseProperties propertiesFromTaskData = data.get(DorsaTixTaskParams.In.DATA_STORE_PROPERTIES);
        ExecutionDataStoreProperties dataStoreProperties = configurationParameters.getDataStoreProperties();
        if (dataStoreProperties != null && propertiesFromTaskData != null) {
            propertiesFromTaskData.addConnectionProperties(dataStoreProperties.getConnectionProperties());
            return propertiesFromTaskData;
        }
        return propertiesFromTaskData;
	}

    /**
     * Each input-data entry becomes a name/value pair on a new data item with the given id, in the
     * map's iteration order.
     */
    private static HitSubmissionDataItemDto convertInputDataToDataItem(
            Long itemId,
            Map<String, String> inputData
    ) {
        HitSubmissionDataItemDto dataItem = new HitSubmissionDataItemDto();
        dataItem.setId(itemId);
        List<HitSubmissionDataItemValueDto> values = new ArrayList<>();
        for (Entry<String, String> entry : inputData.entrySet()) {
            HitSubmissionDataItemValueDto value = new HitSubmissionDataItemValueDto();
            value.setName(entry.getKey());
            value.setValue(entry.getValue());
            values.add(value);
        }
        dataItem.setItemValueList(values);
        return dataItem;
    }

    /**
     * Only SUCCESS carries data, converted through the output overload; FAILED and EXPIRED carry
     * only the error. Any other status throws IllegalArgumentException naming the status and task
     * uuid. Metadata is copied onto the result after build.
     */
    public static TaskResult<AbstractBotTaskResultData> convert(TaskResult<DorsaTixTaskOutput> out) {
        TaskStatus status = out.getStatus();
        TaskResult.Builder<AbstractBotTaskResultData> builder = new TaskResult.Builder<AbstractBotTaskResultData>().status(status);

        if (TaskStatus.SUCCESS == status) {
            AbstractBotTaskResultData btRes = convert(out.getData());
            builder.data(btRes);
        } else if (TaskStatus.FAILED == status || TaskStatus.EXPIRED == status) {
            builder.error(out.getError());
        } else {
            throw new IllegalArgumentException(String.format("Unknown case for task result status '%s' for task '%s'.", status, out.getTaskUuid()));
        }
        TaskResult<AbstractBotTaskResultData> res = builder.build();
        out.getMetadata().forEach(res::addMetadata);
        return res;
    }

    /**
     * A null output gives null. Otherwise the embedded bot result data is the only supported form,
     * and its absence throws UnsupportedOperationException.
     */
    public static AbstractBotTaskResultData convert(DorsaTixTaskOutput output) {
        if (output == null) {
            return null;
        }

        if (output.getBotTaskResultData() != null) {
            return output.getBotTaskResultData();
        } else {
            throw new UnsupportedOperationException("Unsupported result type");
        }
    }

    /**
     * @deprecated do not use this
     */
    @Deprecated
    public static List<Map<String/*columnName*/, String/*value*/>> convert(ExportPluginResult pluginResult) {
        // Builds one row per question, mapping each question item name to its answer text. A
        // single answer is used as is, and several are joined with "|", so x and y give "x|y". An
        // empty answer list joins to "", and a null item also gives "". Rows are HashMaps, so
        // column order is not kept.
        List<Map<String, String>> result = new ArrayList<>();
        List<AwsHitQuestionDto> questions = pluginResult.getQuestions();
        for (AwsHitQuestionDto qDto : questions) {
            Map<String, String> row = new HashMap<>();
            Map<String, AwsHitQuestionItemDto> questItems = qDto.getQuestionItems();
            questItems.forEach((name, questItem) -> {
                if (questItem != null) {
                    String value;
                    List<AwsHitQuestionAnswerItemDto> listAnswers = questItem.getAnswerItems();
                    if (listAnswers.size() == 1) {
                        value = listAnswers.get(0).getFormInputValue();
                    } else {
                        value = listAnswers.stream().map(AwsHitQuestionAnswerItemDto::getFormInputValue).collect(Collectors.joining("|"));
                    }
                    row.put(name, value);
                } else {
                    row.put(name, "");
                }
            });
            result.add(row);
        }
        return result;
    }
}
