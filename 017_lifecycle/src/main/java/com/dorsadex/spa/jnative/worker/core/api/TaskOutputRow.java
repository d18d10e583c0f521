package com.dorsadex.spa.jnative.worker.core.api;

import java.util.LinkedHashMap;

/**
 * One row of a task's output: field name to value, in insertion order.
 */
public class TaskOutputRow extends LinkedHashMap<String, String> {
}
