/*
 * Sends a model, experiment and document payload, read from the plugin's attributes, as a JSON
 * POST to the automation service. It returns the HTTP status and response body as a JSON node
 * variable. executePlugin reads the automationAppUrl property and calls getExtractPath to choose
 * the URL segment. It then calls createRequestObject, which uses getParamsMap, to build the body,
 * and takes the instance header, the authentication switch and the HttpClient from
 * AutomationPluginUtil. If the property is absent, no request is made and the result holds status
 * "0" and body "none". A failure while building or sending becomes status 502 with the exception
 * text as the body.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginExecutionLoggable;
import com.zallero.crowdcontrol.dorsatix.plugin.automation.model.ExtractRequest;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.google.common.collect.ImmutableMap;
import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.dorsatix.notification.DeprecatedFunctionalityLogger;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

/**
 * Extract plugin implementation.
 */
@Deprecated
@DeprecatedMachinePlugin(ExtractPlugin.PLUGIN_NAME)
public class ExtractPlugin extends DorsaTixPlugin implements PluginExecutionLoggable {

    private static final Logger logger = LoggerFactory.getLogger(ExtractPlugin.class);
    public static final String PLUGIN_NAME = "automation-extract";

    private static final String MODEL_NAME_ATTRIBUTE = "model-name";
    private static final String MODEL_VERSION_ATTRIBUTE = "model-version";
    private static final String EXPERIMENT_GROUP_ID_ATTRIBUTE = "egid";
    private static final String EXPERIMENT_ID_ATTRIBUTE = "experiment-id";
    private static final String DOCUMENT_ATTRIBUTE = "document";
    private static final String PLUGIN_VERSION_ATTRIBUTE = "api-version";
    private static final String PARAMETERS_ATTRIBUTE = "parameters";

    /**
     * Used both as the fallback when api-version is blank and as the key for the "extract" path in
     * EXTRACT_PATH_MAP.
     */
    private static final String EXTRACT_API_DEFAULT_VERSION = "1";

    /**
     * The map of strings that define the API methods. The keys are version identifiers used by the plugin.
     * The values are path names used in URI.
     */
    private static final Map<String, String> EXTRACT_PATH_MAP = ImmutableMap.of(
            EXTRACT_API_DEFAULT_VERSION, "extract",
            "2", "extract-v2"
    );

    /**
     * Accepts api-version and parameters in addition to the five required attributes; both are
     * optional and fall back to defaults.
     */
    public String[] getValidAttributes() {
        return new String[]{MODEL_NAME_ATTRIBUTE,
                MODEL_VERSION_ATTRIBUTE,
                EXPERIMENT_GROUP_ID_ATTRIBUTE,
                EXPERIMENT_ID_ATTRIBUTE,
                DOCUMENT_ATTRIBUTE,
                PLUGIN_VERSION_ATTRIBUTE,
                PARAMETERS_ATTRIBUTE};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{MODEL_NAME_ATTRIBUTE,
                MODEL_VERSION_ATTRIBUTE,
                EXPERIMENT_GROUP_ID_ATTRIBUTE,
                EXPERIMENT_ID_ATTRIBUTE,
                DOCUMENT_ATTRIBUTE };
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // Taken before the deprecation log and the HTTP call, so the logged duration covers the
        // whole execution.
        Instant start = Instant.now();
        // These defaults are returned unchanged when automationUrl is null, giving status "0" and
        // body "none".
        String extractResponse = "none";
        int httpState = 0;
        DeprecatedFunctionalityLogger.logDeprecatedPlugin(getName(), context);
        String automationUrl = DorsaTixUtil.getPropertyValue(context, "automationAppUrl");
        if (automationUrl != null) {
            // Kept null until built, because getExtractPath can throw first; the finally block
            // releases the connection only for a constructed method.
            PostMethod postMethod = null;
            try {
                // For example, a base URL value followed by api-version "2" gives base +
                // "/extract-v2", and a blank version gives base + "/extract".
                String extractUrl = automationUrl + "/" + getExtractPath(scraper);
                postMethod = new PostMethod(extractUrl);
                ExtractRequest requestObject = createRequestObject(scraper);
                StringRequestEntity stringRequestEntity = new StringRequestEntity(
                        GsonUtils.GSON.toJson(requestObject),
                        "application/json",
                        "UTF-8");
                postMethod.addRequestHeader("X-BP-Instance-UUID", AutomationPluginUtil.getBpInstanceUuid(context));
                postMethod.setRequestEntity(stringRequestEntity);
                if (AutomationPluginUtil.isNeedAuthentication(context)) {
                    postMethod.setDoAuthentication(true);
                }
                HttpClient client = AutomationPluginUtil.getHttpClient(context, extractUrl);
                // The returned status is stored whatever its value; a 4xx or 5xx answer is not
                // treated as an exception.
                httpState = client.executeMethod(postMethod);
                extractResponse = postMethod.getResponseBodyAsString();
            } catch (Exception e) {
                logger.error("Error during model execute request", e);
                extractResponse = e.toString();
                // Covers local failures as well as network ones, such as an unknown api-version or
                // malformed parameters JSON.
                httpState = 502;
            } finally {
                if (postMethod != null) {
                    // Returns the connection to the client whether the call succeeded or threw.
                    postMethod.releaseConnection();
                }
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("responseStatus", String.valueOf(httpState));
        result.put("responseBody", extractResponse);
        Variable extractResult = new NodeVariable(GsonUtils.GSON.toJson(result));
        // Called on the error path too, since exceptions are already folded into the 502 result.
        logPluginSuccessExecution(context, start);
        return extractResult;
    }

    /**
     * Returns the API client path depending on the plugin parameter.
     */
    private String getExtractPath(Scraper scraper) {
        // A null, empty or whitespace-only api-version becomes "1".
        String apiVersion = StringUtils.defaultIfBlank(evaluateAttribute(PLUGIN_VERSION_ATTRIBUTE, scraper),
                EXTRACT_API_DEFAULT_VERSION);

        String extractPath = EXTRACT_PATH_MAP.get(apiVersion);
        // An unlisted version such as "3" throws here, and executePlugin turns that into a 502
        // result.
        if (extractPath == null) {
            throw new IllegalArgumentException(
                    "There is now extract path for extract api version '" + apiVersion + "'");
        }
        return extractPath;
    }

    private ExtractRequest createRequestObject(Scraper scraper) {
        // Each missing identifier attribute is sent as an empty string rather than left out of the
        // JSON.
        ExtractRequest request = new ExtractRequest()
                .setModelId(CommonUtil.nvl(evaluateAttribute(MODEL_NAME_ATTRIBUTE, scraper), ""))
                .setModelVersion(CommonUtil.nvl(evaluateAttribute(MODEL_VERSION_ATTRIBUTE, scraper), ""))
                .setExperimentGroup(CommonUtil.nvl(evaluateAttribute(EXPERIMENT_GROUP_ID_ATTRIBUTE, scraper), ""))
                .setExperimentId(CommonUtil.nvl(evaluateAttribute(EXPERIMENT_ID_ATTRIBUTE, scraper), ""))
                .setParameters(getParamsMap(scraper));
        // Logged before the document is attached, so the log line holds the identifiers and
        // parameters but not the document text.
        logger.info("Request parameters: {}", GsonUtils.GSON.toJson(request));
        request.setDocument(CommonUtil.nvl(evaluateAttribute(DOCUMENT_ATTRIBUTE, scraper), ""));
        // Only the document's length is logged, keeping large documents out of the log.
        logger.info("Document size: {} symbols", request.getDocument() != null ? request.getDocument().length() : 0);
        return request;
    }

    private Map<String, Object> getParamsMap(Scraper scraper) {
        String params = CommonUtil.nvl(evaluateAttribute(PARAMETERS_ATTRIBUTE, scraper), "");
        // Gson returns null for an empty string, so an absent parameters attribute becomes an
        // empty map below; malformed JSON throws and ends up as a 502.
        Map<String, Object> paramsMap = GsonUtils.GSON.fromJson(params, GsonUtils.TYPE_MAP_STRING_OBJECT);
        return paramsMap == null ? new HashMap<>() : paramsMap;
    }
}
