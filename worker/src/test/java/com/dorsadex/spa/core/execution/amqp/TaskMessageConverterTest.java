/*
 * Checks that a task input can be written to an AMQP message but is refused when read back,
 * because its payload is a class from outside the project.
 */
package com.dorsadex.spa.core.execution.amqp;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.spa.core.execution.api.task.TaskInput;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;

class TaskMessageConverterTest {

    @Test
    void aTaskHoldingAClassFromOutsideTheProjectIsNotRead() {
        Message message = TaskMessageConverter.convertTaskInputToMessage(
                new TaskInput<>("t-1", "controltower", "pair", ImmutablePair.of("a", "b")));

        // Reading, not writing, raises the error.
        assertThatThrownBy(() -> TaskMessageConverter.convertMessageToTaskInput(message))
                .isInstanceOf(IllegalArgumentException.class);
    }
}
