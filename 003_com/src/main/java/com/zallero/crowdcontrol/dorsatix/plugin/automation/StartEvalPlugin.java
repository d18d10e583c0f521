/*
 * Starts an evaluation by POSTing model name, model version, experiment group and optional
 * parameters as JSON to the automation service's "/startEval" endpoint. It returns the status and
 * body as a JSON node variable. executePlugin times processEvaluation, which builds the body with
 * createRequestJson and wraps the outcome with resultResponse. When automationAppUrl is missing, a
 * warning is logged and the result carries status "0" and body "none". Exceptions while building
 * or sending become status 502 with the exception text.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginExecutionLoggable;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.dorsadex.utils.gson.GsonUtils;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

/**
 * StartEval plugin implementation.
 */
@Deprecated
@DeprecatedMachinePlugin(StartEvalPlugin.PLUGIN_NAME)
public class StartEvalPlugin extends DorsaTixPlugin implements PluginExecutionLoggable {
    private static final Logger logger = LoggerFactory.getLogger(StartEvalPlugin.class);
    public static final String PLUGIN_NAME = "automation-start-eval";
    public static final String MODEL_NAME_ATTRIBUTE = "model-name";
    public static final String MODEL_VERSION_ATTRIBUTE = "model-version";
    public static final String EXPERIMENT_GROUP_ID_ATTRIBUTE = "egid";
    public static final String ADVANCED_CALIBRATION_REQUIRED_ATTRIBUTE = "advanced-calibration-required";
    public static final String PARAMETERS_ATTRIBUTE = "parameters";
    /**
     * Carries its own leading slash, so it is appended to the base URL without a separator.
     */
    private static final String START_EVAL_METHOD = "/startEval";

    public String[] getValidAttributes() {
        return new String[]{MODEL_NAME_ATTRIBUTE, MODEL_VERSION_ATTRIBUTE, EXPERIMENT_GROUP_ID_ATTRIBUTE, PARAMETERS_ATTRIBUTE, ADVANCED_CALIBRATION_REQUIRED_ATTRIBUTE};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{MODEL_NAME_ATTRIBUTE, EXPERIMENT_GROUP_ID_ATTRIBUTE};
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(final Scraper scraper, final ScraperContext context) {
        Instant start = Instant.now();
        // Every outcome, including failures, comes back as a result variable, so the success log
        // is written in each case.
        Variable result = processEvaluation(scraper, context);
        logPluginSuccessExecution(context, start);
        return result;
    }

    private Variable processEvaluation(final Scraper scraper, final ScraperContext context) {
        String startEvalResponse = "none";
        int httpState = 0;
        String automationUrl = DorsaTixUtil.getPropertyValue(context, "automationAppUrl");
        if (automationUrl != null) {
            String startEvalUrl = automationUrl + START_EVAL_METHOD;
            // Created before the try so the finally block can release it on both success and
            // failure.
            PostMethod postMethod = new PostMethod(startEvalUrl);
            try {
                // Built inside the try so that malformed parameters JSON is reported as a 502
                // result instead of propagating.
                Map<String, Object> jsonObject = createRequestJson(scraper, context);
                StringRequestEntity stringRequestEntity = new StringRequestEntity(
                        GsonUtils.GSON.toJson(jsonObject),
                        ContentType.APPLICATION_JSON.getMimeType(),
                        StandardCharsets.UTF_8.name());
                postMethod.setRequestEntity(stringRequestEntity);
                postMethod.addRequestHeader("X-BP-Instance-UUID", AutomationPluginUtil.getBpInstanceUuid(context));
                if (AutomationPluginUtil.isNeedAuthentication(context)) {
                    postMethod.setDoAuthentication(true);
                }
                HttpClient client = AutomationPluginUtil.getHttpClient(context, startEvalUrl);
                // The returned status is kept whatever its value; a 4xx or 5xx answer is not
                // treated as an exception.
                httpState = client.executeMethod(postMethod);
                startEvalResponse = postMethod.getResponseBodyAsString();
            } catch (Exception e) {
                logger.error("Error on startEval operation", e);
                startEvalResponse = e.toString();
                // Marks a failure that happened on this side, as distinct from a status returned
                // by the service.
                httpState = 502;
            } finally {
                postMethod.releaseConnection();
            }
        } else {
            logger.warn("automation.application.url property is not setup");
        }
        // Both the configured and unconfigured paths share this exit, so the result always holds
        // the same two keys.
        return resultResponse(startEvalResponse, httpState);
    }

    /**
     * Missing model name, version or group become empty strings, and the JSON keys come from
     * StartEvalJsonParameter.
     */
    public Map<String, Object> createRequestJson(final Scraper scraper, ScraperContext context) {
        final Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put(StartEvalJsonParameter.MODEL_NAME, CommonUtil.nvl(evaluateAttribute(MODEL_NAME_ATTRIBUTE, scraper), ""));
        jsonObject.put(StartEvalJsonParameter.MODEL_VERSION, CommonUtil.nvl(evaluateAttribute(MODEL_VERSION_ATTRIBUTE, scraper), ""));
        jsonObject.put(StartEvalJsonParameter.EXPERIMENT_GROUP_ID, CommonUtil.nvl(evaluateAttribute(EXPERIMENT_GROUP_ID_ATTRIBUTE, scraper), ""));
        // Logged before parameters are added, so only the three basic fields appear in this log
        // line.
        logger.info("Start eval request with basic parameters {}", jsonObject);
        Map<String, Object> paramsMap = getParamsMap(scraper);
        // A blank, absent or "{}" parameters attribute leaves the "parameters" key out of the
        // request entirely.
        if (!paramsMap.isEmpty()) {
            jsonObject.put(StartEvalJsonParameter.PARAMETERS, paramsMap);
        }
        return jsonObject;

    }

    /**
     * Status is stored as a string, for example 502 becomes "502", alongside the raw body under
     * "responseBody".
     */
    private Variable resultResponse(String startEvalResponse, int httpState) {
        Map<String, String> result = new HashMap<>();
        result.put("responseStatus", String.valueOf(httpState));
        result.put("responseBody", startEvalResponse);
        return new NodeVariable(GsonUtils.GSON.toJson(result));
    }

    private Map<String, Object> getParamsMap(Scraper scraper) {
        String params = CommonUtil.nvl(evaluateAttribute(PARAMETERS_ATTRIBUTE, scraper), "");
        // Gson yields null for an empty string, which the next line replaces with an empty map so
        // the caller can test isEmpty.
        Map<String, Object> paramsMap = GsonUtils.GSON.fromJson(params, GsonUtils.TYPE_MAP_STRING_OBJECT);
        return paramsMap == null ? new HashMap<>() : paramsMap;
    }

    /**
     * Holds the JSON key names sent to the service; the private constructor keeps it from being
     * instantiated.
     */
    class StartEvalJsonParameter {
        static final String MODEL_NAME = "modelName";
        static final String MODEL_VERSION = "modelVersion";
        static final String EXPERIMENT_GROUP_ID = "experimentGroupId";
        static final String PARAMETERS = "parameters";

        private StartEvalJsonParameter() {}
    }
}
