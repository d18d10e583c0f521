/*
 * Pre-processor that scans a task's campaign machine config for the text userInternalCredentials
 * and logs a warning naming the task when it is found. It only logs and never alters or stops the
 * task.
 */
package com.dorsadex.worker.ct.dorsatix;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.worker.ct.processors.TaskPreProcessor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.dorsatix.runtime.ConfigExecutionLogger;

@Component
public class LogSecurityIssuePreProcessor implements TaskPreProcessor {

    @Override
    public void process(TaskInput<DorsatixTaskInput> task) {
        CampaignDto campaign = task.getData().getCampaign();
        String taskContent = campaign.getMachineConfig();
        // isNotEmpty rules out null and empty configs before contains runs. The match is a plain
        // substring test, so the word anywhere in the config triggers the warning, even inside a
        // longer name.
        if (StringUtils.isNotEmpty(taskContent) && taskContent.contains("userInternalCredentials")) {
            // Uses the execution logger, so the warning reaches that logger's appenders.
            ConfigExecutionLogger.log.warn("Potential security vulnerability has been found. Task '{}' uuid='{}' contains access to secret data with userInternalCredentials attribute.",
                    task.getTaskName(), task.getTaskUuid());
        }
    }
}
