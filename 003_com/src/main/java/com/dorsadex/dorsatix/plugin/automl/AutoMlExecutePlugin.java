/*
 * Deprecated plugin that runs a model on a document. It reads model-id, document and optional
 * parameters JSON, sends one execute request through a freshly built client, and returns the base
 * class's status/body node. Service exceptions keep their own status and message. Any other
 * exception is reported as a bad-gateway status with the exception text.
 */
package com.dorsadex.dorsatix.plugin.automl;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.google.common.collect.ImmutableMap;
import com.dorsadex.spa.automl.client.AutoMlServicesClient;
import com.dorsadex.spa.automl.client.dto.AutoMlResponse;
import com.dorsadex.spa.automl.client.dto.models.ExecuteRequest;
import com.dorsadex.spa.automl.client.dto.models.ExecuteResponse;
import com.dorsadex.spa.automl.client.exception.AutoMlServicesException;
import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.dorsatix.notification.DeprecatedFunctionalityLogger;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

@DeprecatedMachinePlugin("automl-execute")
public class AutoMlExecutePlugin extends AutoMlAbstractPlugin {

	private static final Logger logger = LoggerFactory.getLogger(AutoMlExecutePlugin.class);

	public static final String PLUGIN_NAME = "automl-execute";

	private static final String MODEL_ID_ATTRIBUTE = "model-id";
	private static final String DOCUMENT_ATTRIBUTE = "document";
	private static final String PARAMETERS_ATTRIBUTE = "parameters";
	private static final String OUT_FIELD_RESULT = "result";


	/**
	 * Adds model-id, document and parameters to the base version and timeout attributes; of these,
	 * version, model-id and document are required.
	 */
	@Override
	public String[] getValidAttributes() {
		String[] baseAttributes = super.getValidAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE, DOCUMENT_ATTRIBUTE, PARAMETERS_ATTRIBUTE});
	}

	@Override
	public String[] getRequiredAttributes() {
		String[] baseAttributes = super.getRequiredAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE, DOCUMENT_ATTRIBUTE});
	}

	@Override
	public String getName() {
		return PLUGIN_NAME;
	}

	@Override
	public Variable executeAutoMlPlugin(Scraper scraper, ScraperContext context) {
		// Taken first, so the logged duration covers attribute evaluation, client creation and the
		// remote call.
		Instant start = Instant.now();
		// Every run logs a deprecation notice before doing any other work.
		DeprecatedFunctionalityLogger.logDeprecatedPlugin(getName(), context);

		String responseStatus;
		Object responseBody;
		try {
			// A missing model-id or document is turned into an empty string rather than null.
			String modelId = CommonUtil.nvl(evaluateAttribute(MODEL_ID_ATTRIBUTE, scraper), "");
			ExecuteRequest request = ExecuteRequest.builder()
					.document(CommonUtil.nvl(evaluateAttribute(DOCUMENT_ATTRIBUTE, scraper), ""))
					.parameters(getParametersMap(scraper))
					.build();
			String bpInstanceUuid = getBpInstanceUuid(context);
			AutoMlServicesClient autoMlServicesClient = initAutoMlServicesClient(scraper, context);
			AutoMlResponse<ExecuteResponse> executeResponse = autoMlServicesClient.modelExecute(bpInstanceUuid, generateCorrelationId(), modelId, request);

			responseStatus = HttpStatus.OK.toString();
			// Guava's ImmutableMap rejects null values, so a null correlation id or body falls
			// into the generic catch and is reported as bad gateway.
			responseBody = ImmutableMap.of(OUT_FIELD_CORRELATION_ID, executeResponse.getMetaData().getCorrelationId(),	OUT_FIELD_RESULT, executeResponse.getBody());
		} catch (AutoMlServicesException e) {
			logger.error("Error during model execute request: automl services exception.", e);
			responseStatus = String.valueOf(e.getStatus());
			responseBody = e.getMessage();
		} catch (Exception e) {
			logger.error("Error during model execute request: plugin exception.", e);
			responseStatus = HttpStatus.BAD_GATEWAY.toString();
			responseBody = e.toString();
		}

		return buildResult(responseStatus, responseBody, start, context);
	}

	/**
	 * A missing parameters attribute becomes an empty string. Whenever parsing yields null, an
	 * empty mutable map is returned, so the request always carries a map. Malformed JSON throws
	 * here and ends up in the generic catch of executeAutoMlPlugin.
	 */
	private Map<String, Object> getParametersMap(Scraper scraper) {
		String params = CommonUtil.nvl(evaluateAttribute(PARAMETERS_ATTRIBUTE, scraper), "");
		Map<String, Object> paramsMap = GsonUtils.GSON.fromJson(params, GsonUtils.TYPE_MAP_STRING_OBJECT);
		return paramsMap == null ? new HashMap<>() : paramsMap;
	}
}
