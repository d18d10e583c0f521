/*
 * Static helpers sharing one Gson instance. There are two log methods whose level is a parameter;
 * the event-level one maps event levels onto slf4j levels and then delegates to the other. The
 * JSON and map conversions treat null input as empty.
 */
package com.dorsadex.spoke;

import com.dorsadex.spoke.ctclient.model.EventEntityDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Stream;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.event.Level;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Small helpers shared by spoke: logging at a level chosen at run time, and JSON conversions.
 */
@API(status = INTERNAL)
public final class SpokeUtils {

    private static final Gson GSON = new Gson();

    private SpokeUtils() {
    }

    /**
     * Logs at the given slf4j level.
     */
    public static void log(Logger logger, Level level, String format, Object... arguments) {
        // Uses the fluent slf4j API so that the level can be a variable instead of a fixed trace,
        // debug or info call.
        logger.atLevel(level).log(format, arguments);
    }

    /**
     * Logs at the level of a Control Tower event: WARNING logs as warn, an unknown level as info.
     */
    public static void log(Logger logger, EventEntityDto.LevelTypeEnum levelType, String format, Object... arguments) {
        // A null level is treated as the unknown value, so it logs at INFO, like any level without
        // its own case, INFO included.
        Level level = switch (levelType == null ? EventEntityDto.LevelTypeEnum.UNKNOWN_VALUE_IN_JSON : levelType) {
            case TRACE -> Level.TRACE;
            case DEBUG -> Level.DEBUG;
            case WARNING -> Level.WARN;
            case ERROR -> Level.ERROR;
            default -> Level.INFO;
        };
        log(logger, level, format, arguments);
    }

    /**
     * @return the object as JSON text
     */
    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return the JSON object (a map, or any object Gson can write) as a map; null gives an empty map
     */
    public static Map<String, Object> jsonToMap(Object json) {
        if (json == null) {
            // The empty map returned here is immutable.
            return Collections.emptyMap();
        }
        // Round-trips through a Gson tree so that any object becomes a map. Numbers come back as
        // Double, and an object that Gson does not write as a JSON object, such as a plain String,
        // makes Gson throw.
        return GSON.fromJson(GSON.toJsonTree(json), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * @return the entries of the map; null gives an empty stream
     */
    public static <K, V> Stream<Map.Entry<K, V>> streamOf(Map<K, V> map) {
        // Lets callers stream a map without checking it for null first.
        return map == null ? Stream.empty() : map.entrySet().stream();
    }
}
