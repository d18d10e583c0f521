/*
 * Runs one bot task by loading a campaign's machine configuration into a scraper, filling the
 * scraper's script context with task inputs, platform settings and services, running it, and
 * turning the script's result variables into a task output. The entry point that takes only the
 * input borrows a BeanShell engine from a pool and builds the scraper itself; in a finally block
 * it releases campaign resources, posts collected plugin execution records and returns the engine.
 * A second entry point runs a scraper the caller supplies. Both go through one private method that
 * sets HTTP timeouts and proxy, adds predefined variables, adds submission and previous-answer
 * values in an order chosen by the run, runs the script, and then fires finish listeners. The
 * service registry built in the constructor is shared by every execution until the setter replaces
 * it.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.BotPluginsExecutionLogDTO;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemValueDto;
import com.zallero.crowdcontrol.dorsatix.PluginExecutionData;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.ProxySettingsDto;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixConstants;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.billing.BillingInfoService;
import com.zallero.crowdcontrol.dorsatix.config.PoolableScraperConfiguration;
import com.zallero.crowdcontrol.dorsatix.logger.DorsaTixEventAppender;
import com.zallero.crowdcontrol.dorsatix.pool.ScriptEnginePool;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.dorsadex.bcb.classloader.ScriptEngineConfigurationService;
import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.service.CachedWebServiceFactory;
import com.dorsadex.spa.bot.bep.BotTaskResultDataBuilder;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.utils.security.Credentials;
import com.dorsadex.utils.security.DatabaseProperties;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.dorsatix.runtime.CustomScraper;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.runtime.web.HttpClientManager;
import org.xml.sax.InputSource;

@Service("localExecutor")
public class LocalDorsatixTaskExecutor implements IDorsatixTaskExecutor {
    private static final Logger logger = LoggerFactory.getLogger(LocalDorsatixTaskExecutor.class);

    /**
     * The text is an SLF4J pattern whose single placeholder receives the offending variable name;
     * it is written to the script's own logger, not this class's logger.
     */
    private static final String RESERVED_VARIABLE_NAME_WARNING =
            "You use reserved column name(s) '{}' in your input data. That can cause unpredictable behaviour" +
                    " (including crashes) and will be forbidden in future versions. Please consider renaming" +
                    " column in your data and refactor business processes.";

    private final LocalDorsaTixTaskExecutorProperty localDorsaTixTaskExecutorProperty;
    private final ScriptEnginePool scriptEnginePool;
    private final BotExecutionStorageService storageService;
    private final ScriptEngineConfigurationService scriptEngineConfigurationService;
    private final SecretsVault secureStoreService;
    /**
     * Not final, because setServiceRegistry can swap it; the replacement is used by every later
     * execution, both in script-engine classes and in the script variables.
     */
    private BotTaskServiceRegistry serviceRegistry;
    /**
     * Stays null when no BillingInfoService bean exists, and the script then sees a null
     * "billingService" variable.
     */
    private BillingInfoService billingInfoService;

    @Autowired
    public LocalDorsatixTaskExecutor(ScriptEnginePool scriptEnginePool,
                                       LocalDorsaTixTaskExecutorProperty localDorsaTixTaskExecutorProperty,
                                       BotExecutionStorageService storageService,
                                       ScriptEngineConfigurationService scriptEngineConfigurationService,
                                       Optional<BillingInfoService> billingInfoService,
                                       SecretsVault secureStoreService) {
        this.scriptEnginePool = scriptEnginePool;
        this.localDorsaTixTaskExecutorProperty = localDorsaTixTaskExecutorProperty;
        this.storageService = storageService;
        this.scriptEngineConfigurationService = scriptEngineConfigurationService;
        this.secureStoreService = secureStoreService;
        // The registry is built once here from the secrets vault and reused by all tasks this bean
        // runs.
        BotTaskServiceRegistryInitializer serviceRegistryInitializer = new BotTaskServiceRegistryInitializer(secureStoreService);
        serviceRegistry = serviceRegistryInitializer.getServiceRegistry();

        // The Optional lets the bean start without a billing service; only a present value is
        // stored.
        billingInfoService.ifPresent(service -> this.billingInfoService = service);
    }

    public DorsaTixTaskOutput executeDorsaTixTask(DorsatixTaskInput input) throws Exception {
        BeanShellScriptEngine scriptEngine = null;
        DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();
        final CampaignDto campaign = input.getCampaign();
        Scraper scraper = null;
        try {
            // The campaign's machine configuration is a text document that is parsed from memory
            // through a SAX InputSource instead of from a file.
            InputSource inputSource = new InputSource(new StringReader(campaign.getMachineConfig()));
            // The engine is borrowed before the try work continues and is handed back to the pool
            // only in the finally block, so a failure anywhere after this still returns it.
            scriptEngine = scriptEnginePool.getScriptEngine();
            PoolableScraperConfiguration scraperConfiguration =
                    new PoolableScraperConfiguration(inputSource, scriptEngine, createScraperRuntimeConfigVariables());

            // Passing the registry here is why the private overload is called with true: the
            // registry's classes are already part of this engine configuration, so they need not
            // be added again.
            ScriptEngineConfiguration scriptEngineConfiguration =
                    scriptEngineConfigurationService.createScriptEngineConfiguration(input, campaign, serviceRegistry);
            scraperConfiguration.setScriptEngineConfiguration(scriptEngineConfiguration);

            String workingDir = storageService.getDorsaTixWorkingDir().toString();
            scraper = new CustomScraper(scraperConfiguration, workingDir);
            // The return value is computed before the finally block runs, so records are sent and
            // the engine is returned even on the success path.
            return executeDorsaTixTask(scraper, input, true);
        } catch (Exception e) {
            // The error is logged at debug level with the task prefix and then rethrown unchanged,
            // so callers still see the original exception.
            logger.debug("{} Is not completed because of error. Campaign: {}", getLoggingPrefix(dorsaTixTaskItem), campaign.getCampaignId(), e);
            throw e;
        } finally {
            // Runs on success and failure alike; plugin records are sent only when a scraper was
            // built, and the engine is returned only when one was borrowed.
            scriptEngineConfigurationService.releaseResources(campaign);
            if (scraper != null) {
                sendPluginsExecutionRecords(scraper.getContext());
            }
            if (scriptEngine != null) {
                scriptEnginePool.returnScriptEngine(scriptEngine);
            }
        }
    }

    /**
     * Used for a scraper built elsewhere, whose script-engine configuration may not yet know the
     * registry's service classes, hence the false flag.
     */
    public DorsaTixTaskOutput executeDorsaTixTask(Scraper scraper, DorsatixTaskInput input) {
        return executeDorsaTixTask(scraper, input, false);
    }

    /**
     * The flag tells addPredefinedVariablesToContext whether the scraper's script-engine
     * configuration must be rebuilt to include the registry's service names.
     */
    private DorsaTixTaskOutput executeDorsaTixTask(Scraper scraper, DorsatixTaskInput input,
                                          boolean isServiceRegistryRegisteredInScrapper) {

        // The state builder is installed before any script code runs and is reset in the finally
        // block after execution, so it covers only this task.
        BotTaskResultDataBuilder.setStateBuilder(new DefaultBotTaskResultDataBuilder(input));
        // Escapes the campaign name on the run object in place before any variable is exposed to
        // the script.
        DorsaTixTaskItem dorsaTixTaskItem = processTaskItem(input);
        HitSubmissionDataItemDto hitSubmissionDataItem = input.getHitSubmissionDataItem();
        PreviousData previousData = input.getPreviousData();
        CampaignDto campaign = input.getCampaign();
        RunDto run = input.getRun();

        // Timeouts are set first, so the proxy setup that follows uses a client that already has
        // them.
        setDefaultHttpClientParameters(scraper.getHttpClientManager());

        ProxySettingsDto proxySettings = dorsaTixTaskItem.getProxySettings();
        String runUuid = dorsaTixTaskItem.getRun().getUuid();
        // A proxy is applied only when settings exist and name a server; otherwise the scraper
        // connects directly.
        if (proxySettings != null && proxySettings.isServerDefined()) {
            logger.debug("Machine run {} uses proxy: {}", runUuid, proxySettings);
            proxyScraper(scraper, proxySettings);
        } else {
            logger.debug("Machine run {} doesn't use proxy", runUuid);
        }
        addPredefinedVariablesToContext(scraper, input, isServiceRegistryRegisteredInScrapper);

        ScraperContext context = scraper.getContext();
        // Gives the event appender the context of this run so log events can be attached to it
        // while the script runs.
        DorsaTixEventAppender.setCurrentContext(context);

        // The order decides which source is written last when a name appears in both. For a
        // snapshot root run, previous approved answers go in first and the submission values
        // second; otherwise submission values go first and previous answers second.
        if (Boolean.TRUE.equals(run.getSnapshotRoot())) {
            putPrevDataItems(scraper, previousData);
            putHitSubmissionDataItemMap(scraper, hitSubmissionDataItem, campaign, run, input.isSchemaBased());
        } else {
            putHitSubmissionDataItemMap(scraper, hitSubmissionDataItem, campaign, run, input.isSchemaBased());
            putPrevDataItems(scraper, previousData);
        }

        logger.debug("{} Starting scraper for campaign {}", getLoggingPrefix(dorsaTixTaskItem), campaign.getCampaignId());
        try {
            // Listeners are fired and the state builder reset in the finally block, so both happen
            // even when the script throws.
            scraper.execute();
        } finally {
            fireExecutionFinishListener(context);
            BotTaskResultDataBuilder.resetStateBuilder();
        }

        //don't attempt to add anything to scraper context after this
        DorsaTixEventAppender.setCurrentContext(null);

        logger.debug("{} Scraper has finished execution", getLoggingPrefix(dorsaTixTaskItem));

        // An "exportResult" variable takes precedence; a "releaseDate" variable is read only when
        // it is absent, and null is returned when the script set neither.
        Variable exportVariable = context.getVar("exportResult");
        if(exportVariable != null) {
            return new DorsaTixTaskOutput((BotTaskResultData) exportVariable.getWrappedObject());
        }

        Variable releaseVariable = context.getVar("releaseDate");
        if(releaseVariable != null) {
            // The script must store a Long here; any other type fails on the cast.
            Long releaseDate = (Long) releaseVariable.getWrappedObject();
            return new DorsaTixTaskOutput(BotTaskResultData.builder().releaseDate(releaseDate).build());
        }

        return null;
    }

    private void fireExecutionFinishListener(ScraperContext context) {
        // Listeners are registered by the script under this system variable as a list; when it is
        // absent nothing happens.
        Variable listenerVar = context.getVar("__sys_execution_finish_listeners__");
        if (listenerVar != null) {
            List<BotExecutionFinishListener> listeners = (List<BotExecutionFinishListener>) listenerVar.getWrappedObject();
            for (BotExecutionFinishListener listener : listeners) {
                try {
                    listener.onExecutionFinish(context);
                    logger.debug("Executed listener {}", listener);
                } catch (Exception e) {
                    logger.error("Failed to execute listener {}", listener, e);
                }
            }
        }
    }

    private void addPredefinedVariablesToContext(Scraper scraper, DorsatixTaskInput input,
                           boolean isServiceRegistryRegisteredInScrapper) {
        DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();
        AwsHitAssignmentDto assignment = input.getAssignment();
        HitSubmissionDataItemDto hitSubmissionDataItem = input.getHitSubmissionDataItem();
        PreviousData previousData = input.getPreviousData();
        CampaignDto campaign = input.getCampaign();
        TaskContextConfigurationParameters configurationParameters = input.getConfigurationParameters();
        DatabaseProperties dataStoreProperties = input.getDataStoreProperties();

        // The data store properties are added only when present, so the script sees no such
        // variable rather than a null one.
        if (dataStoreProperties != null) {
            scraper.addVariableToContext("dataStoreProperties", dataStoreProperties);
        }
        scraper.addVariableToContext("item", dorsaTixTaskItem);
        scraper.addVariableToContext("billingService", billingInfoService);
        scraper.addVariableToContext("schemaBased", input.isSchemaBased());
        scraper.addVariableToContext("hit_submission_data_item", hitSubmissionDataItem);
        scraper.addVariableToContext("instance_configuration", input.getConfiguration());
        scraper.addVariableToContext("prevData", previousData);
        scraper.addVariableToContext("assignment", assignment);
        scraper.addVariableToContext("source", campaign.getSource());
        scraper.addVariableToContext("includedConfigs", input.getIncludedConfigs());
        scraper.addVariableToContext("ctAppApiUrl", configurationParameters.getCtIntegrationApiUrl());
        scraper.addVariableToContext("ctIntegrationBotPluginApiUrl", configurationParameters.getCtIntegrationBotPluginApiUrl());
        scraper.addVariableToContext("dwInfo", input.getDigitalWorkerInfo());
        scraper.addVariableToContext("taskRedeliveredMarker", input.isTaskRedelivered());

        // Internal credentials are built from the tenant id and the task author for use by the
        // script.
        Credentials credentials = new Credentials(input.getTenantId(), input.getAuthor(), "");
        scraper.addVariableToContext("userInternalCredentials", credentials);

        scraper.addVariableToContext("s3EndpointUrl", configurationParameters.getS3EnpointUrl());
        scraper.addVariableToContext("s3AccessKey", configurationParameters.getS3AccessKey());
        scraper.addVariableToContext("s3SecretKey", configurationParameters.getS3SecretKey());
        scraper.addVariableToContext("s3SignerType", configurationParameters.getS3SignerType());
        scraper.addVariableToContext("s3StreamReadLimitBytes", configurationParameters.getS3StreamReadLimitBytes());
        scraper.addVariableToContext("s3KeyMap", configurationParameters.getS3KeyMap());
        scraper.addVariableToContext("s3ManagementBackendServiceUrl", configurationParameters.getS3ManagementBackendUrl());
        scraper.addVariableToContext("automlServicesEndpoint", configurationParameters.getAutomlServicesEndpoint());
        scraper.addVariableToContext("rpaBotRelayPort", configurationParameters.getRpaBotRelayPort());
        scraper.addVariableToContext("rpaBotAgentPort", configurationParameters.getRpaBotAgentPort());
        scraper.addVariableToContext("recorderImagesBucket", configurationParameters.getRecorderImagesBucket());

        // The configuration text comes from the campaign attached to the task item, not from the
        // input's campaign used to build the scraper.
        scraper.addVariableToContext("machineConfigText", input.getDorsaTixTaskItem().getCampaignDto().getMachineConfig());

        scraper.addVariableToContext("sysOcrApiUrl", configurationParameters.getOcrApiUrl());
        // The same OCR URL is exposed under two names, so scripts using either name see one value.
        scraper.addVariableToContext("ocrApiUrl", configurationParameters.getOcrApiUrl());
        scraper.addVariableToContext("ocrPoolingInterval", configurationParameters.getOcrCompletionPollingIntervalSeconds());
        scraper.addVariableToContext("ocrTimeoutInterval", configurationParameters.getOcrCompletionPollingTimeoutSeconds());

        scraper.addVariableToContext("jwtService", configurationParameters.getJwtService());
        scraper.addVariableToContext("jwtTokenReusePeriod", configurationParameters.getJwtTokenReusePeriodMinutes());

        scraper.addVariableToContext("workspaceApiInternalUrl", configurationParameters.getWorkspaceApiInternalUrl());
        scraper.addVariableToContext("_secureStoreService", secureStoreService);
        // Exposes the scraper itself so scripts can reach its context and configuration directly.
        scraper.addVariableToContext("__scraper", scraper);
        scraper.addVariableToContext("__botExecutionConfig__", localDorsaTixTaskExecutorProperty);

        // This map is what sendPluginsExecutionRecords reads later; when metrics collection is off
        // it is never created and nothing is sent.
        if (localDorsaTixTaskExecutorProperty.isCollectExecutionMetrics()) {
            scraper.addVariableToContext("pluginsExecutionRecords", new HashMap<>());
        }
        //Update script engine configuration on demand
        if(!isServiceRegistryRegisteredInScrapper) {
            // Only for caller-supplied scrapers: the existing configuration is copied and extended
            // with the registry's service class names, then set back on the scraper.
            ScriptEngineConfiguration scriptEngineConfiguration = scraper.getConfiguration().getScriptEngineConfiguration();
            scraper.getConfiguration()
                    .setScriptEngineConfiguration(ScriptEngineConfiguration.builder(scriptEngineConfiguration)
                            .withClasses(serviceRegistry.getRegisteredServicesNames())
                            .build());
        }
        // Runs on both paths, so every script sees the registry through its engine variable
        // whatever the flag says.
        addServiceRegistryToScriptContext(scraper, serviceRegistry);
    }

    public BotTaskServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    public void setServiceRegistry(BotTaskServiceRegistry serviceRegistry) {
        this.serviceRegistry = serviceRegistry;
    }

    private void addServiceRegistryToScriptContext(Scraper scraper, BotTaskServiceRegistry serviceRegistry) {
        // The registry is set under the same name on both the BeanShell and Groovy engines, so
        // scripts in either language find it.
        scraper.getScriptEngine("beanshell").setVariable("dorsadex_bot_task_service_registry", serviceRegistry);
        scraper.getScriptEngine("groovy").setVariable("dorsadex_bot_task_service_registry", serviceRegistry);
    }

    private void setDefaultHttpClientParameters(HttpClientManager client) {
        client.setSocketTimeout(localDorsaTixTaskExecutorProperty.getSocketTimeout());
        client.setConnectionTimeout(localDorsaTixTaskExecutorProperty.getConnectionTimeout());
    }

    /**
     * With no port only the server is set, leaving the port choice to the HTTP client manager;
     * with a port both are passed.
     */
    private void proxyScraper(Scraper scraper, ProxySettingsDto proxySettings) {
        Integer port = proxySettings.getPort();
        if (port == null) {
            scraper.getHttpClientManager().setHttpProxy(proxySettings.getServer());
        } else {
            scraper.getHttpClientManager().setHttpProxy(proxySettings.getServer(), port.intValue());
        }
        // Proxy credentials are set only when both username and password are present; the two
        // trailing arguments are passed as null.
        if (proxySettings.getUsername() != null && proxySettings.getPassword() != null) {
            scraper.getHttpClientManager().setHttpProxyCredentials(proxySettings.getUsername(),
                    proxySettings.getPassword(), null, null);
        }
    }

    private void putHitSubmissionDataItemMap(Scraper scraper, HitSubmissionDataItemDto hitSubmissionDataItem,
                                             CampaignDto campaign, RunDto run, boolean schemaBased) {
        // Each submission value becomes a context variable under its mapped name and is also
        // collected into an insertion-ordered map exposed as "__taskInputMap".
        List<HitSubmissionDataItemValueDto> values = hitSubmissionDataItem.getItemValueList();
        String campaignUuid = campaign.getUuid();
        Map<String, Map<String, String>> mapping = run.getCampaignMapping(campaignUuid);
        // The run's mapping is keyed by campaign uuid and the inner map translates input column
        // names to variable names.
        Map<String, String> mappingMap = mapping.get(campaignUuid);
        Map<String, String> inputMap = new LinkedHashMap<>();
        for (HitSubmissionDataItemValueDto value : values){
            String valueName = value.getName();
            // For example, a value named "firstName" holding "Ann" with mapping
            // {firstName=first_name} becomes variable first_name = "Ann", and the input map gains
            // first_name=Ann.
            String nameFromMappingMap = getNameFromMappingMap(mappingMap, valueName);
            // A reserved name only triggers a warning; the variable is still added under that
            // name.
            checkReservedVariableUsage(scraper, nameFromMappingMap);
            String fieldValue = value.getValue();
            scraper.addVariableToContext(nameFromMappingMap, fieldValue);
            inputMap.put(nameFromMappingMap, fieldValue);
        }
        scraper.addVariableToContext("__taskInputMap", inputMap);
    }

    private void checkReservedVariableUsage(Scraper scraper, String variableName) {
        if (DorsaTixConstants.matchConstant(variableName)) {
            // The script's logger is read from the "log" context entry, so the warning appears in
            // the task's own log output.
            Logger loggerDorsaTixScript = (Logger) scraper.getContext().get("log");
            loggerDorsaTixScript.warn(RESERVED_VARIABLE_NAME_WARNING, variableName);
        }
    }

    /**
     * Each approved-answer key becomes a variable: a one-element list becomes its single string, a
     * longer list is stored as the list, and an empty list adds nothing. For example,
     * {color=[red]} gives color = "red", while {tags=[a, b]} gives tags = [a, b].
     */
    private void putPrevDataItems(Scraper scraper, PreviousData prevData)  {
        Map<String, List<String>> approvedAnswers = prevData.getApprovedAnswers();
        for (Map.Entry<String, List<String>> entry : approvedAnswers.entrySet()) {
            String key = entry.getKey();
            checkReservedVariableUsage(scraper, key);
            List<String> list = entry.getValue();
            if (list.size() == 1) {
                scraper.addVariableToContext(key, list.get(0));
                continue;
            }
            if (list.size() > 1) {
                scraper.addVariableToContext(key, list);
            }
        }
    }

    /**
     * Falls back to the original name both when there is no mapping for the campaign and when the
     * mapping has no entry for this name.
     */
    private String getNameFromMappingMap(Map<String, String> mappingMap, String valueName) {
        if (mappingMap == null) {
            return valueName;
        }
        String mappedName = mappingMap.get(valueName);
        if (mappedName != null) {
            return mappedName;
        }
        return valueName;
    }

    private String getLoggingPrefix(DorsaTixTaskItem dorsaTixTaskItem) {
        // Produces a prefix such as "{Task Id: abc} " from the submission's AWS HIT id, used in
        // every task log line.
        return "{Task Id: " + dorsaTixTaskItem.getSubmission().getAwsHitId() + "} ";
    }

    /**
     * These settings control script caching in the pooled scraper configuration and are read from
     * the executor properties.
     */
    private Map<String, Object> createScraperRuntimeConfigVariables(){
        Map<String, Object> result = new HashMap<>();
        result.put("cacheableScript", localDorsaTixTaskExecutorProperty.isScriptsCacheAvaliable());
        result.put("cacheExpireTime", localDorsaTixTaskExecutorProperty.getCacheExpireTime());
        return result;
    }

    /**
     * The change is written onto the run of the shared task item, so the escaped name is what the
     * script later sees through "item".
     */
    private DorsaTixTaskItem processTaskItem(DorsatixTaskInput input) {
        DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();
        String campaignName = dorsaTixTaskItem.getRun().getCampaignName();
        String escapedCampaignName = escapeSql(campaignName);
        dorsaTixTaskItem.getRun().setCampaignName(escapedCampaignName);
        return dorsaTixTaskItem;

    }

    /**
     * Each single quote is doubled with case-sensitive replacement, so "O'Brien" becomes
     * "O''Brien"; null passes through as null.
     */
    private static String escapeSql(String text){
        if(text == null){
            return null;
        }
        return Strings.CS.replace(text, "'", "''");
    }

    private void sendPluginsExecutionRecords(ScraperContext context) {
        // The map is the one created when metrics collection is enabled and filled during the run;
        // an absent or empty map means nothing is sent.
        Map<String, PluginExecutionData> pluginsTracking = (Map<String, PluginExecutionData>) DorsaTixUtil.getTypedPropertyValue(context, "pluginsExecutionRecords");
        if (MapUtils.isNotEmpty(pluginsTracking)){
            WebServiceConnectionProperties connectionProperties = DorsaTixUtil.createBaseConnectionProperties(context);
            // The client comes from a cached factory keyed by connection properties built from the
            // script context.
            IPluginRecordingServiceClient clientService = CachedWebServiceFactory.getInstance().getOrCreatePluginRecordingServiceClient(connectionProperties);
            List<PluginExecutionData> pluginsRecords = new ArrayList<>(pluginsTracking.values());
            BotPluginsExecutionLogDTO pluginsExecutionsDto = new BotPluginsExecutionLogDTO.Builder().pluginExecutionData(pluginsRecords).build();
            try {
                clientService.sendPluginExecutionData(pluginsExecutionsDto);
            } catch (Exception exc){
                logger.error("Exception during plugins execution logging", exc);
            }
        }
    }

}
