/*
 * Starts a training run for a model artifact. It reads model-id, model-artifact-id, fields and
 * optional parameters, builds a start-training request and sends it through a client that the base
 * class builds for each run. The outcome becomes a status/body node: service exceptions keep their
 * own status and message, and every other exception is reported as bad gateway with its text.
 */
package com.dorsadex.dorsatix.plugin.automl;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.google.common.collect.ImmutableMap;
import com.dorsadex.spa.automl.client.AutoMlServicesClient;
import com.dorsadex.spa.automl.client.dto.AutoMlResponse;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingRequest;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingResponse;
import com.dorsadex.spa.automl.client.exception.AutoMlServicesException;
import com.dorsadex.utils.gson.GsonUtils;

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

@MachinePlugin
public class AutoMlTrainStartPlugin extends AutoMlAbstractPlugin {

	private static final Logger logger = LoggerFactory.getLogger(AutoMlTrainStartPlugin.class);

	private static final String PLUGIN_NAME = "automl-train-start";

	private static final String MODEL_ID_ATTRIBUTE = "model-id";
	private static final String MODEL_ARTIFACT_ID_ATTRIBUTE = "model-artifact-id";
	private static final String FIELDS_ATTRIBUTE = "fields";
	private static final String PARAMETERS_ATTRIBUTE = "parameters";
	private static final String OUT_FIELD_RESULT = "result";


	@Override
	public String[] getValidAttributes() {
		String[] baseAttributes = super.getValidAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE, MODEL_ARTIFACT_ID_ATTRIBUTE, FIELDS_ATTRIBUTE, PARAMETERS_ATTRIBUTE});
	}

	/**
	 * Beyond version, the required attributes are model-id, model-artifact-id and fields;
	 * parameters stays optional.
	 */
	@Override
	public String[] getRequiredAttributes() {
		String[] baseAttributes = super.getRequiredAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE, MODEL_ARTIFACT_ID_ATTRIBUTE, FIELDS_ATTRIBUTE});
	}

	@Override
	public String getName() {
		return PLUGIN_NAME;
	}

	@Override
	protected Variable executeAutoMlPlugin(Scraper scraper, ScraperContext context) {
		Instant start = Instant.now();

		String responseStatus;
		Object responseBody;
		try {
			// Absent ids are turned into empty strings, so the request builder is never given null
			// ids.
			String modelId = CommonUtil.nvl(evaluateAttribute(MODEL_ID_ATTRIBUTE, scraper), "");
			String artifactId = CommonUtil.nvl(evaluateAttribute(MODEL_ARTIFACT_ID_ATTRIBUTE, scraper), "");
			StartTrainingRequest request = StartTrainingRequest.builder()
					.id(modelId)
					.artifactId(artifactId)
					.parameters(getParametersMap(scraper, context))
					.build();
			// Each call carries the bpInstanceUuid and a newly generated correlation id. The
			// correlation id reported in the result is read back from the response metadata, not
			// taken from the generated value.
			String bpInstanceUuid = getBpInstanceUuid(context);
			AutoMlServicesClient autoMlServicesClient = initAutoMlServicesClient(scraper, context);
			AutoMlResponse<StartTrainingResponse> response = autoMlServicesClient.trainStart(bpInstanceUuid, generateCorrelationId(), request);

			responseStatus = HttpStatus.OK.toString();
			// ImmutableMap rejects null values, so a null correlation id or body throws here and
			// is reported through the generic catch as bad gateway.
			responseBody = ImmutableMap.of(OUT_FIELD_CORRELATION_ID, response.getMetaData().getCorrelationId(),	OUT_FIELD_RESULT, response.getBody());
		} catch (AutoMlServicesException e) {
			logger.error("Error during start model train request: automl services exception.", e);
			responseStatus = String.valueOf(e.getStatus());
			responseBody = e.getMessage();
		} catch (Exception e) {
			logger.error("Error during start model train request: plugin exception.", e);
			responseStatus = HttpStatus.BAD_GATEWAY.toString();
			responseBody = e.toString();
		}

		return buildResult(responseStatus, responseBody, start, context);
	}

	/**
	 * Merges the fields attribute into the parsed parameters under the key fields, overwriting any
	 * fields entry the JSON already had. For example, parameters {"mode":"fast"} with fields x
	 * gives {"mode":"fast","fields":"x"}.
	 */
	private Map<String, Object> getParametersMap(Scraper scraper, ScraperContext context) {
		String params = CommonUtil.nvl(evaluateAttribute(PARAMETERS_ATTRIBUTE, scraper), "");
		Map<String, Object> paramsMap = GsonUtils.GSON.fromJson(params, GsonUtils.TYPE_MAP_STRING_OBJECT);
		// A null parse result, as with an absent attribute, is replaced by a mutable map, because
		// the fields entry is put into it on the next lines.
		if (paramsMap == null) {
			paramsMap = new HashMap<>();
		}
		String fields = CommonUtil.nvl(evaluateAttribute(FIELDS_ATTRIBUTE, scraper), "");
		paramsMap.put(FIELDS_ATTRIBUTE, fields);
		return paramsMap;
	}
}
