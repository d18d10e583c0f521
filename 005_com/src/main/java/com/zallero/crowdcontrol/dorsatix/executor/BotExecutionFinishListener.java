/*
 * A callback that receives the task's ScraperContext when execution ends.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import org.dorsatix.runtime.ScraperContext;

/**
 * Called when a task's machine config has finished, also after a failure.
 */
public interface BotExecutionFinishListener {

    void onExecutionFinish(ScraperContext context);
}
