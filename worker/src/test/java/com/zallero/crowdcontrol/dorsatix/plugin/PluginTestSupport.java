package com.zallero.crowdcontrol.dorsatix.plugin;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;

import java.io.StringReader;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.xml.sax.InputSource;

/**
 * Runs plugins the way a task does: a machine config parsed and run by the engine.
 */
public final class PluginTestSupport {

    private PluginTestSupport() {
    }

    public static Scraper scraper(String config) {
        return new Scraper(new ScraperConfiguration(new InputSource(new StringReader(config))), ".");
    }

    /**
     * The task item the executor puts into the context as "item", for a run of the given root run.
     */
    public static DorsaTixTaskItem taskItem(String rootRunUuid, RunDto run) {
        run.setUuid("run-1");
        run.setRootRunUuid(rootRunUuid);
        CampaignDto campaign = new CampaignDto();
        campaign.setUuid("campaign-1");
        return new DorsaTixTaskItem(new SubmissionDto(), run, campaign);
    }
}
