/*
 * Builds a ready task from a descriptor: it instantiates the descriptor's task class reflectively
 * and initializes it with the descriptor's parameters, with every value reduced to a string.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.nlp.uima.util.JsonSerializationUtil;
import com.dorsadex.spa.core.workflow.task.BaseTask;
import com.dorsadex.spa.core.workflow.task.TaskDescriptor;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.util.HashMap;
import java.util.Map;

public class TaskTestUtils {

    private TaskTestUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseTask, D extends TaskDescriptor<T>> T createTask(final D taskDescriptor) throws Exception {
        // Needs an accessible no-argument constructor; otherwise the reflective exception reaches
        // the caller.
        final T task = (T) taskDescriptor.getTaskClass()
                .getDeclaredConstructor().newInstance();
        task.init(toStringValues(taskDescriptor.getParameters()));
        return task;
    }

    private static Map<String, Object> toStringValues(final Map<String, Object> map) {
        final HashMap<String, Object> values = new HashMap<>();
        map.forEach((key, val) -> {
            try {
                // Strings pass through unchanged, and any other value, such as a list, is stored
                // as its JSON text; a serialization failure is rethrown as SdkException.
                if (val instanceof String) {
                    values.put(key, val);
                } else {
                    values.put(key, JsonSerializationUtil.writeObjectToString(val));
                }
            } catch (final Exception e) {
                throw new SdkException(e);
            }
        });
        return values;
    }
}
