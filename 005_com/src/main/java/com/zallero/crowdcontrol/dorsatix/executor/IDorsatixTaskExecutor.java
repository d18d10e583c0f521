/*
 * Runs one task input and may throw any checked exception.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

/**
 * Runs a task's machine config.
 */
public interface IDorsatixTaskExecutor {

    DorsaTixTaskOutput executeDorsaTixTask(DorsatixTaskInput input) throws Exception;
}
