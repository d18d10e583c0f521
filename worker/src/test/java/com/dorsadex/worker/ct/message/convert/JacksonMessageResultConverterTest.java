/*
 * Round-trips task results through the converter. convert(result) produces JSON bytes, and
 * convert(bytes, map) reads them back. The map plays the part of message headers, and its "_mbt"
 * entry names the class the generic data is read back as.
 */
package com.dorsadex.worker.ct.message.convert;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.task.TaskError;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JacksonMessageResultConverterTest {

    private final JacksonMessageResultConverter converter = new JacksonMessageResultConverter();
    /**
     * One shared task input with null data; only its uuid "t-1" is checked after the round trip.
     */
    private final TaskInput<Object> task = new TaskInput<>("t-1", "controltower", "json", null);

    @Test
    void resultDataTravelsAsShortKeyJsonAndComesBackAsItsType() {
        LinkedHashMap<String, List<String>> record = new LinkedHashMap<>();
        record.put("greeting", List.of("Hello"));
        TaskResult<BotTaskResultData> result = TaskResult.success(task,
                BotTaskResultData.builder().questions(List.of(record)).splitResults(true).build());

        byte[] json = converter.convert(result);
        // Without the class name the data could only come back untyped; here it is restored as
        // BotTaskResultData.
        TaskResult<BotTaskResultData> back = converter.convert(json, Map.of("_mbt", BotTaskResultData.class.getName()));

        // Data fields are written under short keys, questions as "q" and splitResults as "sr". A
        // successful result carries no "error" property at all.
        assertThat(new String(json, StandardCharsets.UTF_8)).contains("\"q\":[{\"greeting\":[\"Hello\"]}]", "\"sr\":true")
                .doesNotContain("\"error\"");
        assertThat(back.getStatus()).isEqualTo(TaskStatus.SUCCESS);
        assertThat(back.getTaskUuid()).isEqualTo("t-1");
        assertThat(back.getData().getQuestions()).containsExactly(record);
        assertThat(back.getData().getSplitResults()).isTrue();
    }

    @Test
    void failedResultKeepsItsErrorAndHasNoDataType() {
        TaskResult<BotTaskResultData> result = TaskResult.failed(task, TaskError.from(new IllegalStateException("broken")));

        byte[] json = converter.convert(result);
        TaskResult<BotTaskResultData> back = converter.convert(json, Map.of());

        // A failed result has no data, so its metadata holds "_mbt" with a null value. That is why
        // reading it back with an empty map works.
        assertThat(result.getMetadata()).containsEntry("_mbt", null);
        assertThat(back.getStatus()).isEqualTo(TaskStatus.FAILED);
        assertThat(back.getData()).isNull();
        // The error survives the round trip as the exception's class name and its message.
        assertThat(back.getError().getType()).isEqualTo(IllegalStateException.class.getName());
        assertThat(back.getError().getMessage()).isEqualTo("broken");
    }
}
