/*
 * Runs one campaign task locally with a pooled script engine and a scraper built from the
 * campaign's machine config XML. The one-argument executeDorsaTixTask builds the service registry
 * and the scraper configuration, then passes them to the two-argument overload. In its finally
 * block it releases the campaign's script resources, sends plugin execution records, closes idle
 * HTTP connections and returns the engine to the pool. The two-argument overload sets HTTP
 * timeouts and the proxy, then fills the scraper context with fixed variables, mapped input values
 * and previously approved answers. It runs the scraper and turns the "exportResult" or
 * "releaseDate" context variable into the output. The serviceRegistry field lives on the instance
 * and carries over between calls.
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
import com.zallero.crowdcontrol.dorsatix.plugin.export.ExportPluginResult;
import com.zallero.crowdcontrol.dorsatix.pool.SeleniumDriverPool;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.google.common.collect.Maps;
import com.dorsadex.bcb.classloader.ScriptEngineConfigurationService;
import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.bot.execution.core.util.DorsatixUtil;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.lang.StringEscapeUtils;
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
import org.xml.sax.InputSource;

@Service("localExecutor")
public class LocalDorsatixTaskExecutor implements IDorsatixTaskExecutor {

	private static final Logger logger = LoggerFactory.getLogger(LocalDorsatixTaskExecutor.class);

	private final LocalDorsaTixTaskExecutorProperty localDorsaTixTaskExecutorProperty;
	private final ScriptEnginePool scriptEnginePool;
	private final SeleniumDriverPool seleniumDriverPool;
	private final BotExecutionStorageService storageService;

	private final ScriptEngineConfigurationService scriptEngineConfigurationService;

	/**
	 * SLF4J template whose '{}' is filled with the offending name in checkReservedVariableUsage.
	 */
	private static final String RESERVED_VARIABLE_NAME_WARNING = "You use reserved column name(s) '{}' in your input data. "
			+ "That can cause unpredictable behaviour (including crashes) and will be forbidden in future versions. "
			+ "Please consider renaming column in your data and refactor business processes.";

	/**
	 * Set by each one-argument executeDorsaTixTask call or by setServiceRegistry. If still null,
	 * addPredefinedVariablesToContext builds it.
	 */
	private BotTaskServiceRegistry serviceRegistry;

	/**
	 * Stays null when no BillingInfoService bean exists, and the "billingService" context variable
	 * is then null.
	 */
	private BillingInfoService billingInfoService;

	@Autowired
	public LocalDorsatixTaskExecutor(
			ScriptEnginePool scriptEnginePool,
			SeleniumDriverPool seleniumDriverPool,
			LocalDorsaTixTaskExecutorProperty localDorsaTixTaskExecutorProperty,
			BotExecutionStorageService storageService,
			ScriptEngineConfigurationService scriptEngineConfigurationService,
			Optional<BillingInfoService> billingInfoService
	) {
		this.scriptEnginePool = scriptEnginePool;
		this.seleniumDriverPool = seleniumDriverPool;
		this.localDorsaTixTaskExecutorProperty = localDorsaTixTaskExecutorProperty;
		this.storageService = storageService;
		this.scriptEngineConfigurationService = scriptEngineConfigurationService;
		// The Optional lets the executor start without a billing bean.
		billingInfoService.ifPresent(service -> this.billingInfoService = service);
	}

	/**
	 * executeDorsaTixTask executes dorsatix campaign
	 *
	 * @param input - the dorsatix parameter wrapper
	 */
	@Override
	public DorsaTixTaskOutput executeDorsaTixTask(DorsatixTaskInput input) throws Exception {
		// Declared before the try so the finally block can return the engine, but only if it was
		// obtained.
		BeanShellScriptEngine scriptEngine = null;
		DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();

		CampaignDto campaign = input.getCampaign();
		// Built before the try, so if this throws, none of the cleanup in finally runs.
		serviceRegistry = initServiceRegistry(input);

		Scraper scraper = null;
		try {
			// The campaign's machine config is read as an XML string.
			InputSource inputSource = new InputSource(new StringReader(campaign.getMachineConfig()));

			scriptEngine = scriptEnginePool.getScriptEngine();

			// The runtime map carries the script cache flag and expiry time from the executor
			// properties.
			PoolableScraperConfiguration scraperConfiguration =
					new PoolableScraperConfiguration(inputSource, scriptEngine, createScraperRuntimeConfigVariables());

            ScriptEngineConfiguration scriptEngineConfiguration =
					scriptEngineConfigurationService
					.createScriptEngineConfiguration(input, campaign, serviceRegistry);
            scraperConfiguration.setScriptEngineConfiguration(scriptEngineConfiguration);

			// The scraper works inside the storage service's working directory.
			String workingDir = storageService.getDorsaTixWorkingDir().toString();
			scraper = new CustomScraper(scraperConfiguration, workingDir);
			// serviceRegistry is already set at this point, so the overload reuses it and does not
			// build a new one.
			return executeDorsaTixTask(scraper, input);
		} catch (Exception e) {
			// Logged at debug level only and then rethrown, so the caller decides how to report
			// the failure.
			logger.debug("{} Is not completed because of error. Campaign: {}", getLoggingPrefix(dorsaTixTaskItem), campaign.getCampaignId(), e);
			throw e;
		} finally {
			// release script engine classloader
			scriptEngineConfigurationService.releaseResources(campaign);
			// scraper is null when construction failed, and then there are no records to send or
			// connections to close.
			if (scraper != null) {
				this.sendPluginsExecutionRecords(scraper.getContext());
				// close idle connections
				HttpConnectionManager manager = scraper.getHttpClientManager().getHttpClient().getHttpConnectionManager();
				// An idle time of 0 closes every connection that is idle at this moment.
				manager.closeIdleConnections(0);
			}
			if (scriptEngine != null) {
				// Returned only after the scraper is done with the engine.
				scriptEnginePool.returnScriptEngine(scriptEngine);
			}
		}
	}

	/**
	 * Each call creates a new initializer, so every task gets a new registry instance.
	 */
	private BotTaskServiceRegistry initServiceRegistry(DorsatixTaskInput input) {
		BotTaskServiceRegistryInitializer serviceRegistryInitializer = new BotTaskServiceRegistryInitializer(
				DorsatixUtil.createBaseConnectionProperties(input));

		return serviceRegistryInitializer.getServiceRegistry();
	}

	/**
	 * executeDorsaTixTask executes dorsatix algorithm
	 *
	 * @param scraper - dorsatix component
	 * @param input - the dorsatix parameter wrapper
	 */
	public DorsaTixTaskOutput executeDorsaTixTask(Scraper scraper, DorsatixTaskInput input) {
		// Installs a result builder for this input. The finally block around scraper.execute
		// resets it.
		BotTaskResultDataBuilder.setStateBuilder(new DefaultBotTaskResultDataBuilder(input));

		// Escapes the run's campaign name in place, so the input object changes. For example,
		// O'Neil becomes O''Neil.
		DorsaTixTaskItem dorsaTixTaskItem = processTaskItem(input);

		HitSubmissionDataItemDto hitSubmissionDataItem = input.getHitSubmissionDataItem();
		PreviousData previousData = input.getPreviousData();
		CampaignDto campaign = input.getCampaign();
		RunDto run = input.getRun();

		// Timeouts are set before the proxy and before any variables are added.
		setDefaultHttpClientParameters(scraper.getHttpClientManager().getHttpClient());

		ProxySettingsDto proxySettings = dorsaTixTaskItem.getProxySettings();
		String runUuid = dorsaTixTaskItem.getRun().getUuid();
		// A proxy is used only when settings exist and name a server. Otherwise the client
		// connects directly.
		if (proxySettings != null && proxySettings.isServerDefined()) {
			logger.debug("Machine run {} uses proxy: {}", runUuid, proxySettings);
			proxyScraper(scraper, proxySettings);
		} else {
			logger.debug("Machine run {} doesn't use proxy", runUuid);
		}

		// Predefined variables go in first, so an input column with the same name is added after
		// them. That is the case checkReservedVariableUsage warns about.
		addPredefinedVariablesToContext(scraper, input);
		ScraperContext context = scraper.getContext();
		// Lets the event appender attach log events to this run's context. It is cleared again
		// only after a normal finish.
		DorsaTixEventAppender.setCurrentContext(context);
		// A null flag counts as false. For snapshot root runs, the hit submission values are added
		// last; for other runs, previous answers are added last.
		if (Boolean.TRUE.equals(run.getSnapshotRoot())) {
			putPrevDataItems(scraper, previousData);
			putHitSubmissionDataItemMap(scraper, hitSubmissionDataItem, campaign, run);
		} else {
			putHitSubmissionDataItemMap(scraper, hitSubmissionDataItem, campaign, run);
			putPrevDataItems(scraper, previousData);

		}

		logger.debug("{} Starting scraper for campaign {}", getLoggingPrefix(dorsaTixTaskItem), campaign.getCampaignId());

		try {
			scraper.execute();
		} finally {
			// Listeners run and the builder is reset whether the scraper succeeds or throws.
			fireExecutionFinishListener(context);
			BotTaskResultDataBuilder.resetStateBuilder();
		}

		DorsaTixEventAppender.setCurrentContext(null);
		logger.debug("{}Scraper has finished execution", getLoggingPrefix(dorsaTixTaskItem));

		// A script-set "exportResult" takes precedence: if it exists, "releaseDate" is never
		// looked at.
		final Variable exportVariable = context.getVar("exportResult");
		if (exportVariable != null) {
			Object exported = exportVariable.getWrappedObject();
			// The export plugin stores its own result type; its rows become the questions.
			if (exported instanceof ExportPluginResult) {
				// Each row keeps its key order and wraps every value in a one-element list, for
				// example {a=1, b=2} becomes {a=[1], b=[2]}.
				exported = BotTaskResultData.builder().questions(DorsaTixTaskConverter.convert((ExportPluginResult) exported).stream()
						.map(row -> new LinkedHashMap<String, List<String>>(Maps.transformValues(row, Collections::singletonList)))
						.collect(Collectors.toList())).build();
			}
			// Any other wrapped object must already be a BotTaskResultData, or the cast throws.
			return new DorsaTixTaskOutput((BotTaskResultData) exported);
		}

		final Variable releaseVariable = context.getVar("releaseDate");
		if (releaseVariable != null) {
			// The wrapped value must be a Long, or the cast throws.
			Long releaseDate = (Long) releaseVariable.getWrappedObject();
			return new DorsaTixTaskOutput(BotTaskResultData.builder().releaseDate(releaseDate).build());
		}

		// Returns null when the script set neither result variable.
		return null;
	}

	/**
	 * Scripts may store finish listeners under a reserved context name. A failing listener is
	 * logged and the remaining listeners still run.
	 */
	private void fireExecutionFinishListener(ScraperContext context) {
		final Variable listenerVar = context.getVar("__sys_execution_finish_listeners__");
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

	private void addPredefinedVariablesToContext(Scraper scraper, DorsatixTaskInput input) {
		DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();
		AwsHitAssignmentDto assignment = input.getAssignment();
		HitSubmissionDataItemDto hitSubmissionDataItem = input.getHitSubmissionDataItem();
		PreviousData previousData = input.getPreviousData();
		CampaignDto campaign = input.getCampaign();
		TaskContextConfigurationParameters configurationParameters = input.getConfigurationParameters();
		DatabaseProperties dataStoreProperties = input.getDataStoreProperties();

		// Added only when present. Most other variables below are added even when their value is
		// null.
		if (dataStoreProperties != null) {
			scraper.addVariableToContext("dataStoreProperties", dataStoreProperties);
		}

        scraper.addVariableToContext("item", dorsaTixTaskItem);
		scraper.addVariableToContext("billingService", billingInfoService);
		scraper.addVariableToContext("hit_submission_data_item", hitSubmissionDataItem);
		scraper.addVariableToContext("instance_configuration", input.getConfiguration());
		scraper.addVariableToContext("prevData", previousData);
		scraper.addVariableToContext("assignment", assignment);
		scraper.addVariableToContext("source", campaign.getSource());
		scraper.addVariableToContext("includedConfigs", input.getIncludedConfigs());
		scraper.addVariableToContext("applicationHost", configurationParameters.getApplicationHost());
		scraper.addVariableToContext("applicationContextPath", configurationParameters.getApplicationContextPath());
		scraper.addVariableToContext("internalApplicationHost", configurationParameters.getInternalApplicationHost());
        scraper.addVariableToContext("internalApplicationContextPath", configurationParameters.getInternalApplicationContextPath());
        // Carries the task author as username with an empty password.
        scraper.addVariableToContext("userInternalCredentials", new Credentials(input.getAuthor(), ""));
        scraper.addVariableToContext("dorsadexAccessKey", configurationParameters.getDorsadexAccessKey());
        scraper.addVariableToContext("dorsadexSecretKey", configurationParameters.getDorsadexSecretKey());

		scraper.addVariableToContext("s3EndpointUrl", configurationParameters.getS3EnpointUrl());
		scraper.addVariableToContext("s3AccessKey", configurationParameters.getS3AccessKey());
		scraper.addVariableToContext("s3SecretKey", configurationParameters.getS3SecretKey());

		scraper.addVariableToContext("s3SignerType", configurationParameters.getS3SignerType());
		scraper.addVariableToContext("s3KeyMap", configurationParameters.getS3KeyMap());

		scraper.addVariableToContext("automationAppUrl", configurationParameters.getAutomationUrl());
		scraper.addVariableToContext("automationUser", configurationParameters.getAutomationUser());
		scraper.addVariableToContext("automationPassword", configurationParameters.getAutomationPassword());

		scraper.addVariableToContext("automlServicesEndpoint", configurationParameters.getAutomlServicesEndpoint());
		scraper.addVariableToContext("automlServicesUsername", configurationParameters.getAutomlServicesUsername());
		scraper.addVariableToContext("automlServicesPassword", configurationParameters.getAutomlServicesPassword());

		scraper.addVariableToContext("seleniumDriverRegistry", seleniumDriverPool);
		scraper.addVariableToContext("applicationResourceUrl", configurationParameters.getApplicationResourceUrl());
		scraper.addVariableToContext("securityProviderMap", configurationParameters.getSecurityProviderMap());

		scraper.addVariableToContext("rpaBotRelayPort", configurationParameters.getRpaBotRelayPort());
		scraper.addVariableToContext("rpaBotAgentPort", configurationParameters.getRpaBotAgentPort());
		scraper.addVariableToContext("recorderImagesBucket", configurationParameters.getRecorderImagesBucket());
		scraper.addVariableToContext("machineConfigText", input.getDorsaTixTaskItem().getCampaignDto().getMachineConfig());
		
		// The same OCR URL is exposed under two variable names.
		scraper.addVariableToContext("sysOcrApiUrl", configurationParameters.getOcrApiUrl());
		scraper.addVariableToContext("ocrApiUrl", configurationParameters.getOcrApiUrl());
		scraper.addVariableToContext("ocrPoolingInterval", configurationParameters.getOcrCompletionPollingIntervalSeconds());
		scraper.addVariableToContext("ocrTimeoutInterval", configurationParameters.getOcrCompletionPollingTimeoutSeconds());
		scraper.addVariableToContext("jwtService", configurationParameters.getJwtService());
		scraper.addVariableToContext("jwtTokenReusePeriod", configurationParameters.getJwtTokenReusePeriodMinutes());
		scraper.addVariableToContext("workspaceApiInternalHost", configurationParameters.getWorkspaceApiInternalHost());
		scraper.addVariableToContext("__botExecutionConfig__", localDorsaTixTaskExecutorProperty);

		// The records map exists only when metrics are enabled. sendPluginsExecutionRecords sends
		// nothing when it is absent or empty.
		if (localDorsaTixTaskExecutorProperty.isCollectExecutionMetrics()) {
			scraper.addVariableToContext("pluginsExecutionRecords", new HashMap<String, PluginExecutionData>());
		}

		// Non-null after the one-argument executeDorsaTixTask or setServiceRegistry has run. It
		// is only null when the two-argument overload is called first. Then the registry is built
		// here and its service names are added to the script engine configuration.
		if (serviceRegistry == null) {
			serviceRegistry = initServiceRegistry(input);
			// update class loader
			ScriptEngineConfiguration scriptEngineConfiguration = scraper.getConfiguration().getScriptEngineConfiguration();
			// Rebuilds the configuration with the registry's service names added as classes.
			scraper.getConfiguration().setScriptEngineConfiguration(
					ScriptEngineConfiguration.builder(scriptEngineConfiguration)
							.withClasses(serviceRegistry.getRegisteredServicesNames())
							.build());
		}

		// Runs on every path, so scripts can always reach a registry.
		addServiceRegistryToScriptContext(scraper, serviceRegistry);
	}

	public BotTaskServiceRegistry getServiceRegistry() {
		return serviceRegistry;
	}

	/**
	 * A registry set here before the two-argument overload stops the lazy build. The next
	 * one-argument call replaces it.
	 */
	public void setServiceRegistry(BotTaskServiceRegistry serviceRegistry) {
		this.serviceRegistry = serviceRegistry;
	}

	/**
	 * Both the beanshell and groovy engines get the same registry under the same variable name.
	 */
	private void addServiceRegistryToScriptContext(Scraper scraper, BotTaskServiceRegistry serviceRegistry) {
		scraper.getScriptEngine("beanshell").setVariable("dorsadex_bot_task_service_registry",
				serviceRegistry);
		scraper.getScriptEngine("groovy").setVariable("dorsadex_bot_task_service_registry",
				serviceRegistry);
	}

	/**
	 * The socket, connection manager and connection timeouts all come from the executor
	 * properties.
	 */
	private void setDefaultHttpClientParameters(HttpClient client) {
		client.getParams().setSoTimeout(localDorsaTixTaskExecutorProperty.getSocketTimeout());

		client.getParams().setConnectionManagerTimeout(localDorsaTixTaskExecutorProperty.getConnectionManagerTimeout());
		HttpConnectionManager httpConnectionManager = client.getHttpConnectionManager();
		// Drops idle connections left from earlier use of this client before the task starts.
		httpConnectionManager.closeIdleConnections(0);

		client.getHttpConnectionManager().getParams().setConnectionTimeout(localDorsaTixTaskExecutorProperty.getConnectionTimeout());
	}

	private void proxyScraper(Scraper scraper, ProxySettingsDto proxySettings) {
		Integer port = proxySettings.getPort();
		// Without a port, the one-argument setHttpProxy is used.
		if (port == null) {
			scraper.getHttpClientManager().setHttpProxy(proxySettings.getServer());
		} else {
			scraper.getHttpClientManager().setHttpProxy(proxySettings.getServer(), port);
		}

		// Credentials are set only when both username and password are present.
		if (proxySettings.getUsername() != null && proxySettings.getPassword() != null) {
			scraper.getHttpClientManager().setHttpProxyCredentials(proxySettings.getUsername(), proxySettings.getPassword(),
				null, null);
		}
	}

	/**
	 * Adds each submitted value to the context under its mapped name, then adds all of them
	 * together as "__taskInputMap". For example, with mapping {col1=firstName}, the value of col1
	 * becomes the variable firstName.
	 */
	private void putHitSubmissionDataItemMap(Scraper scraper, HitSubmissionDataItemDto hitSubmissionDataItem,
			CampaignDto campaign, RunDto run) {

		List<HitSubmissionDataItemValueDto> values = hitSubmissionDataItem.getItemValueList();
		final String campaignUuid = campaign.getUuid();
		Map<String, Map<String, String>> mapping = run.getCampaignMapping(campaignUuid);
		// The run's campaign mapping is looked up by campaign UUID, and the inner map by the same
		// UUID. A null inner map leaves every name unchanged.
		Map<String, String> mappingMap = mapping.get(campaignUuid);
		Map<String, String> inputMap = new LinkedHashMap<>();

		for (HitSubmissionDataItemValueDto value : values) {
			String valueName = value.getName();
			String nameFromMappingMap = getNameFromMappingMap(mappingMap, valueName);
			checkReservedVariableUsage(scraper, nameFromMappingMap);

			scraper.addVariableToContext(nameFromMappingMap, value.getValue());
			// If two values map to the same name, the later one replaces the earlier one in this
			// ordered map.
			inputMap.put(nameFromMappingMap, value.getValue());
		}

		// Keeps the mapped inputs in submission order so scripts can read them as one map.
		scraper.addVariableToContext("__taskInputMap", inputMap);
	}

	/**
	 * The warning goes to the logger stored in the context under "log", which must be an SLF4J
	 * Logger.
	 */
	private void checkReservedVariableUsage(Scraper scraper, String variableName) {
		if (DorsaTixConstants.matchConstant(variableName)) {
			Logger log = (Logger) scraper.getContext().get("log");
			log.warn(RESERVED_VARIABLE_NAME_WARNING, variableName);
		}
	}

	/**
	 * Puts the prev data items into scraper context.<br>
	 * (!) If list of data items for the same name contains one item, it is added
	 * as item value string, otherwise (if more than one) - as list of item
	 * values.
	 *
	 * @param scraper
	 *            the scraper
	 * @param prevData
	 *            the prev data items
	 */
	private void putPrevDataItems(Scraper scraper, PreviousData prevData) {
		// Each approved answer list becomes one context variable named by its key.
		Map<String, List<String>> approvedAnswers = prevData.getApprovedAnswers();

		for (Map.Entry<String, List<String>> entry : approvedAnswers.entrySet()) {
			String key = entry.getKey();
			checkReservedVariableUsage(scraper, key);

			List<String> list = entry.getValue();
			// An empty list adds no variable at all.
			if (list.size() == 1) {
				scraper.addVariableToContext(key, list.get(0));
			} else if (list.size() > 1) {
				scraper.addVariableToContext(key, list);
			}
		}
	}

	/**
	 * Falls back to the original name when there is no mapping or the name has no entry.
	 */
	private String getNameFromMappingMap(Map<String, String> mappingMap, String valueName) {
		if (mappingMap == null)
			return valueName; // no mapping
		String mappedName = mappingMap.get(valueName);
		if (mappedName != null) {
			return mappedName;
		}

		return valueName;
	}

	/**
	 * for more readable message output
	 */
	private String getLoggingPrefix(DorsaTixTaskItem dorsaTixTaskItem) {
		// With HIT id H1, the prefix is "{Task Id: H1} ".
		return "{Task Id: " + dorsaTixTaskItem.getSubmission().getAwsHitId() + "} ";
	}

	/**
	 * Passed to PoolableScraperConfiguration when the scraper configuration is created.
	 */
	private Map<String, Object> createScraperRuntimeConfigVariables() {
		Map<String, Object> result = new HashMap<>();
		result.put("cacheableScript", localDorsaTixTaskExecutorProperty.isScriptsCacheAvaliable());
		result.put("cacheExpireTime", localDorsaTixTaskExecutorProperty.getCacheExpireTime());
		return result;
	}

	private DorsaTixTaskItem processTaskItem(DorsatixTaskInput input) {
		DorsaTixTaskItem dorsaTixTaskItem = input.getDorsaTixTaskItem();
		String campaignName = dorsaTixTaskItem.getRun().getCampaignName();
		String escapedCampaignName = StringEscapeUtils.escapeSql(campaignName);
		dorsaTixTaskItem.getRun().setCampaignName(escapedCampaignName);

		return dorsaTixTaskItem;
	}

	/**
	 * Called from the finally block, so records are sent after both success and failure. A send
	 * error is only logged, so it never replaces the task's result or exception.
	 */
	private void sendPluginsExecutionRecords(ScraperContext context) {
        final Map<String, PluginExecutionData> pluginsTracking =
				(Map<String, PluginExecutionData>) DorsaTixUtil
						.getTypedPropertyValue(context, "pluginsExecutionRecords");
		if (MapUtils.isNotEmpty(pluginsTracking)) {
			// The connection properties are read from the scraper context, not from the task
			// input.
			WebServiceConnectionProperties connectionProperties = DorsaTixUtil.createBaseConnectionProperties(context);
			IPluginRecordingServiceClient clientService = CachedWebServiceFactory.getInstance().getOrCreatePluginRecordingServiceClient(connectionProperties);
			List<PluginExecutionData> pluginsRecords = new ArrayList<>(pluginsTracking.values());
			BotPluginsExecutionLogDTO pluginsExecutionsDto = new BotPluginsExecutionLogDTO.Builder()
					.pluginExecutionData(pluginsRecords).build();
			try {
				clientService.sendPluginExecutionData(pluginsExecutionsDto);
			} catch (Exception exc) {
				logger.error("Exception during plugins execution logging", exc);
			}
		}
	}
}
