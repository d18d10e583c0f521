/*
 * Holds string constants for dorsatix task metadata: the first group are map key names, and the
 * last two are the values a task type can take.
 */
package com.dorsadex.task.dorsatix;

/**
 * Metadata key names for dorsatix tasks, followed by the two task type values.
 */
public final class DorsatixTaskMetadataConstants {
    public static final String BP_NAME = "bpName";
    public static final String ORIGINAL_ITEM_ID = "originalItemId";
    public static final String TASK_TRANSITION_TIME = "taskTransitionTime";
    public static final String EXECUTION_END_TIME = "taskExecutionEndTime";
    public static final String EXECUTION_START_TIME = "taskExecutionStartTime";
    public static final String EXECUTION_TIME = "taskExecutionTime";
    public static final String STEP_ID = "stepId";
    public static final String STEP_NAME = "stepName";
    public static final String TASK_ID = "taskId";


    /**
     * These two are task type values rather than key names like the fields above.
     */
    public static final String DORSATIX_TASK_TYPE = "dorsatix";
    public static final String CT_TASK_TYPE = "controltower";

    /**
     * Private so the class cannot be instantiated; it only carries constants.
     */
    private DorsatixTaskMetadataConstants() {
    }
}
