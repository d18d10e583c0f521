/*
 * Keeps the older "selenium" element working as a RobotPlugin whose driver is chosen through a
 * "browser" attribute. Suggested values for that attribute come from HelperUtil, and it is linked
 * to an enclosing SeleniumFlowPlugin instead of the flow plugin RobotPlugin normally uses. Each
 * run logs a deprecation warning and then runs the inherited RobotPlugin execution.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.zallero.crowdcontrol.dorsatix.util.HelperUtil;
import com.google.common.collect.Iterables;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.Variable;

@Deprecated
public class SeleniumPlugin extends RobotPlugin {

    public final static String PLUGIN_NAME = "selenium";
    private static final String ATTRIBUTE_BROWSER = "browser";
    private final static Logger logger = LoggerFactory.getLogger(SeleniumPlugin.class);

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getAttributeValueSuggestions(String attr) {
        if (ATTRIBUTE_BROWSER.equalsIgnoreCase(attr)) {
            return Iterables.toArray(HelperUtil.getDriversSelenium(), String.class);
        }
        return super.getAttributeValueSuggestions(attr);
    }

    @Override
    public String[] getValidAttributes() {
        // The driver attribute name is taken from getAttributeDriver, so this list gives "browser"
        // where RobotPlugin would give its own driver attribute.
        return new String[]{"name", getAttributeDriver(), "close-on-completion",
            "block-images", "session-id", "node-id", "start-in-private",
            "maximize-on-startup"
        };
    }

    @Override
    protected String getAttributeDriver() {
        return ATTRIBUTE_BROWSER;
    }

    @Override
    protected void initFlowPlugin(Scraper scraper) {
        // Returns null into the field when the element is not nested in a running
        // SeleniumFlowPlugin.
        roboticsFlowPlugin = (SeleniumFlowPlugin) scraper.getRunningProcessorOfType(SeleniumFlowPlugin.class);
    }

    @Override
    public Class[] getDependantProcessors() {
        // Declares no required enclosing processors.
        return new Class[0];
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        logger.warn("Deprecated functionality. Use RobotPlugin instead of SeleniumPlugin.");
        return super.executePlugin(scraper, context);
    }

}
