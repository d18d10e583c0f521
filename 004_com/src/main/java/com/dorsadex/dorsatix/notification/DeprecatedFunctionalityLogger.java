/*
 * Builds a deprecation warning that names a plugin and the title and uuid of the campaign on the
 * task item held in the scraper context, then hands it to NotificationUtils. It returns without
 * logging when the item or its campaign is absent.
 */
package com.dorsadex.dorsatix.notification;

import static com.zallero.crowdcontrol.dorsatix.DorsaTixConstants.WEB_HARVEST_TASK_ITEM;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.dorsadex.logging.utils.notification.NotificationUtils;

import org.dorsatix.runtime.ScraperContext;

public final class DeprecatedFunctionalityLogger {

    static final String DEPRECATION_MSG_TEMPLATE = "Deprecated plugin - %s is used during [%s] step execution with uuid - [%s]. " +
            "Please review this message with business process development team.";

    private DeprecatedFunctionalityLogger() {
    }

    public static void logDeprecatedPlugin(String pluginName, ScraperContext context) {
        DorsaTixTaskItem item = (DorsaTixTaskItem) context.getVar(WEB_HARVEST_TASK_ITEM).getWrappedObject();

        if (null == item) {
            return;
        }

        CampaignDto campaignDto = item.getCampaignDto();
        if (null == campaignDto) {
            return;
        }

        // Fills the template in order with plugin name, campaign title and campaign uuid, for
        // example plugin "X", title "Import", uuid "u1" give "Deprecated plugin - X is used during
        // [Import] step execution with uuid - [u1]. ..."
        String deprecationMessage = String.format(DEPRECATION_MSG_TEMPLATE, pluginName, campaignDto.getTitle(), campaignDto.getUuid());
        NotificationUtils.logDeprecationWarning(deprecationMessage);
    }
}
