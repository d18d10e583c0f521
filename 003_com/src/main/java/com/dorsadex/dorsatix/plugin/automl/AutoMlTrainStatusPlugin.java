/*
 * Queries the training status of a model. It reads model-id, sends one status request through a
 * client built for the run, and reduces the response body to its training status. The result node
 * carries that status with the response correlation id; on a service exception it carries the
 * service's status and message, and on any other exception bad gateway with the exception text.
 */
package com.dorsadex.dorsatix.plugin.automl;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.google.common.collect.ImmutableMap;
import com.dorsadex.spa.automl.client.AutoMlServicesClient;
import com.dorsadex.spa.automl.client.dto.AutoMlResponse;
import com.dorsadex.spa.automl.client.dto.trainings.Training;
import com.dorsadex.spa.automl.client.exception.AutoMlServicesException;

import java.time.Instant;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

@MachinePlugin
public class AutoMlTrainStatusPlugin extends AutoMlAbstractPlugin {

	private static final Logger logger = LoggerFactory.getLogger(AutoMlTrainStatusPlugin.class);

	private static final String PLUGIN_NAME = "automl-train-status";

	private static final String MODEL_ID_ATTRIBUTE = "model-id";
	private static final String PARAMETERS_ATTRIBUTE = "parameters";
	private static final String OUT_FIELD_TRAINING_STATUS = "trainingStatus";

	@Override
	public String[] getValidAttributes() {
		String[] baseAttributes = super.getValidAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE, PARAMETERS_ATTRIBUTE});
	}

	/**
	 * Only model-id is added to the required version attribute.
	 */
	@Override
	public String[] getRequiredAttributes() {
		String[] baseAttributes = super.getRequiredAttributes();
		return ArrayUtils.addAll(baseAttributes, new String[]{MODEL_ID_ATTRIBUTE});
	}

	@Override
	public String getName() {
		return PLUGIN_NAME;
	}

	@Override
	protected Variable executeAutoMlPlugin(Scraper scraper, ScraperContext context) {
		// Captured before any work, so the logged duration includes client creation and the remote
		// call.
		Instant start = Instant.now();

		String responseStatus;
		Object responseBody;
		try {
			// An absent model-id is sent as an empty string.
			String modelId = CommonUtil.nvl(evaluateAttribute(MODEL_ID_ATTRIBUTE, scraper), "");
			String bpInstanceUuid = getBpInstanceUuid(context);
			AutoMlServicesClient autoMlServicesClient = initAutoMlServicesClient(scraper, context);
			AutoMlResponse<Training> response = autoMlServicesClient.trainStatus(bpInstanceUuid, generateCorrelationId(), modelId);

			responseStatus = HttpStatus.OK.toString();
			// Only the training status is kept from the body. A null body throws here, as does a
			// null value passed to ImmutableMap, and the generic catch reports both as bad
			// gateway.
			responseBody = ImmutableMap.of(OUT_FIELD_CORRELATION_ID, response.getMetaData().getCorrelationId(),	OUT_FIELD_TRAINING_STATUS, response.getBody().getTrainingStatus());
		} catch (AutoMlServicesException e) {
			logger.error("Error during get model train status request: automl services exception.", e);
			responseStatus = String.valueOf(e.getStatus());
			responseBody = e.getMessage();
		} catch (Exception e) {
			logger.error("Error during get model train status request: plugin exception.", e);
			responseStatus = HttpStatus.BAD_GATEWAY.toString();
			responseBody = e.toString();
		}

		return buildResult(responseStatus, responseBody, start, context);
	}
}
