/*
 * Builds a Jackson module that gives BotTaskResultData short JSON keys without annotating the
 * class itself. One mixin renames the result's fields for writing and sends reading through
 * BotTaskResultData.Builder. The other binds the Builder's prefix-less setter methods to the same
 * keys. The module from createBotTaskResultDataModule must be registered on an ObjectMapper for
 * either direction to use these names.
 */
package com.dorsadex.spa.bot.bep.output.v1.conversion;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class JacksonBotTaskResultDataConversion {

    /**
     * Both mixins use these constants, so field names and builder inputs stay in step; changing a
     * value changes the wire format, and JSON written with the old key no longer fills that field.
     */
    private static final String ASSIGMENT_SUBMIT_TIME_KEY = "ast";
    private static final String SEND_RESULTS_TO_EXTERNAL_CONNECTOR_KEY = "srtec";
    private static final String SPLIT_RESULTS_KEY = "sr";
    private static final String QUESTIONS_KEY = "q";
    private static final String RELEASE_DATE_KEY  = "rd";

    private JacksonBotTaskResultDataConversion() {
    }

    public static SimpleModule createBotTaskResultDataModule() {
        final SimpleModule module = new SimpleModule("BotTaskResultData MixIn's");
        module.setMixInAnnotation(BotTaskResultData.class, BotTaskResultDataMixIn.class);
        module.setMixInAnnotation(BotTaskResultData.Builder.class, BotTaskResultDataBuilderMixIn.class);
        return module;
    }

    @JsonDeserialize(builder = BotTaskResultData.Builder.class)
    abstract static class BotTaskResultDataMixIn {
        @JsonProperty(ASSIGMENT_SUBMIT_TIME_KEY) private Date assignmentSubmitTime;
        @JsonProperty(SEND_RESULTS_TO_EXTERNAL_CONNECTOR_KEY) private Boolean sendResultToExternalConnector;
        @JsonProperty(SPLIT_RESULTS_KEY) private Boolean splitResults;
        @JsonProperty(QUESTIONS_KEY) private List<LinkedHashMap<String, List<String>>> questions;
        @JsonProperty(RELEASE_DATE_KEY) private Long releaseDate;
    }

    /**
     * withPrefix "" tells Jackson the setters are named after the property itself, e.g.
     * splitResults(...), and the default build method name matches Builder.build().
     */
    @JsonPOJOBuilder(withPrefix = "")
    interface BotTaskResultDataBuilderMixIn {
        @JsonProperty(ASSIGMENT_SUBMIT_TIME_KEY) BotTaskResultData.Builder assignmentSubmitTime(Date assignmentSubmitTime);
        @JsonProperty(SEND_RESULTS_TO_EXTERNAL_CONNECTOR_KEY) BotTaskResultData.Builder sendResultToExternalConnector(Boolean sendResultToExternalConnector);
        @JsonProperty(SPLIT_RESULTS_KEY) BotTaskResultData.Builder splitResults(Boolean splitResults);

        @JsonProperty(QUESTIONS_KEY) BotTaskResultData.Builder questions(List<LinkedHashMap<String, List<String>>> questions);
        @JsonProperty(RELEASE_DATE_KEY) BotTaskResultData.Builder releaseDate(Long releaseDate);
    }
}
