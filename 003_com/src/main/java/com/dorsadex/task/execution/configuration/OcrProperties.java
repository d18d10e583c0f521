/*
 * Binds the OCR service base URL and the completion-polling interval and timeout, both in seconds.
 * It also binds a JWT cache token reuse period in minutes. Each value is marked @Secret and has no
 * default.
 */
package com.dorsadex.task.execution.configuration;

import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OcrProperties {

    /**
     * This is public so other code can use the same property key that builds the placeholder
     * below.
     */
    public static final String OCR_URL = "ocr.api.base_url";

    /**
     * The placeholder is assembled from OCR_URL, giving "${ocr.api.base_url}".
     */
    @Value("${" + OCR_URL + "}")
    @Secret
    private String apiBaseUrl;

    /**
     * Defines interval (in seconds) between completion checks
     */
    @Value("${ocr.completion_polling.interval.seconds}")
    @Secret
    private int completionPollingIntervalSeconds;

    /**
     * Defines timeout (in seconds)
     */
    @Value("${ocr.completion_polling.timeout.seconds}")
    @Secret
    private int completionPollingTimeoutSeconds;


    /**
     * This comes from a jwt.* key, not an ocr.* one. A non-numeric value fails int conversion and
     * the bean is not created.
     */
    @Value("${jwt.cache.token_reuse_period.minutes}")
    @Secret
    private int tokenReusePeriodMinutes;

    public int getCompletionPollingTimeoutSeconds() {
        return completionPollingTimeoutSeconds;
    }

    public int getCompletionPollingIntervalSeconds() {
        return completionPollingIntervalSeconds;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public int getTokenReusePeriodMinutes() {
        return tokenReusePeriodMinutes;
    }

}
