/*
 * Contract for sending one bot plugin execution log to the platform.
 */
package com.zallero.crowdcontrol.dorsatix.web;

import com.zallero.crowdcontrol.dorsatix.BotPluginsExecutionLogDTO;

/**
 * Records which plugins a task used.
 */
public interface IPluginRecordingServiceClient {

    void sendPluginExecutionData(BotPluginsExecutionLogDTO executionLog);
}
