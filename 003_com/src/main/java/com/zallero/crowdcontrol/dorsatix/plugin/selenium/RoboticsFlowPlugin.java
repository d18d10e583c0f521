/*
 * Runs a flow plugin that gathers browser-driver capabilities from its nested element definitions,
 * asks the bot agent to reconnect its RDP session, and then runs its body. executePlugin calls
 * initPluginVariables first, which reads the credentials, builds the robot location from context
 * properties and calls fillCapabilities. fillCapabilities walks the element tree: capability tags
 * run against this plugin, and each "recorder" or "robot" child yields one capability map. Drivers
 * opened during the body are registered by name through addDriver, and if the body fails they are
 * closed in reverse order of registration. The REST client timeouts are read once, in the
 * constructor, from system properties.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginExecutionLoggable;
import com.zallero.crowdcontrol.dorsatix.selenium.RobotLocation;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dorsadex.rpa.driver.Driver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ws.security.util.UUIDGenerator;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;
import org.dorsatix.definition.IElementDef;
import org.dorsatix.definition.DorsaTixPluginDef;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

@MachinePlugin
public class RoboticsFlowPlugin extends DorsaTixPlugin implements PluginExecutionLoggable {

    public final static String PLUGIN_NAME = "robotics-flow";
    private final static Logger logger = LoggerFactory.getLogger(RoboticsFlowPlugin.class);
    /**
     * Element names treated as driver definitions: fillCapabilities builds a capability map from
     * each one instead of descending into it.
     */
    private static final Set<String> MANAGED_PLUGIN_NAMES = Sets.newHashSet("recorder", "robot");
    private static final String ATTRIBUTE_EXCLUSIVE = "exclusive";
    private static final String ATTRIBUTE_NODE_ID = "node-id";
    private static final String ATTRIBUTE_PWORD = "password";
    public static final String ATTRIBUTE_FLEET = "fleet";
    /**
     * Random per-instance id used as the bracketed prefix of every log line, so the lines of one
     * run can be matched up.
     */
    private final String pluginUUID;
    /**
     * Keyed by driver name; the LinkedHashMap keeps registration order, which closeDrivers
     * reverses.
     */
    private LinkedHashMap<String, Driver> drivers = new LinkedHashMap<>();
    private final RestTemplate restTemplate;
    public static final String ATTRIBUTE_USERNAME = "username";
    // own vars
    private String username;
    private String password;
    private RobotLocation robotLocation;
    // end own vars
    // parent capabilities vars
    private Map<String, Object> commonCapabilities = new HashMap<>();
    // end capabilities vars
    private List<Map<String, Object>> driversCapabilities = new ArrayList<>();

    public RoboticsFlowPlugin() {
        this.pluginUUID = UUIDGenerator.getUUID();
        // Each timeout falls back to 3000 when its system property is unset.
        this.restTemplate = RestTemplateBuilder.builder()
            .connectTimeout(
                resolveTimeout("bot.execution.robotics.flow.plugin.rest.connectTimeout", 3000))
            .connectionRequestTimeout(
                resolveTimeout("bot.execution.robotics.flow.plugin.rest.connectionRequestTimeout",
                    3000))
            .socketTimeout(
                resolveTimeout("bot.execution.robotics.flow.plugin.rest.rest.socketTimeout", 3000))
            .build();
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getValidAttributes() {
        return new String[]{ATTRIBUTE_NODE_ID, ATTRIBUTE_EXCLUSIVE, ATTRIBUTE_USERNAME,
            ATTRIBUTE_PWORD, ATTRIBUTE_FLEET};
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {

        Instant start = Instant.now();

        logger.info("[{}] -= {} plugin initialization started. =-", pluginUUID, getName());
        try {
            // If setup fails, the run is logged as failed and the exception is rethrown unchanged;
            // no drivers are closed at this point.
            initPluginVariables(scraper);
        } catch (Exception e) {
            logPluginFailExecution(context, start);
            throw e;
        }

        // The fleet attribute is evaluated here only for this debug line.
        logger.debug("[{}] -= {} execute plugin with the attributes : [fleet={}]", pluginUUID,
            getName(), evaluateAttribute(ATTRIBUTE_FLEET, scraper));

        // Runs after the capabilities are collected and before the body; a failed request does not
        // stop execution.
        reconnectRdpSession();

        try {
            Variable result = executeBody(scraper, context);
            logPluginSuccessExecution(context, start);
            return result;
        } catch (Throwable e) {
            logger.warn("[{}] {} plugin execution exception : {}", pluginUUID, getName(), e.getMessage(), e);
            try {
                closeDrivers(scraper);
            } catch (Throwable ie) {
                logger.warn("[{}] Close driver exception: {}", pluginUUID, ie.getMessage(), ie);
            }
            logPluginFailExecution(context, start);
            throw new PluginException(String.format("[%s] %s executePlugin exception: %s", pluginUUID, getName(), e.getMessage()), e);
        } finally {
            logger.info("[{}] -= {} plugin execute finished", pluginUUID, getName());
        }
    }

    public Driver getDriverByName(String name) {
        return drivers.get(name);
    }

    /**
     * A second driver with the same name replaces the first, and the entry keeps the position of
     * the first registration.
     */
    public void addDriver(Driver driver) {
        this.drivers.put(driver.getDriverInfo().getName(), driver);
    }

    public void removeDriver(String driverName) {
        this.drivers.remove(driverName);
    }

    public int getDriversSize() {
        return this.drivers.size();
    }

    public String getPluginUUID() {
        return pluginUUID;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void addCommonCapability(String name, Object value) {
        commonCapabilities.put(name, value);
    }

    public Map<String, Object> getCommonCapabilities() {
        return commonCapabilities;
    }

    /**
     * Subclasses can override this to change which child elements fillCapabilities and
     * getDriverCapability treat as drivers.
     */
    protected Set<String> getManagedPluginNames() {
        return MANAGED_PLUGIN_NAMES;
    }

    private void initPluginVariables(Scraper scraper) {
        // parse attributes for manually set credentials
        username = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_USERNAME, scraper), "");
        password = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_PWORD, scraper), "");

        // create robot location
        robotLocation = new RobotLocation(
            DorsaTixUtil.getPropertyValue(scraper.getContext(), "rpaBotRelayPort"),
            DorsaTixUtil.getPropertyValue(scraper.getContext(), "rpaBotAgentPort")
        );
        logger.info("[{}] Select robot location : {}", pluginUUID, CommonUtil.nvl(robotLocation, "null"));

        // create drivers capabilities
        fillCapabilities(scraper, elementDef);
        // At least one "recorder" or "robot" child must be present somewhere under this element,
        // or the plugin fails before its body runs.
        if (driversCapabilities.isEmpty()) {
            throw new IllegalStateException(String.format("[%s] Driver's capabilities have not been found.", pluginUUID));
        }
    }

    private void closeDrivers(Scraper scraper) {
        // Copies the values first so the map can be cleared after the loop; with drivers
        // registered as A, B, C, they are closed as C, B, A.
        List<Driver> driverWrappers = new ArrayList<>(drivers.values());
        logger.info("[{}] Drivers count to close: {}", pluginUUID, driverWrappers.size());
        for (Driver driver : Lists.reverse(driverWrappers)) {
            SeleniumUtils.closeDriverQuietly(scraper, driver);
        }
        drivers.clear();
    }

    /**
     * Recursion stops at managed driver elements, so capability tags nested inside a "robot" or
     * "recorder" are not collected here.
     */
    private void fillCapabilities(Scraper scraper, IElementDef elementDef) {
        IElementDef[] operationDefs = elementDef.getOperationDefs();
        if (operationDefs != null) {
            List<IElementDef> capabilitiesTags = new LinkedList<>();
            for (IElementDef operationDef : operationDefs) {
                if (SeleniumCapabilityPlugin.PLUGIN_NAME.equals(operationDef.getShortElementName())) {
                    capabilitiesTags.add(operationDef);
                } else if (getManagedPluginNames().contains(operationDef.getShortElementName())) {
                    Map<String, Object> driverCapability = getDriverCapability(scraper, (DorsaTixPluginDef) operationDef);
                    driversCapabilities.add(driverCapability);
                } else {
                    fillCapabilities(scraper, operationDef);
                }
            }

            // At each level, capability tags run after all of that level's siblings have been
            // visited, and only when at least one was found.
            if (CollectionUtils.isNotEmpty(capabilitiesTags)) {
                scraper.execute(capabilitiesTags);
            }
        }
    }

    private Map<String, Object> getDriverCapability(Scraper scraper, DorsaTixPluginDef driverDef) {
        // Repeats the caller's check so that a direct call with another element fails with a
        // message listing the two accepted names joined by " or ".
        if (!getManagedPluginNames().contains(driverDef.getShortElementName())) {
            throw new IllegalArgumentException(String.format("[%s] IElementDef should be %s", pluginUUID, getManagedPluginNames().stream().collect(Collectors.joining(" or "))));
        }

        if ("recorder".equals(driverDef.getShortElementName())) {
            logger.info("[{}] Recorder plugin detected, check its activity in recorderPlugin.log", pluginUUID);
        }
        // The created plugin must be a RobotPlugin; only its variables and capability object are
        // used here, and its body is not executed.
        RobotPlugin seleniumPlugin = (RobotPlugin) driverDef.createPlugin();
        seleniumPlugin.initPluginVariables(scraper);
        DesiredCapabilities capabilities = seleniumPlugin.createCapability(scraper);

        return capabilities.asMap();
    }

    /**
     * Asks the bot agent to reconnect the RDP session; failures are only logged.
     */
    private void reconnectRdpSession() {
        // The POST body is an empty string and the response is ignored (Void).
        String request = "";
        String reconnectUnitUrl = robotLocation.getAgentEndPoint("/api/unit/rdp/session");
        try {
            restTemplate.postForEntity(reconnectUnitUrl, request, Void.class);
        } catch (Exception e) {
            logger.warn("Bot agent is not available or session reconnect request failed: URL {}", reconnectUnitUrl, e);
        }
    }

    private Integer resolveTimeout(String property, Integer defaultValue) {
        // Example: with the property unset, the string "3000" is parsed to 3000; a non-numeric
        // property value makes the constructor throw NumberFormatException.
        return new Integer(System.getProperty(property, defaultValue.toString()));
    }
}
