/*
 * Test plugin that, when run, registers a listener on the context so each finished execution
 * appends the text of its "title" variable to FINISHED; its own result is empty.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Test plugin "on-finish": registers a finish listener that records the task's "title".
 */
public class OnFinishPlugin extends DorsaTixPlugin {

    /**
     * Static, so it is shared by every instance and test and never cleared here. Being
     * copy-on-write, listeners can add to it while tests read it, without locking.
     */
    static final List<String> FINISHED = new CopyOnWriteArrayList<>();

    @Override
    public String getName() {
        return "on-finish";
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        DorsaTixUtil.addExecutionFinishListener(context, finished -> FINISHED.add(finished.getVar("title").toString()));
        return new EmptyVariable();
    }
}
