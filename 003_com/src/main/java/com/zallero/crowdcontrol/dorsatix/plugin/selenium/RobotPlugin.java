/*
 * Runs a robot element. It finds the enclosing robotics flow and evaluates its attributes. It then
 * reuses a flow driver named by session-id, or opens a new session through the bot relay with
 * merged capabilities. While the body runs, that driver's WebDriver is the scripts' driver, and
 * the previous one is put back afterwards, so robots can nest. On success the driver is closed
 * only when close-on-completion is true; on any failure it is always closed and removed from the
 * flow.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.zallero.crowdcontrol.dorsatix.selenium.RobotLocation;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.util.HelperUtil;
import com.google.common.collect.ObjectArrays;
import com.dorsadex.rpa.driver.Driver;
import com.dorsadex.rpa.helpers.utils.ApiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.definition.IElementDef;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

/**
 * Robot "robot": opens a driver session through the RPA bot relay with the robot's capabilities,
 * runs its body with that driver as the scripts' driver ({@code ApiUtils.getDriver()}) and closes
 * it on completion or failure. It runs inside a robotics flow, which keeps its driver by name.
 */
@MachinePlugin
public class RobotPlugin extends DorsaTixPlugin {

    public final static String PLUGIN_NAME = "robot";
    private static final Logger logger = LoggerFactory.getLogger(RobotPlugin.class);
    private static final String ATTRIBUTE_DRIVER = "driver";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_CLOSE_ON_COMPLETION = "close-on-completion";
    private static final String ATTRIBUTE_BLOCK_IMAGES = "block-images";
    private static final String ATTRIBUTE_SESSION_ID = "session-id";
    private static final String ATTRIBUTE_NODE_ID = "node-id";
    private static final String ATTRIBUTE_START_IN_PRIVATE = "start-in-private";
    private static final String ATTRIBUTE_MAXIMIZE_ON_STARTUP = "maximize-on-startup";
    /**
     * Offered for every yes/no attribute in getAttributeValueSuggestions.
     */
    private static final String[] BOOLEAN_SUGGESTIONS = {"true", "false"};
    /**
     * Used when the driver attribute is absent or evaluates to null.
     */
    private static final String DEFAULT_DRIVER = "chrome";

    /**
     * Set by initFlowPlugin on each run; null when no flow is running and none is required.
     */
    protected RoboticsFlowPlugin roboticsFlowPlugin;
    /**
     * Extra capabilities from addCapability, kept in insertion order. The map is never cleared, so
     * values stay across runs of the same instance.
     */
    private final Map<String, Object> capabilities = new LinkedHashMap<>();
    private String driverName;
    private String driverType;
    private boolean closeOnCompletion;
    private boolean blockImages;
    private boolean startInPrivate;
    private boolean maximizeOnStartup;
    private String sessionId;
    private String nodeId;
    private RobotLocation robotLocation;
    /**
     * The session in use; closeDriver sets it back to null.
     */
    private Driver driver;

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getValidAttributes() {
        // Goes through getAttributeDriver, so a subclass can rename the driver attribute and this
        // list follows.
        return new String[]{ATTRIBUTE_NAME, getAttributeDriver(), ATTRIBUTE_CLOSE_ON_COMPLETION, ATTRIBUTE_BLOCK_IMAGES,
            ATTRIBUTE_SESSION_ID, ATTRIBUTE_NODE_ID, ATTRIBUTE_START_IN_PRIVATE, ATTRIBUTE_MAXIMIZE_ON_STARTUP};
    }

    @Override
    public String[] getAttributeValueSuggestions(String attr) {
        if (getAttributeDriver().equalsIgnoreCase(attr)) {
            // Suggests the Selenium driver names followed by Driver.UNIVERSAL.
            return ObjectArrays.concat(HelperUtil.getDriversSelenium().toArray(new String[0]), Driver.UNIVERSAL);
        }
        if (ATTRIBUTE_CLOSE_ON_COMPLETION.equals(attr) || ATTRIBUTE_BLOCK_IMAGES.equals(attr)
            || ATTRIBUTE_START_IN_PRIVATE.equals(attr) || ATTRIBUTE_MAXIMIZE_ON_STARTUP.equals(attr)) {
            return BOOLEAN_SUGGESTIONS;
        }
        return super.getAttributeValueSuggestions(attr);
    }

    /**
     * A robot needs an enclosing robotics flow; subclasses that can run alone declare none.
     */
    @Override
    public Class[] getDependantProcessors() {
        return new Class[]{RoboticsFlowPlugin.class};
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // Order matters: the flow must be known before attributes are read, and the driver type is
        // checked before any session is opened.
        initFlowPlugin(scraper);
        initPluginVariables(scraper);
        SeleniumUtils.throwExceptionIfNotSupportedDriver(getDriverType());

        // Saved so that a nested robot hands the driver back to its outer robot when it ends.
        Object outerDriver = ApiUtils.getDriver();
        try {
            initDriverWrapper(scraper);
            Variable result = executeBody(scraper, context);
            // Reached only when the body did not throw.
            finishDriverExecution(scraper);
            return result;
        } catch (Throwable error) {
            finishDriverExecution(scraper, error);
            if (error instanceof PluginException) {
                throw (PluginException) error;
            }
            throw new PluginException(error);
        } finally {
            // Runs on both paths, restoring the outer driver even when closing the session threw.
            ApiUtils.setDriver(outerDriver);
        }
    }

    protected String getAttributeDriver() {
        return ATTRIBUTE_DRIVER;
    }

    protected void initFlowPlugin(Scraper scraper) {
        roboticsFlowPlugin = scraper.getRunningProcessorOfType(RoboticsFlowPlugin.class);
        // The check applies only when the flow is declared as a dependency, so a subclass that
        // declares other processors can run without a flow, with roboticsFlowPlugin left null.
        if (roboticsFlowPlugin == null && Arrays.asList(getDependantProcessors()).contains(RoboticsFlowPlugin.class)) {
            throw new PluginException(String.format("<%s> must run inside <%s>", getName(), RoboticsFlowPlugin.PLUGIN_NAME));
        }
    }

    public void initPluginVariables(Scraper scraper) {
        // Defaults: the name falls back to the element name, robot; the driver falls back to
        // chrome; close-on-completion defaults to true and the other flags to false.
        driverName = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_NAME, scraper), getName());
        driverType = CommonUtil.nvl(evaluateAttribute(getAttributeDriver(), scraper), DEFAULT_DRIVER);
        closeOnCompletion = evaluateAttributeAsBoolean(ATTRIBUTE_CLOSE_ON_COMPLETION, true, scraper);
        blockImages = evaluateAttributeAsBoolean(ATTRIBUTE_BLOCK_IMAGES, false, scraper);
        startInPrivate = evaluateAttributeAsBoolean(ATTRIBUTE_START_IN_PRIVATE, false, scraper);
        maximizeOnStartup = evaluateAttributeAsBoolean(ATTRIBUTE_MAXIMIZE_ON_STARTUP, false, scraper);
        sessionId = evaluateAttribute(ATTRIBUTE_SESSION_ID, scraper);
        nodeId = evaluateAttribute(ATTRIBUTE_NODE_ID, scraper);
        // The relay and agent ports come from the context properties.
        robotLocation = new RobotLocation(
            DorsaTixUtil.getPropertyValue(scraper.getContext(), "rpaBotRelayPort"),
            DorsaTixUtil.getPropertyValue(scraper.getContext(), "rpaBotAgentPort"));
    }

    /**
     * The session's capabilities: the flow's common ones, then the robot's attributes, then its
     * own (set by its "capability" children, which run here, or by the plugin itself).
     */
    public DesiredCapabilities createCapability(Scraper scraper) {
        // Capability children run first, so their addCapability calls are already in the map when
        // it is merged.
        runCapabilityTags(scraper);
        Map<String, Object> result = new LinkedHashMap<>();
        if (roboticsFlowPlugin != null) {
            result.putAll(roboticsFlowPlugin.getCommonCapabilities());
        }
        // Later puts win: first the flow's common values, then these attribute values, then the
        // robot's own capabilities. For example, a common browserName of firefox is replaced by
        // the driver attribute, and a capability child that sets browserName replaces both.
        result.put("browserName", driverType);
        result.put(Driver.EXTRA_BLOCK_IMAGES, blockImages);
        result.put(Driver.EXTRA_START_IN_PRIVATE, startInPrivate);
        result.put(Driver.EXTRA_MAXIMIZE_ON_STARTUP, maximizeOnStartup);
        // The node id is sent only when the attribute is set.
        if (nodeId != null) {
            result.put("extra.node.id", nodeId);
        }
        result.putAll(capabilities);
        return new DesiredCapabilities(result);
    }

    public void addCapability(String name, Object value) {
        capabilities.put(name, value);
    }

    protected String getDriverType() {
        return driverType;
    }

    /**
     * Takes the flow's driver named by session-id when there is one, else opens a new session and
     * hands it to the flow. Either way it becomes the scripts' driver.
     */
    protected void initDriverWrapper(Scraper scraper) {
        // session-id counts only inside a flow; without a flow, and with no driver already held, a
        // new session is opened.
        if (sessionId != null && roboticsFlowPlugin != null) {
            driver = roboticsFlowPlugin.getDriverByName(sessionId);
        }
        if (driver != null) {
            logger.info("-= {} continues with driver {} =-", getName(), driver.getDriverInfo());
        } else {
            // Capabilities are built only here, so capability children run only when a new session
            // is opened.
            driver = Driver.open(driverName, driverType, robotLocation.getRelayEndPoint(), createCapability(scraper).asMap());
            logger.info("-= {} opened driver {} at {} =-", getName(), driver.getDriverInfo(), robotLocation);
            if (roboticsFlowPlugin != null) {
                // Registered with the flow, so a later robot can get it back by session-id.
                roboticsFlowPlugin.addDriver(driver);
            }
        }
        // Scripts get the underlying WebDriver, not the Driver wrapper.
        ApiUtils.setDriver(driver.getWebDriver());
    }

    /**
     * Closes the driver unless close-on-completion is false; a kept driver stays with the flow.
     */
    protected void finishDriverExecution(Scraper scraper) {
        if (closeOnCompletion) {
            closeDriver(scraper);
        }
    }

    protected void finishDriverExecution(Scraper scraper, Throwable error) {
        // Logs the error with its stack trace, then closes the driver regardless of
        // close-on-completion.
        logger.warn("-= {} failed: {} =-", getName(), error.getMessage(), error);
        closeDriver(scraper);
    }

    private void closeDriver(Scraper scraper) {
        // Nothing to close when opening failed or the driver was already closed.
        if (driver == null) {
            return;
        }
        SeleniumUtils.closeDriverQuietly(scraper, driver);
        if (roboticsFlowPlugin != null) {
            // Removed under the driver's own name, so the flow no longer hands it out.
            roboticsFlowPlugin.removeDriver(driver.getDriverInfo().getName());
        }
        // Cleared so that a second close does nothing.
        driver = null;
    }

    private void runCapabilityTags(Scraper scraper) {
        // Looks only at this element's direct operation children; when there are none, nothing
        // runs.
        IElementDef[] operationDefs = elementDef.getOperationDefs();
        if (operationDefs == null) {
            return;
        }
        List<IElementDef> capabilityTags = new ArrayList<>();
        for (IElementDef operationDef : operationDefs) {
            // Matches by short element name against the capability plugin's name.
            if (SeleniumCapabilityPlugin.PLUGIN_NAME.equals(operationDef.getShortElementName())) {
                capabilityTags.add(operationDef);
            }
        }
        if (capabilityTags.isEmpty()) {
            return;
        }
        // Puts this robot on the scraper's running-processor stack while the capability elements
        // run; the finally pops it even if one of them throws.
        scraper.pushRunningProcessor(this);
        try {
            scraper.execute(capabilityTags);
        } finally {
            scraper.popRunningProcessor(this);
        }
    }
}
