/*
 * Holds one use case's identity (code, name, version, model version), its error-handling choice
 * and two datastore name templates as a value object that cannot change after construction.
 * Instances come from the nested Builder, which starts every field at a class default and ignores
 * blank input, or from the older constructor, which takes its values as given. The ForDb getters
 * derive storage-friendly forms through sanitize. equals and hashCode cover all eight fields, so
 * two settings match only when every value matches.
 */
package com.dorsadex.odf.dw;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents general settings for use case.
 */
public class UseCaseSettings {

    /**
     * Builder defaults: the version default also seeds modelVersion, so an untouched builder
     * yields version "1" and model version "1".
     */
    public static final String DEFAULT_USECASE_CODE = "usecase-code";
    public static final String DEFAULT_USECASE_NAME = "usecase";
    public static final String DEFAULT_USECASE_VERSION = "1";

    public static final boolean DEFAULT_USECASE_ERROR_HANDLING = true;
    public static final String DEFAULT_USECASE_ERROR_HANDLER = "";

    /**
     * The {$...} placeholders are kept as plain text here; nothing in this class substitutes them.
     */
    public static final String DEFAULT_VERSIONED_DATASTORE_PATTERN = "uc_{$use_case_code}_{$entity_name}_v{$version}";
    public static final String DEFAULT_NON_VERSIONED_DATASTORE_PATTERN = "uc_{$use_case_code}_{$entity_name}";

    private final String code;
    private final String name;
    private final String version;
    private final String modelVersion;
    private final boolean errorHandlingEnabled;
    private final String errorHandlingModule;
    private final String versionedDatastorePattern;
    private final String nonVersionedDatastorePattern;

    /**
     * Unlike the Builder, this constructor stores the values without any blank check and always
     * uses the two default datastore patterns.
     */
    @Deprecated
    public UseCaseSettings(String code,
                           String name,
                           String version,
                           String modelVersion,
                           boolean errorHandlingEnabled,
                           String errorHandlingModule) {
        this.code = code;
        this.name = name;
        this.version = version;
        this.modelVersion = modelVersion;
        this.errorHandlingEnabled = errorHandlingEnabled;
        this.errorHandlingModule = errorHandlingModule;
        this.versionedDatastorePattern = DEFAULT_VERSIONED_DATASTORE_PATTERN;
        this.nonVersionedDatastorePattern = DEFAULT_NON_VERSIONED_DATASTORE_PATTERN;
    }

    /**
     * Copies the builder's values, which are Strings and a boolean, so changing the builder
     * afterwards does not affect an instance already built.
     */
    private UseCaseSettings(Builder builder) {
        this.code = builder.code;
        this.name = builder.name;
        this.version = builder.version;
        this.modelVersion = builder.modelVersion;
        this.errorHandlingEnabled = builder.errorHandlingEnabled;
        this.errorHandlingModule = builder.errorHandlingModule;
        this.versionedDatastorePattern = builder.versionedDatastorePattern;
        this.nonVersionedDatastorePattern = builder.nonVersionedDatastorePattern;
    }

    public String getCode() {
        return code;
    }

    /**
     * For example, a code of "sales-eu 2" becomes "sales_eu_2".
     */
    public String getCodeForDb() {
        return sanitize(code);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionForDb() {
        return sanitize(version);
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public String getModelVersionForDb() {
        return sanitize(modelVersion);
    }

    public boolean isErrorHandlingEnabled() {
        return errorHandlingEnabled;
    }

    public String getErrorHandlingModule() {
        return errorHandlingModule;
    }

    public String getVersionedDatastorePattern() {
        return versionedDatastorePattern;
    }

    public String getNonVersionedDatastorePattern() {
        return nonVersionedDatastorePattern;
    }

    /**
     * \W matches each character outside [a-zA-Z0-9_], and each one becomes a single underscore, so
     * the length stays the same: "1.0" becomes "1_0". Without the Unicode character-class flag,
     * accented letters such as "é" also count as non-word and are replaced.
     */
    private String sanitize(String s) {
        return s.replaceAll("\\W", "_");
    }

    /**
     * Compares all eight fields; the instanceof check also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UseCaseSettings)) return false;
        UseCaseSettings that = (UseCaseSettings) o;
        return errorHandlingEnabled == that.errorHandlingEnabled &&
                Objects.equals(code, that.code) &&
                Objects.equals(errorHandlingModule, that.errorHandlingModule) &&
                Objects.equals(modelVersion, that.modelVersion) &&
                Objects.equals(name, that.name) &&
                Objects.equals(nonVersionedDatastorePattern, that.nonVersionedDatastorePattern) &&
                Objects.equals(version, that.version) &&
                Objects.equals(versionedDatastorePattern, that.versionedDatastorePattern);
    }

    /**
     * Hashes the same fields that equals compares, so equal settings give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, errorHandlingEnabled, errorHandlingModule, modelVersion, name, nonVersionedDatastorePattern, version, versionedDatastorePattern);
    }

    /**
     * Every setter treats null, empty or whitespace-only input as "not given" and keeps the
     * current value, which is the default unless an earlier call replaced it. Each setter returns
     * this, so calls can be chained.
     */
    public static class Builder {

        private String code = DEFAULT_USECASE_CODE;
        private String name = DEFAULT_USECASE_NAME;
        private String version = DEFAULT_USECASE_VERSION;
        private String modelVersion = DEFAULT_USECASE_VERSION;
        private boolean errorHandlingEnabled = DEFAULT_USECASE_ERROR_HANDLING;
        private String errorHandlingModule = DEFAULT_USECASE_ERROR_HANDLER;
        private String versionedDatastorePattern = DEFAULT_VERSIONED_DATASTORE_PATTERN;
        private String nonVersionedDatastorePattern = DEFAULT_NON_VERSIONED_DATASTORE_PATTERN;

        public Builder code(String code) {
            if (StringUtils.isNotBlank(code)) {
                this.code = code;
            }
            return this;
        }

        public Builder name(String name) {
            if (StringUtils.isNotBlank(name)) {
                this.name = name;
            }
            return this;
        }

        /**
         * Sets both values together, so call order matters: version("2") then modelVersion("5")
         * gives 2 and 5, but the reverse order gives 2 and 2.
         */
        public Builder versionAndModelVersion(String version) {
            if (StringUtils.isNotBlank(version)) {
                this.version = version;
                this.modelVersion = version;
            }
            return this;
        }

        public Builder modelVersion(String modelVersion) {
            if (StringUtils.isNotBlank(modelVersion)) {
                this.modelVersion = modelVersion;
            }
            return this;
        }

        /**
         * Boolean.parseBoolean gives true only for "true" in any letter case. Any other non-blank
         * text, such as "yes", turns error handling off, and blank input keeps the default true.
         */
        public Builder errorHandlingEnabled(String errorHandlingEnabled) {
            if (StringUtils.isNotBlank(errorHandlingEnabled)) {
                this.errorHandlingEnabled = Boolean.parseBoolean(errorHandlingEnabled);
            }
            return this;
        }

        public Builder errorHandlingModule(String errorHandlingModule) {
            if (StringUtils.isNotBlank(errorHandlingModule)) {
                this.errorHandlingModule = errorHandlingModule;
            }
            return this;
        }

        public Builder versionedDatastorePattern(String versionedDatastorePattern) {
            if (StringUtils.isNotBlank(versionedDatastorePattern)) {
                this.versionedDatastorePattern = versionedDatastorePattern;
            }
            return this;
        }

        public Builder nonVersionedDatastorePattern(String nonVersionedDatastorePattern) {
            if (StringUtils.isNotBlank(nonVersionedDatastorePattern)) {
                this.nonVersionedDatastorePattern = nonVersionedDatastorePattern;
            }
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several equal settings
         * objects.
         */
        public UseCaseSettings build() {
            return new UseCaseSettings(this);
        }
    }
}
