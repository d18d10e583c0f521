/*
 * Shared base for the AutoML plugins: executePlugin first checks that the automlServicesEndpoint
 * property is set and only then hands control to the subclass's executeAutoMlPlugin. Each subclass
 * builds a client for the run with initAutoMlServicesClient and sends its request with a fresh
 * correlation id. It then passes the outcome to buildResult, which wraps it in a JSON node holding
 * a status and a body.
 */
package com.dorsadex.dorsatix.plugin.automl;

import com.zallero.crowdcontrol.dorsatix.plugin.PluginExecutionLoggable;
import com.zallero.crowdcontrol.dorsatix.plugin.automation.AutomationPluginUtil;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.dorsadex.spa.automl.client.AutoMlServicesClient;
import com.dorsadex.spa.automl.client.AutoMlServicesClientFactory;
import com.dorsadex.spa.automl.client.AutoMlServicesConnectionConfig;
import com.dorsadex.utils.gson.GsonUtils;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public abstract class AutoMlAbstractPlugin extends DorsaTixPlugin implements PluginExecutionLoggable {

	private static final String PLUGIN_VERSION_ATTRIBUTE = "version";
	private static final String TIMEOUT_ATTRIBUTE = "timeout";

	/**
	 * Output keys shared by the subclass results: status and body are always present, and
	 * correlationId appears only inside the body of a successful call.
	 */
	protected static final String OUT_FIELD_STATUS = "status";
	protected static final String OUT_FIELD_BODY = "body";
	protected static final String OUT_FIELD_CORRELATION_ID = "correlationId";


	public String[] getValidAttributes() {
		return new String[]{
				PLUGIN_VERSION_ATTRIBUTE,
				TIMEOUT_ATTRIBUTE
		};
	}

	@Override
	public String[] getRequiredAttributes() {
		return new String[]{PLUGIN_VERSION_ATTRIBUTE};
	}

	/**
	 * Final, so the endpoint check always runs before subclass code. The check throws outside the
	 * subclasses' try blocks, so a missing endpoint propagates as an exception instead of becoming
	 * a status result.
	 */
	@Override
	public final Variable executePlugin(Scraper scraper, ScraperContext context) {
		checkAutoMlServicesConfiguration(context);
		return executeAutoMlPlugin(scraper, context);
	}

	protected abstract Variable executeAutoMlPlugin(Scraper scraper, ScraperContext context);

	protected void checkAutoMlServicesConfiguration(ScraperContext context) {
		String endpoint = DorsaTixUtil.getPropertyValue(context, "automlServicesEndpoint");
		if (StringUtils.isBlank(endpoint)) {
			throw new IllegalStateException("AutoML services endpoint is not provided.");
		}
	}

	protected AutoMlServicesClient initAutoMlServicesClient(Scraper scraper, ScraperContext context) {
		String endpoint = DorsaTixUtil.getPropertyValue(context, "automlServicesEndpoint");
		String user = DorsaTixUtil.getPropertyValue(context, "automlServicesUsername");
		String password = DorsaTixUtil.getPropertyValue(context, "automlServicesPassword");

		AutoMlServicesConnectionConfig.Builder connectionConfigBuilder;
		// A username that is non-empty but blank, such as a single space, still selects basic
		// authentication, because this branch tests isEmpty while the endpoint check tests
		// isBlank.
		if (StringUtils.isEmpty(user)) {
			connectionConfigBuilder = AutoMlServicesConnectionConfig.withoutAuthentication(endpoint);
		} else {
			connectionConfigBuilder = AutoMlServicesConnectionConfig.withBasicAuthentication(endpoint, user, password);
		}

		// The timeout attribute defaults to 0 when absent, and the same value is passed for both
		// timeout arguments; retries are disabled for every client built here.
		int timeout = getTimeout(scraper);
		AutoMlServicesConnectionConfig connectionConfig = connectionConfigBuilder.withoutRetry()
				.withTimeout(timeout, timeout).build();
		return AutoMlServicesClientFactory.create(connectionConfig);
	}

	protected UUID generateCorrelationId() {
		return UUID.randomUUID();
	}

	/**
	 * Serializes a two-entry map to JSON and logs a success entry with the start instant.
	 * Subclasses call it on their error paths too, so the entry is written for every result that
	 * gets built.
	 */
	protected Variable buildResult(String status, Object body, Instant start, ScraperContext context) {
		Map<String, Object> result = new HashMap<>();
		result.put(OUT_FIELD_STATUS, status);
		result.put(OUT_FIELD_BODY, body);
		Variable extractResult = new NodeVariable(GsonUtils.GSON.toJson(result));
		logPluginSuccessExecution(context, start);

		return extractResult;
	}

	String getBpInstanceUuid(ScraperContext context) {
		return AutomationPluginUtil.getBpInstanceUuid(context);
	}


	private int getTimeout(Scraper scraper) {
		return evaluateAttributeAsInteger(TIMEOUT_ATTRIBUTE, 0, scraper);
	}
}
