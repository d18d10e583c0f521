/*
 * Runs the task-start step of a script. It evaluates the step's attributes, builds a CreateTaskDTO
 * from them and POSTs it to the task-creation endpoint, accepting JSON back. executePlugin drives
 * the flow: buildCreateTaskDTO does the attribute work, and callRemoteService sends the request
 * through a REST template from a shared factory. A 200 reply's body is returned as a NodeVariable,
 * and any other status becomes a PluginException. An HTTP client error is rewritten into a
 * PluginException carrying the server's detailed message when the error body can be read.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.task;

import com.zallero.crowdcontrol.dorsatix.connection.BaseRestErrorResponse;
import com.zallero.crowdcontrol.dorsatix.connection.StatefulRestTemplate;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.model.RestRequestExchangeModel;
import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.service.CachedRestTemplatesFactory;
import com.dorsadex.utils.security.Credentials;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.apache.ws.security.util.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public class TaskStartPlugin extends DorsaTixPlugin {

    private static final Logger logger = LoggerFactory.getLogger(TaskStartPlugin.class);

    /**
     * One factory instance is shared by every execution; callRemoteService asks it for a template
     * matching each call's connection properties.
     */
    private static final CachedRestTemplatesFactory REST_TEMPLATES_FACTORY = CachedRestTemplatesFactory.getInstance();

    /**
     * Attribute names as written on the step. Each feeds one CreateTaskDTO field, and encoding
     * also picks the charset for the main and gold data.
     */
    private static final String ATTRIBUTE_CAMPAIGN_UUID = "campaign-uuid";
    private static final String ATTRIBUTE_MAIN_DATA = "main-data";
    private static final String ATTRIBUTE_WORKFORCE_UUID = "workforce-uuid";
    private static final String ATTRIBUTE_QUALIFICATION_RUN = "qualification-run";
    private static final String ATTRIBUTE_QUALIFICATION_TRAINING = "qualification-training";
    private static final String ATTRIBUTE_FILE_SEPARATOR = "file-separator";
    private static final String ATTRIBUTE_BLOCK_SIZE = "block-size";
    private static final String ATTRIBUTE_SKIP_BAD_LINES = "skip-bad-lines";
    private static final String ATTRIBUTE_TASK_DISPLAY_PRIORITY = "task-display-priority";
    private static final String ATTRIBUTE_DUE_DATE = "due-date";
    private static final String ATTRIBUTE_USE_GOLD_BUCKET = "use-gold-bucket";
    private static final String ATTRIBUTE_GOLD_RUN = "gold-run";
    private static final String ATTRIBUTE_GOLD_DATA = "gold-data";
    private static final String ATTRIBUTE_GOLD_PERCENTAGE = "gold-percentage";
    private static final String ATTRIBUTE_GOLD_BUCKET_REPEATED = "gold-bucket-repeated";
    private static final String ATTRIBUTE_GOLD_BUCKET_BLOCK_SIZE = "gold-bucket-block-size";
    private static final String ATTRIBUTE_GOLD_REPEATED = "gold-repeated";
    private static final String ATTRIBUTE_ENCODING = "encoding";
    private static final String ATTRIBUTE_TAGS = "tags";
    private static final String ATTRIBUTE_EXPIRATION_DATA = "expiration-data";
    private static final String ATTRIBUTE_CUSTOM_ATTRIBUTES = "custom-attributes";
    private static final String ATTRIBUTE_STREAM_TYPE = "stream-type";
    private static final String ATTRIBUTE_STREAM_VALUE = "stream-value";
    private static final String ATTRIBUTE_STREAM_THRESHOLD = "stream-threshold";
    private static final String ATTRIBUTE_AUTOMATION_TRAINING = "automation-training";

    private static final String TASK_START_URL = "/internal-api/v2/dorsadex/internal/task/file";

    @Override
    public String getName() {
        return "task-start";
    }

    @Override
    public String[] getRequiredAttributes() {
        // Only these two must be present. For the typed attributes, the nullable helpers below
        // turn an absent one into null rather than a default.
        return new String[]{ATTRIBUTE_CAMPAIGN_UUID, ATTRIBUTE_MAIN_DATA};
    }

    /**
     * Names every attribute that buildCreateTaskDTO reads, the two required ones included, so the
     * two lists must stay in step when an attribute is added.
     */
    public String[] getValidAttributes() {
        return new String[]{
                ATTRIBUTE_CAMPAIGN_UUID,
                ATTRIBUTE_MAIN_DATA,
                ATTRIBUTE_STREAM_TYPE,
                ATTRIBUTE_STREAM_VALUE,
                ATTRIBUTE_STREAM_THRESHOLD,
                ATTRIBUTE_WORKFORCE_UUID,
                ATTRIBUTE_QUALIFICATION_RUN,
                ATTRIBUTE_QUALIFICATION_TRAINING,
                ATTRIBUTE_FILE_SEPARATOR,
                ATTRIBUTE_BLOCK_SIZE,
                ATTRIBUTE_SKIP_BAD_LINES,
                ATTRIBUTE_TASK_DISPLAY_PRIORITY,
                ATTRIBUTE_DUE_DATE,
                ATTRIBUTE_USE_GOLD_BUCKET,
                ATTRIBUTE_GOLD_RUN,
                ATTRIBUTE_GOLD_DATA,
                ATTRIBUTE_GOLD_PERCENTAGE,
                ATTRIBUTE_GOLD_BUCKET_REPEATED,
                ATTRIBUTE_GOLD_BUCKET_BLOCK_SIZE,
                ATTRIBUTE_GOLD_REPEATED,
                ATTRIBUTE_ENCODING,
                ATTRIBUTE_TAGS,
                ATTRIBUTE_EXPIRATION_DATA,
                ATTRIBUTE_CUSTOM_ATTRIBUTES,
                ATTRIBUTE_AUTOMATION_TRAINING
        };
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        logger.debug("Executing TaskStartPlugin...");

        // Built outside the try, so failures while evaluating attributes, such as an unknown
        // charset name reaching Charset.forName, escape without the reason rewriting below.
        CreateTaskDTO requestBody = buildCreateTaskDTO(scraper, context);

        logger.debug("Start task request : {}", requestBody);
        try {
            ResponseEntity<String> response = callRemoteService(context, requestBody);
            HttpStatusCode statusCode = response.getStatusCode();
            // Only exactly 200 counts as success; a 201 or 204 reply also ends in a
            // PluginException naming the campaign and the code.
            if (!HttpStatus.OK.equals(statusCode)) {
                throw new PluginException("Failed to start run for campaignUuid = " + requestBody.getCampaignUuid() + ", response code = " + statusCode);
            }
            String responseBody = response.getBody();
            logger.debug("TaskStartPlugin response: {}", responseBody);
            return new NodeVariable(responseBody);
        } catch (HttpClientErrorException e) {
            // Only client errors are rewritten here; other exception types pass through as thrown.
            throw convertToExceptionWithReasonMessage(e);
        }
    }

    /**
     * Returns the exception rather than throwing it, so the caller does the throw. It reads the
     * error body as a BaseRestErrorResponse with Gson and wraps the detailed message in a
     * PluginException. If parsing yields null, as Gson does for an empty body, or throws, the
     * original exception is returned so its status and body are not lost.
     */
    private RuntimeException convertToExceptionWithReasonMessage(HttpClientErrorException originalException) {
        RuntimeException res = originalException;
        try {
            String responseBody = originalException.getResponseBodyAsString();
            BaseRestErrorResponse error = GsonUtils.GSON.fromJson(responseBody, BaseRestErrorResponse.class);
            if (error == null) {
                return res;
            }
            return new PluginException("Failed to start task : \"" + error.getDetailedMessage() + "\"");
        } catch (Exception e) {
            // Malformed JSON lands here. It is logged only at debug level, since the original
            // exception still reaches the caller.
            logger.debug("Failed to guess reason: '{}'. So using original exception", e.getMessage());
            return res;
        }
    }

    private ResponseEntity<String> callRemoteService(ScraperContext context, CreateTaskDTO requestBody) {
        // Connection settings are rebuilt from the context on each call, so the factory sees the
        // current context's values.
        WebServiceConnectionProperties connectionProperties = DorsaTixUtil.createBaseConnectionProperties(context);
        StatefulRestTemplate statefulRestTemplate = REST_TEMPLATES_FACTORY.getRestTemplate(connectionProperties);
        // Builds a POST of the DTO that accepts JSON. The anonymous ParameterizedTypeReference
        // subclass captures String as its type argument, so the reply body is read as plain text.
        return statefulRestTemplate.exchange(RestRequestExchangeModel.newBuilder()
                .serviceUrl(TASK_START_URL)
                .method(HttpMethod.POST)
                .entity(requestBody)
                .contentType(null)
                .acceptType(MediaType.APPLICATION_JSON)
                .responseType(new ParameterizedTypeReference<String>() {
                })
                .build());
    }

    private CreateTaskDTO buildCreateTaskDTO(Scraper scraper, ScraperContext context) {
        CreateTaskDTO createTaskDTO = new CreateTaskDTO();

        createTaskDTO.setCampaignUuid(evaluateAttribute(ATTRIBUTE_CAMPAIGN_UUID, scraper));
        String mainData = evaluateAttribute(ATTRIBUTE_MAIN_DATA, scraper);
        // Read before either data attribute because both the main and gold data are turned into
        // bytes with it.
        String encoding = evaluateAttribute(ATTRIBUTE_ENCODING, scraper);
        // The value can still be null here, and then mainData stays null. The bytes use the
        // encoding attribute, or UTF-8 (the service's default) when it is absent or blank.
        if (mainData != null) {
            // Worked example: main-data "ab" in UTF-8 becomes the bytes 0x61 0x62, which base64
            // turns into "YWI=".
            String encodedMainData = Base64.encode(getDataBytes(mainData, encoding));
            createTaskDTO.setMainData(encodedMainData);
        }
        createTaskDTO.setWorkforceUuid(evaluateAttribute(ATTRIBUTE_WORKFORCE_UUID, scraper));
        createTaskDTO.setQualificationRun(evaluateNullableAttributeAsBoolean(ATTRIBUTE_QUALIFICATION_RUN, scraper));
        createTaskDTO.setQualificationTraining(evaluateNullableAttributeAsBoolean(ATTRIBUTE_QUALIFICATION_TRAINING, scraper));
        createTaskDTO.setFileSeparator(evaluateAttribute(ATTRIBUTE_FILE_SEPARATOR, scraper));
        createTaskDTO.setBlockSize(evaluateNullableAttributeAsInteger(ATTRIBUTE_BLOCK_SIZE, scraper));
        createTaskDTO.setSkipBadLines(evaluateNullableAttributeAsBoolean(ATTRIBUTE_SKIP_BAD_LINES, scraper));
        // Goes into the text field dueDateString; the Calendar dueDate field is left null.
        createTaskDTO.setDueDateString(evaluateAttribute(ATTRIBUTE_DUE_DATE, scraper));
        createTaskDTO.setTaskDisplayPriority(evaluateAttribute(ATTRIBUTE_TASK_DISPLAY_PRIORITY, scraper));
        createTaskDTO.setUseGoldBucket(evaluateNullableAttributeAsBoolean(ATTRIBUTE_USE_GOLD_BUCKET, scraper));
        createTaskDTO.setGoldRun(evaluateNullableAttributeAsBoolean(ATTRIBUTE_GOLD_RUN, scraper));
        String goldData = evaluateAttribute(ATTRIBUTE_GOLD_DATA, scraper);
        if (goldData != null) {
            // Uses the same charset as the main data; there is no separate encoding attribute for
            // gold data.
            String encodedGoldData = Base64.encode(getDataBytes(goldData, encoding));
            createTaskDTO.setGoldData(encodedGoldData);
        }
        createTaskDTO.setGoldPercentage(evaluateNullableAttributeAsDouble(ATTRIBUTE_GOLD_PERCENTAGE, scraper));
        createTaskDTO.setGoldBucketRepeated(evaluateNullableAttributeAsBoolean(ATTRIBUTE_GOLD_BUCKET_REPEATED, scraper));
        createTaskDTO.setGoldBucketBlockSize(evaluateNullableAttributeAsInteger(ATTRIBUTE_GOLD_BUCKET_BLOCK_SIZE, scraper));
        createTaskDTO.setGoldRepeated(evaluateNullableAttributeAsBoolean(ATTRIBUTE_GOLD_REPEATED, scraper));
        // Evaluated a second time and stored as given, so an absent attribute leaves encoding null
        // in the DTO even though the bytes above were built as UTF-8.
        createTaskDTO.setEncoding(evaluateAttribute(ATTRIBUTE_ENCODING, scraper));
        createTaskDTO.setTags(evaluateAttribute(ATTRIBUTE_TAGS, scraper));
        createTaskDTO.setExpirationData(evaluateAttribute(ATTRIBUTE_EXPIRATION_DATA, scraper));
        createTaskDTO.setCustomAttributes(evaluateAttribute(ATTRIBUTE_CUSTOM_ATTRIBUTES, scraper));
        createTaskDTO.setStreamType(evaluateAttribute(ATTRIBUTE_STREAM_TYPE, scraper));
        createTaskDTO.setStreamValue(evaluateAttribute(ATTRIBUTE_STREAM_VALUE, scraper));
        createTaskDTO.setStreamThreshold(evaluateAttribute(ATTRIBUTE_STREAM_THRESHOLD, scraper));
        createTaskDTO.setAutomationTraining(evaluateNullableAttributeAsBoolean(ATTRIBUTE_AUTOMATION_TRAINING, scraper));

        // The author comes from the credentials in the context; no step attribute feeds it.
        Credentials credentials = DorsaTixUtil.getUserCredentials(context);
        createTaskDTO.setAuthor(credentials.getUsername());
        return createTaskDTO;
    }

    /**
     * Looks the attribute up once as text only to test whether it is present. An absent attribute
     * gives null, so the DTO can tell "not given" apart from false. A present value is evaluated
     * again through the inherited typed helper, with false as its fallback.
     */
    private Boolean evaluateNullableAttributeAsBoolean(String attributeName, Scraper scraper) {
        String stringValue = evaluateAttribute(attributeName, scraper);
        if (stringValue != null) {
            return evaluateAttributeAsBoolean(attributeName, false, scraper);
        }
        return null;
    }

    /**
     * Same pattern as the Boolean variant, with 0 as the typed fallback. An absent attribute still
     * yields null; for example, leaving out block-size sends null rather than 1.
     */
    private Integer evaluateNullableAttributeAsInteger(String attributeName, Scraper scraper) {
        String stringValue = evaluateAttribute(attributeName, scraper);
        if (stringValue != null) {
            return evaluateAttributeAsInteger(attributeName, 0, scraper);
        }
        return null;
    }

    /**
     * A null or blank encoding falls back to UTF-8. Any other name goes to Charset.forName, which
     * throws for an unknown or malformed name. For example, "é" becomes 0xC3 0xA9 under UTF-8 but
     * the single byte 0xE9 under ISO-8859-1.
     */
    private static byte[] getDataBytes(String data, String encoding) {
        return data.getBytes(StringUtils.isNotBlank(encoding) ? Charset.forName(encoding) : StandardCharsets.UTF_8);
    }

    /**
     * Same pattern again, with 0.0 as the typed fallback; it is used for gold-percentage.
     */
    private Double evaluateNullableAttributeAsDouble(String attributeName, Scraper scraper) {
        String stringValue = evaluateAttribute(attributeName, scraper);
        if (stringValue != null) {
            return evaluateAttributeAsDouble(attributeName, 0D, scraper);
        }
        return null;
    }
}
