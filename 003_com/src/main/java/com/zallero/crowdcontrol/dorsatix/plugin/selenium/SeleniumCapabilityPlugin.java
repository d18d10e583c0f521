/*
 * Sets a single named capability on the nearest enclosing driver or flow plugin. The value comes
 * from the element body when it has content, and otherwise from the value attribute.
 * setCapabilityToParent tries RobotPlugin, then RoboticsFlowPlugin, then SeleniumPlugin, then
 * SeleniumFlowPlugin, and the first running one found gets the entry.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

public class SeleniumCapabilityPlugin extends DorsaTixPlugin {

    public final static String PLUGIN_NAME = "capability";
    public final static String ATTRIBUTE_NAME = "name";
    public final static String ATTRIBUTE_VALUE = "value";

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getValidAttributes() {
        return new String[]{ATTRIBUTE_NAME, ATTRIBUTE_VALUE};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{ATTRIBUTE_NAME};
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // A missing name becomes an empty string rather than null.
        String name = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_NAME, scraper), "");
        Variable body = executeBody(scraper, context);
        Object value;
        // A non-empty body takes precedence over the value attribute; when both are missing, a
        // null value is passed on.
        if (body != null && !body.isEmpty()) {
            value = DorsaTixUtil.variableConvertToObject(body);
        } else {
            value = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_VALUE, scraper), null);
        }
        setCapabilityToParent(scraper, name, value);
        // Always returns null, so the element adds nothing to the surrounding output.
        return null;
    }

    private void setCapabilityToParent(Scraper scraper, String name, Object value) {
        RobotPlugin robotPlugin = (RobotPlugin) scraper.getRunningProcessorOfType(RobotPlugin.class);
        // A running driver plugin takes precedence over a flow plugin, so the capability applies
        // to that one driver instead of becoming a common capability.
        if (robotPlugin != null) {
            robotPlugin.addCapability(name, value);
            return;
        }
        RoboticsFlowPlugin roboticsFlowPlugin = (RoboticsFlowPlugin) scraper.getRunningProcessorOfType(RoboticsFlowPlugin.class);
        if (roboticsFlowPlugin != null) {
            roboticsFlowPlugin.addCommonCapability(name, value);
            return;
        }

        SeleniumPlugin seleniumPlugin = (SeleniumPlugin) scraper.getRunningProcessorOfType(SeleniumPlugin.class);
        if (seleniumPlugin != null) {
            seleniumPlugin.addCapability(name, value);
            return;
        }

        SeleniumFlowPlugin seleniumFlowPlugin = (SeleniumFlowPlugin) scraper.getRunningProcessorOfType(SeleniumFlowPlugin.class);
        // If none of the four plugins is running, the capability is dropped without error.
        if (seleniumFlowPlugin != null) {
            seleniumFlowPlugin.addCommonCapability(name, value);
        }
    }

}
