/*
 * Serializes task results carrying bot result data to JSON bytes and reads them back, under the
 * format name "dorsatix.jackson". On write, the concrete class name of the result data is stored
 * in the result's metadata under "_mbt". On read, that name is taken from the message metadata and
 * handed to the registered Jackson modules as a reader attribute, so the data can be rebuilt as
 * that class.
 */
package com.dorsadex.worker.ct.message.convert;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.bot.bep.output.v1.conversion.JacksonBotTaskResultDataConversion;
import com.dorsadex.spa.core.execution.amqp.utils.JacksonApiTypesConversion;
import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.io.IOException;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class JacksonMessageResultConverter implements MessageResultConverter<BotTaskResultData> {

    private static final String FORMAT = "dorsatix.jackson";
    /**
     * The modules supply the task result, task error and bot result data handling. NON_NULL leaves
     * null fields out of the JSON.
     */
    private final ObjectMapper objectMapper = new ObjectMapper()
            .registerModule(JacksonApiTypesConversion.createTaskResultConversionModule())
            .registerModule(JacksonApiTypesConversion.createTaskErrorConversionModule())
            .registerModule(JacksonBotTaskResultDataConversion.createBotTaskResultDataModule())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    @Override
    public String getFormat() {
        return FORMAT;
    }

    @Override
    public byte[] convert(TaskResult<BotTaskResultData> taskResult) {
        try {
            // Null data stores a null name. Otherwise, for example, data of class com.x.Foo stores
            // "com.x.Foo".
            String typeName = taskResult.getData() != null ? taskResult.getData().getClass().getName() : null;
            // This changes the metadata of the passed-in result before it is written, so the name
            // is part of what gets serialized.
            taskResult.addMetadata("_mbt", typeName);
            return objectMapper.writeValueAsBytes(taskResult);
        } catch (JsonProcessingException e) {
            // Checked Jackson failures are rethrown unchecked to fit the interface's signature.
            throw new IllegalStateException("Can not serialize task result", e);
        }
    }

    @Override
    public TaskResult<BotTaskResultData> convert(byte[] bytes, Map<String, Object> metadata) {
        try {
            // The class name is read from the message metadata, not from the bytes, and cast to
            // String. A non-String value fails the cast.
            String clsName = (String) metadata.get("_mbt");
            return objectMapper.readerFor(TaskResult.class)
                    .withAttribute("_mbt", clsName)
                    .readValue(bytes);
        } catch (IOException e) {
            // Parse failures are likewise rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException("Can not parse task result byte array", e);
        }
    }
}
