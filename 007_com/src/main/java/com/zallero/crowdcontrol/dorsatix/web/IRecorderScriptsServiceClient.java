/*
 * Contract for looking up one recorder script by its uuid.
 */
package com.zallero.crowdcontrol.dorsatix.web;

import com.zallero.crowdcontrol.dorsatix.web.dto.RecorderScriptDTO;

public interface IRecorderScriptsServiceClient {

    RecorderScriptDTO getRecorderScript(String uuid);
}
