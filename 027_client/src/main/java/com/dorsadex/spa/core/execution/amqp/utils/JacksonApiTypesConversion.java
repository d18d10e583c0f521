/*
 * Supplies two Jackson modules. One reads TaskResult JSON by hand so that its untyped data field
 * can be bound to a concrete class; the other makes TaskError reading skip unknown properties. The
 * deserializer reads the whole tree and fills uuid, status, error and metadata, and only then
 * data, whose target class may come from the metadata just read.
 */
package com.dorsadex.spa.core.execution.amqp.utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.dorsadex.spa.core.execution.api.task.TaskError;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.api.task.TaskStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Jackson modules for the execution API types. A task result's data is read as the class named by
 * the "_mbt" reader attribute, or else by the "_mbt" entry of its own metadata.
 */
public final class JacksonApiTypesConversion {
    public static final String RESULT_DATA_TYPE = "_mbt";

    private JacksonApiTypesConversion() {
    }

    public static SimpleModule createTaskResultConversionModule() {
        SimpleModule module = new SimpleModule("TaskResult conversion");
        module.addDeserializer(TaskResult.class, new TaskResultDeserializer());
        return module;
    }

    public static SimpleModule createTaskErrorConversionModule() {
        SimpleModule module = new SimpleModule("TaskError conversion");
        module.setMixInAnnotation(TaskError.class, TaskErrorMixIn.class);
        return module;
    }

    /**
     * A mix-in lends its annotations to TaskError without changing that class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    abstract static class TaskErrorMixIn {
    }

    static class TaskResultDeserializer extends StdDeserializer<TaskResult> {

        TaskResultDeserializer() {
            super(TaskResult.class);
        }

        @SuppressWarnings("unchecked")
        @Override
        public TaskResult deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            JsonNode node = parser.readValueAsTree();
            TaskResult<Object> result = new TaskResult<>();
            result.setTaskUuid(text(node, "taskUuid"));
            String status = text(node, "status");
            // The text must match a TaskStatus constant exactly, or valueOf throws
            // IllegalArgumentException.
            result.setStatus(status != null ? TaskStatus.valueOf(status) : null);
            if (isPresent(node, "error")) {
                result.setError(context.readTreeAsValue(node.get("error"), TaskError.class));
            }
            if (isPresent(node, "metadata")) {
                result.setMetadata(context.readTreeAsValue(node.get("metadata"), HashMap.class));
            }
            // Must stay after metadata, because dataType may read the class name from it.
            if (isPresent(node, "data")) {
                result.setData(context.readTreeAsValue(node.get("data"), dataType(context, result.getMetadata())));
            }
            return result;
        }

        private Class<?> dataType(DeserializationContext context, Map<String, Object> metadata) throws IOException {
            // A reader attribute wins over metadata. Example: with no attribute and metadata whose
            // _mbt is a.b.Foo, data is bound as a.b.Foo; with neither, Object.class makes Jackson
            // produce maps, lists and scalars.
            Object typeName = context.getAttribute(RESULT_DATA_TYPE);
            if (typeName == null) {
                typeName = metadata.get(RESULT_DATA_TYPE);
            }
            if (typeName == null) {
                return Object.class;
            }
            try {
                // Loads through the context class loader without running static initializers; an
                // unknown name becomes an IOException, so Jackson reports it as a read failure.
                return Class.forName(typeName.toString(), false, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IOException("Unknown task result data type " + typeName, e);
            }
        }

        private static boolean isPresent(JsonNode node, String field) {
            // A field set to JSON null counts as absent, so a null error is left unset and a null
            // status gives a null status.
            return node.hasNonNull(field);
        }

        private static String text(JsonNode node, String field) {
            return isPresent(node, field) ? node.get(field).asText() : null;
        }
    }
}
