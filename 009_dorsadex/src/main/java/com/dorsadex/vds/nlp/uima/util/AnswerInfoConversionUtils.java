/*
 * Converts JSON in the older answer-tree format into field-tree JSON. Gson reads a list of
 * AnswerInfo, and each answer and its sub-answers are mapped recursively to FieldInfo. The
 * resulting list is written back with the shared GsonUtils.GSON. AnswerInfo, its Builder and
 * AnswerType model the old format; the conversion reads code, type, required, multiValue,
 * properties and sub-answers.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Utility class for old answer model json converting to new field model json.
 */
public final class AnswerInfoConversionUtils {
    /**
     * Captures the generic type List<AnswerInfo> so Gson builds AnswerInfo elements rather than
     * generic maps.
     */
    private static final Type ANSWER_LIST_TYPE = new TypeToken<List<AnswerInfo>>(){}.getType();

    private AnswerInfoConversionUtils() {
    }

    /**
     * Converts {@link AnswerInfo} to {@link FieldInfo}.
     *
     * @param answerInfo Answer
     * @return the FieldInfo built from the Answer
     */
    public static FieldInfo answerInfoToFieldInfo(final AnswerInfo answerInfo) {
        // An unknown or missing answerType falls back to TEXT. valueOf throws
        // IllegalArgumentException for a name not in FieldType and NullPointerException for null,
        // so both "ZIP" and null end up as TEXT.
        FieldType type = null;
        try {
            type = FieldType.valueOf(answerInfo.getAnswerType());
        } catch (IllegalArgumentException | NullPointerException e) {
            type = FieldType.TEXT;
        }

        final FieldInfo.Builder fieldInfoBuilder = new FieldInfo.Builder(answerInfo.getAnswerCode())
                .type(type)
                .required(answerInfo.isRequired())
                .multiValue(answerInfo.isMultiValue())
                .properties(answerInfo.getProperties() != null ? answerInfo.getProperties() : new HashMap<>());
        // Sub-answers are converted depth-first and attached as children in list order. A null or
        // empty list adds no children.
        if (!CollectionUtils.isEmpty(answerInfo.getSubAnswers())) {
            answerInfo.getSubAnswers().forEach(a -> fieldInfoBuilder.child(answerInfoToFieldInfo(a)));
        }

        return fieldInfoBuilder.build();
    }

    /**
     * Converts answers old json to fields json.
     *
     * @param answers Old Answer json
     * @return the new field json
     */
    public static String answersJsonToFieldsJson(final String answers) {
        // A null or empty input string makes Gson return null here, so the following stream call
        // throws NullPointerException.
        final List<AnswerInfo> answerInfos = GsonUtils.GSON.fromJson(answers, ANSWER_LIST_TYPE);
        final List<FieldInfo> fieldInfos = answerInfos.stream()
                .map(AnswerInfoConversionUtils::answerInfoToFieldInfo)
                .collect(Collectors.toList());

        return GsonUtils.GSON.toJson(fieldInfos);
    }

    /**
     * One node of the old answer tree. parentAnswer is only set by Builder.subAnswer and is not
     * carried into FieldInfo.
     */
    static class AnswerInfo {
        private String parentAnswer;

        private String answerCode;

        private String answerType;

        private boolean required;

        private List<AnswerInfo> subAnswers;

        private boolean multiValue;

        private Map<String, String> properties;

        /**
         * Stores the given list and map references as they are, without copying. Objects that Gson
         * creates can leave subAnswers and properties null when the JSON lacks those keys, which
         * is why the conversion checks both.
         */
        public AnswerInfo(String answerCode, String answerType, boolean required, boolean multiValue,
                List<AnswerInfo> subAnswers, Map<String, String> properties) {
            this.answerCode = answerCode;
            this.answerType = answerType;
            this.required = required;
            this.subAnswers = subAnswers;
            this.multiValue = multiValue;
            this.properties = properties;

        }

        public AnswerInfo(String answerCode, String answerType, boolean required, boolean multiValue) {
            this(answerCode, answerType, required, multiValue, new ArrayList<>(), new HashMap<>());
        }

        /**
         * Defaults multiValue to false and supplies empty sub-answers and properties.
         */
        public AnswerInfo(String answerCode, String answerType, boolean required) {
            this(answerCode, answerType, required, false);
        }

        /**
         * multiValue stays false here; only Builder.subAnswer forces it to true.
         */
        public AnswerInfo(String answerCode, String answerType, boolean required, List<AnswerInfo> subAnswers) {
            this(answerCode, answerType, required, false, subAnswers, new HashMap<>());
        }

        public String getParentAnswer() {
            return parentAnswer;
        }

        public void setParentAnswer(String parentAnswer) {
            this.parentAnswer = parentAnswer;
        }

        public String getAnswerCode() {
            return answerCode;
        }

        public void setAnswerCode(String answerCode) {
            this.answerCode = answerCode;
        }

        public String getAnswerType() {
            return answerType;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public boolean isMultiValue() {
            return multiValue;
        }

        public void setMultiValue(boolean multiValue) {
            this.multiValue = multiValue;
        }

        public List<AnswerInfo> getSubAnswers() {
            return subAnswers;
        }

        public void setSubAnswers(List<AnswerInfo> subAnswers) {
            this.subAnswers = subAnswers;
        }

        public Map<String, String> getProperties() {
            return properties;
        }

        public void setProperties(Map<String, String> properties) {
            this.properties = properties;
        }

        @Override
        public String toString() {
            return "AnswerInfo [answerCode=" + answerCode + "]";
        }

        /**
         * Builder defaults are TEXT type, required true and multiValue false. Note that required
         * defaults to true here, while every constructor takes it explicitly.
         */
        public static final class Builder {

            private String code;
            private AnswerType type = AnswerType.TEXT;
            private boolean required = true;
            private boolean multiValue = false;
            private List<AnswerInfo> subAnswers = new ArrayList<>();
            private Map<String, String> properties = new HashMap<>();

            public Builder(String code) {
                this.code = code;
            }

            public final Builder type(AnswerType type) {
                this.type = type;
                return this;
            }

            public final Builder required(boolean required) {
                this.required = required;
                return this;
            }

            public final Builder multiValue(boolean multiValue) {
                this.multiValue = multiValue;
                return this;
            }

            public final Builder subAnswer(AnswerInfo subAnswerInfo) {
                // Adding a sub-answer changes that AnswerInfo itself: it is forced to multiValue
                // true and gets this builder's code as its parent. This happens even if it was
                // built with multiValue(false) or already belongs to another parent.
                subAnswerInfo.multiValue = true;
                subAnswers.add(subAnswerInfo);
                subAnswerInfo.setParentAnswer(code);
                return this;
            }

            public final Builder properties(Map<String, String> properties) {
                // Merges into the builder's own map, so repeated calls accumulate and later keys
                // overwrite earlier ones. A null map throws NullPointerException.
                this.properties.putAll(properties);
                return this;
            }

            public final AnswerInfo build() {
                // The four-argument constructor supplies empty collections. The builder's own list
                // and map replace them only when non-empty, so the built info then shares those
                // collections with the builder, and later builder calls change it too.
                final AnswerInfo info = new AnswerInfo(code, type.name(), required, multiValue);
                if (!subAnswers.isEmpty()) {
                    info.setSubAnswers(subAnswers);
                }
                if (!properties.isEmpty()) {
                    info.setProperties(properties);
                }
                return info;
            }
        }
    }

    /**
     * Type names that the old-format Builder can set. build stores the name, which
     * answerInfoToFieldInfo looks up in FieldType; a name missing there becomes TEXT.
     */
    enum AnswerType {
        ADDRESS_LINE,
        CITY,
        COMPANY_NAME,
        COUNTRY,
        CURRENCY,
        CUSTOM_IDENTIFIER,
        CUSIP,
        DATE,
        EMAIL,
        FULL_ADDRESS,
        IBAN,
        INFO_EXTRACTION,
        LINE_ITEM,
        NUMBER,
        PERSON_NAME,
        STATE_PROVINCE,
        SWIFT,
        TEXT,
        UNKNOWN,
        UPC_CODE,
        ZIP_POSTAL_CODE,
    }
}
