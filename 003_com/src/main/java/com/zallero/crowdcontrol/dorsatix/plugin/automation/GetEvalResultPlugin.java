/*
 * Deletes leftover PREPARING rows for the current run from the WFML job table, then asks the
 * automation service for an experiment group's evaluation status over GET. The status and body are
 * returned as a JSON node variable. The cleanup runs first and does not depend on
 * automationAppUrl, so it happens even when no HTTP request is sent. The model version for the
 * cleanup comes from the context value "_sys_model_version", or from "model_version" when that one
 * is null. SQL errors during cleanup are logged and do not stop the status request. A failed
 * status request becomes status 502 with the exception text as the body.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginExecutionLoggable;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.AbstractDataStorePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.DataStoreConnectionPlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.dto.AutomationInfoDto;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.service.IRemoteDataStoreService;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.dorsadex.utils.datastore.DataStoreUtils;
import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.utils.security.DatabaseProperties;

import java.sql.SQLException;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

/**
 * GetEvalResult plugin implementation.
 */
@Deprecated
@DeprecatedMachinePlugin(GetEvalResultPlugin.PLUGIN_NAME)
public class GetEvalResultPlugin extends DorsaTixPlugin implements PluginExecutionLoggable {
    private static final Logger logger = LoggerFactory.getLogger(GetEvalResultPlugin.class);
    public static final String PLUGIN_NAME = "automation-get-eval-result";
    public static final String EXPERIMENT_GROUP_ID_ATTRIBUTE = "egid";
    /**
     * The egid attribute value is appended directly after this text, for example "42" gives base +
     * "/evalStatus?egid=42".
     */
    private static final String CHECK_EVAL_PATH = "evalStatus?egid=";
    private static final String WFML_JOB_DATA_TABLE = "WFML_Job_Data";
    /**
     * Supplies the data store properties used for cleanup; the no-argument constructor creates its
     * own, and the other constructor lets a caller pass one in.
     */
    private DataStoreConnectionPlugin dataStoreConnectionPlugin;

    public GetEvalResultPlugin() {
        dataStoreConnectionPlugin = new DataStoreConnectionPlugin();
    }

    public GetEvalResultPlugin(DataStoreConnectionPlugin dataStoreConnectionPlugin) {
        this.dataStoreConnectionPlugin = dataStoreConnectionPlugin;
    }

    public String[] getValidAttributes() {
        return new String[]{EXPERIMENT_GROUP_ID_ATTRIBUTE};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{EXPERIMENT_GROUP_ID_ATTRIBUTE};
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        Instant start = Instant.now();
        // Runs before the URL check, so stale rows are removed even if the status request is
        // skipped.
        removeTrashRecordsInMLTable(scraper);
        String checkEvalResponse = "none";
        int httpState = 0;
        String automationUrl = DorsaTixUtil.getPropertyValue(context, "automationAppUrl");
        if (automationUrl != null) {
            String checkEvalUrl = automationUrl + "/" + CHECK_EVAL_PATH +
                    CommonUtil.nvl(evaluateAttribute(EXPERIMENT_GROUP_ID_ATTRIBUTE, scraper), "");
            // Built outside the try so the finally block can always release it.
            GetMethod getMethod = new GetMethod(checkEvalUrl);
            try {
                if (AutomationPluginUtil.isNeedAuthentication(context)) {
                    getMethod.setDoAuthentication(true);
                }
                getMethod.addRequestHeader("X-BP-Instance-UUID", AutomationPluginUtil.getBpInstanceUuid(context));
                HttpClient client = AutomationPluginUtil.getHttpClient(context, checkEvalUrl);
                httpState = client.executeMethod(getMethod);
                checkEvalResponse = getMethod.getResponseBodyAsString();
                logger.info("Check eval status code: " + httpState + " response: " + checkEvalResponse);
            } catch (Exception e) {
                logger.error("Error during check eval status request", e);
                checkEvalResponse = e.toString();
                // Any exception from authentication setup, the client or the response read is
                // reported as 502.
                httpState = 502;
            } finally {
                getMethod.releaseConnection();
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("responseStatus", String.valueOf(httpState));
        result.put("responseBody", checkEvalResponse);
        Variable evalResult = new NodeVariable(GsonUtils.GSON.toJson(result));
        logPluginSuccessExecution(context, start);
        return evalResult;
    }

    // Clean records in ML table as they are no longer needed
    private void removeTrashRecordsInMLTable(Scraper scraper) {
        // Null properties mean no data store is configured; cleanup is skipped with an error log
        // and the status request still proceeds.
        DatabaseProperties databaseProperties = dataStoreConnectionPlugin.getDataStoreProperties(scraper);
        if (databaseProperties != null) {
            IRemoteDataStoreService remoteDataStoreService = AbstractDataStorePlugin.getRemoteDataStoreService(databaseProperties, scraper);
            try {
                // "_sys_model_version" takes priority; "model_version" is used only when the first
                // is null, and with neither no rows are deleted.
                if (scraper.getContext().get("_sys_model_version") != null) {
                    String modelVersion = scraper.getContext().get("_sys_model_version").toString();
                    cleanJobs(scraper, remoteDataStoreService, modelVersion);
                } else if (scraper.getContext().get("model_version") != null){
                    String modelVersion = scraper.getContext().get("model_version").toString();
                    cleanJobs(scraper, remoteDataStoreService, modelVersion);
                } else {
                    logger.warn("Model version not found for experiment group {}", CommonUtil.nvl(evaluateAttribute(EXPERIMENT_GROUP_ID_ATTRIBUTE, scraper), ""));
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
            }
        } else {
            logger.error("Database properties is empty for current context");
        }
    }

    private void cleanJobs(Scraper scraper, IRemoteDataStoreService remoteDataStoreService, String modelVersion) throws SQLException {
        // Requires the context "item" to be a NodeVariable wrapping a DorsaTixTaskItem. Any
        // other value throws ClassCastException.
        RunDto run = ((DorsaTixTaskItem) ((NodeVariable) scraper.getContext().get("item")).getWrappedObject()).getRun();
        // The automation tags from the context form one of the four DELETE conditions.
        String tags = scraper.getContext().get("_sys_automation_tags").toString();
        AutomationInfoDto automationInfo = run.getAutomationInfo();
        // Without automation info there is no original campaign UUID to match, so nothing is
        // deleted.
        if (automationInfo != null) {
            String originalCampaignUuid = automationInfo.getOriginalCampaignUuid();
            // Only rows matching all four values are deleted; for example, tags "a'b" become
            // 'a''b' in the statement, and the table name is quoted by the service's quoting
            // strategy.
            boolean result = remoteDataStoreService.executeQuery(String.format(
                    "DELETE FROM %s WHERE status='PREPARING' AND tags='%s' AND modelversion='%s' AND originalcampaignuuid='%s'",
                    DataStoreUtils.getDataStoreTableName(WFML_JOB_DATA_TABLE, remoteDataStoreService.getQuotingStrategy()),
                    escapeSqlLiteral(tags), escapeSqlLiteral(modelVersion), escapeSqlLiteral(originalCampaignUuid)));
            // The boolean from executeQuery only selects which debug message is written.
            if (result) {
                logger.debug(String.format("Records(for backward compatibility) with tags='%s' AND modelversion='%s' AND originalcampaignuuid='%s' was removed", tags, modelVersion, originalCampaignUuid));
            } else {
                logger.debug(String.format("Removing records(for backward compatibility) with tags='%s' AND modelversion='%s' AND originalcampaignuuid='%s' was failed", tags, modelVersion, originalCampaignUuid));
            }
        } else {
            logger.debug("Automation settings is not setup correctly for model {} and version {} for run '{}'", tags, modelVersion, run.getUuid());
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // A null value stays null and is formatted into the statement as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
