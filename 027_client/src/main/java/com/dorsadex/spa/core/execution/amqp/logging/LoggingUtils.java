/*
 * Puts three task identifiers taken from message headers into the MDC around a processing step.
 */
package com.dorsadex.spa.core.execution.amqp.logging;

import com.dorsadex.logging.utils.mdc.MDCVariables;
import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;

import java.util.Map;

import org.springframework.amqp.core.Message;

/**
 * Runs message processing with the message's business process, task and input task ids in the
 * logging context.
 */
public final class LoggingUtils {

    private LoggingUtils() {
    }

    public static void wrapMessageProcessingToLoggingContext(Message message, Runnable processing) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // The two UUID headers must be Strings or absent, since they are cast; the task id goes
        // through String.valueOf, so 42L becomes "42" and a missing header becomes "null". The
        // keys are removed when processing returns or throws.
        try (MDCVariables ignored = MDCVariables.noPrefix()
                .put("bp_uuid", (String) headers.get(TaskMessageConverter.HEADER_BP_UUID))
                .put("bep_task_uuid", (String) headers.get(TaskMessageConverter.HEADER_TASK_UUID))
                .put("hsdi_id", String.valueOf(headers.get(TaskMessageConverter.HEADER_TASK_ID)))) {
            processing.run();
        }
    }
}
