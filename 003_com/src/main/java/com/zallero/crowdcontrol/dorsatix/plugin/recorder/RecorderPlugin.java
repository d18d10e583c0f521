/*
 * Plays back a recorded browser script: it fetches the script text by UUID from the recorder
 * scripts web service and runs it on a driver prepared through the RobotPlugin machinery.
 * executePlugin first initializes the flow, the plugin variables and the driver-type check. It
 * then builds the driver wrapper, plays the script and finishes the driver execution. If anything
 * is thrown, the error form of finishDriverExecution runs and the throwable is rethrown wrapped in
 * a PluginException. The ApiUtils driver is cleared on every exit path.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.recorder;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.selenium.RobotPlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.selenium.SeleniumUtils;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.IRecorderScriptsServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.dto.RecorderScriptDTO;
import com.dorsadex.rpa.helpers.utils.ApiUtils;
import com.dorsadex.service.CachedWebServiceFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.definition.DorsaTixPluginDef;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.Variable;

@MachinePlugin
public class RecorderPlugin extends RobotPlugin {
    public static final String PLUGIN_NAME = "recorder";
    public static final String RECORDER_SCRIPT_ID_ATTRIBUTE = "recorder-script-uuid";
    private static final Logger logger = LoggerFactory.getLogger(RecorderPlugin.class);
    private static final String ATTRIBUTE_DRIVER = "driver";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_CLOSE_ON_COMPLETION = "close-on-completion";
    private static final String ATTRIBUTE_CLOSE_ALL_WINDOWS = "close-all-windows";
    private static final String ATTRIBUTE_BLOCK_IMAGES = "block-images";
    private static final String ATTRIBUTE_SESSION_ID = "session-id";
    private static final String ATTRIBUTE_START_IN_PRIVATE = "start-in-private";
    private static final String ATTRIBUTE_MAXIMIZE_ON_STARTUP = "maximize-on-startup";

    /**
     * Shared factory instance; a client is requested from it on each script fetch, using
     * connection properties built from the current context.
     */
    private CachedWebServiceFactory webServiceFactory = CachedWebServiceFactory.getInstance();

    /**
     * Get client of the recorder scripts service
     */
    private IRecorderScriptsServiceClient getIRecorderScriptsServiceClient(ScraperContext context) {
        // Properties are rebuilt from the given context on every call, so the client matches the
        // context passed to play.
        WebServiceConnectionProperties connectionProperties = DorsaTixUtil.createBaseConnectionProperties(context);
        return webServiceFactory.getOrCreateRecorderScriptsServiceClient(connectionProperties);
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] {RECORDER_SCRIPT_ID_ATTRIBUTE};
    }

    @Override
    public String[] getValidAttributes() {
        return new String[] {RECORDER_SCRIPT_ID_ATTRIBUTE, ATTRIBUTE_NAME, ATTRIBUTE_CLOSE_ON_COMPLETION,
            ATTRIBUTE_CLOSE_ALL_WINDOWS, ATTRIBUTE_BLOCK_IMAGES, ATTRIBUTE_SESSION_ID, ATTRIBUTE_START_IN_PRIVATE,
            ATTRIBUTE_MAXIMIZE_ON_STARTUP};
    }


    /**
     * Declares no dependant processors.
     */
    @Override
    public Class[] getDependantProcessors() {
        return new Class[] {};
    }

    @Override
    public void initPluginVariables(Scraper scraper) {
        final DorsaTixPluginDef element = (DorsaTixPluginDef)this.getElementDef();

        // Overwrites any "driver" value in the element's attributes. "driver" is not among the
        // valid attributes, so script authors cannot choose another driver here.
        element.getAttributes().put(ATTRIBUTE_DRIVER, "universal");
        // by default driver will search element on all windows
        addCapability("SEARCH_ALL_WINDOWS", true);
        // Both attribute-driven capabilities default to false when the attribute is absent.
        addCapability("CLOSE_ALL_WINDOWS", evaluateAttributeAsBoolean(ATTRIBUTE_CLOSE_ALL_WINDOWS, false, scraper));
        addCapability("extra.start.in.private", evaluateAttributeAsBoolean(ATTRIBUTE_START_IN_PRIVATE, false, scraper));
        // Called last, so the forced driver attribute and the capabilities are already in place
        // when the parent initialization runs.
        super.initPluginVariables(scraper);
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // Runs outside the try, so failures here, such as an unsupported driver type, propagate
        // without finishDriverExecution or clearing the ApiUtils driver.
        initRecorderPlugin(scraper);

        try {
            logger.debug("-= {} driver initialization started. =-", getName());

            initDriverWrapper(scraper);

            play(scraper, context);

            finishDriverExecution(scraper);
        } catch (Throwable error) {
            finishDriverExecution(scraper, error);
            throw new PluginException(error);
        } finally {
            // Clears the driver held by ApiUtils whether playback succeeded or failed.
            ApiUtils.setDriver(null);
        }
        // Playback produces no value; callers always get an empty variable.
        return new EmptyVariable();
    }

    private void initRecorderPlugin(Scraper scraper) {
        logger.debug("-= {} plugin initialization started. =-", getName());
        initFlowPlugin(scraper);

        logger.debug("-= {} plugin variables initialization started. =-", getName());
        initPluginVariables(scraper);

        // Runs after initPluginVariables, so the check sees the driver settings established there.
        SeleniumUtils.throwExceptionIfNotSupportedDriver(getDriverType());
    }

    public void play(Scraper scraper, ScraperContext context) {
        DorsaTixPluginDef element = (DorsaTixPluginDef)this.getElementDef();
        // The UUID is read straight from the attribute map rather than through evaluateAttribute,
        // so it is used exactly as written.
        String scriptUuid = (String)element.getAttributes().get(RECORDER_SCRIPT_ID_ATTRIBUTE);
        String scriptContent = getRecorderScriptContent(scriptUuid, context);

        RecorderPlaybackProcess playbackProcess = new RecorderPlaybackProcess(scriptUuid, scriptContent, new ScraperFieldAccess(scraper), context);
        playbackProcess.start();
    }

    private String getRecorderScriptContent(String uuid, ScraperContext context) {
        IRecorderScriptsServiceClient recorderScriptsServiceClient = getIRecorderScriptsServiceClient(context);
        RecorderScriptDTO recorderScript = recorderScriptsServiceClient.getRecorderScript(uuid);
        // A missing DTO and a DTO with null script text are both reported as a PluginException
        // naming the UUID.
        if (recorderScript != null && recorderScript.getRecorderScript() != null) {
            return recorderScript.getRecorderScript();
        } else {
            throw new PluginException("No recorder script with id = " + uuid);
        }
    }

}
