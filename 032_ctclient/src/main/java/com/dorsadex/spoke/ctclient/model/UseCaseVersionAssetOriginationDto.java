/*
 * Holds one record exchanged as JSON through Gson: sixteen serialized fields, each bound to its
 * JSON key by a public name constant and `@SerializedName`. Three nested enums each carry their
 * own Gson adapter, which turns any string that matches no constant into `UNKNOWN_VALUE_IN_JSON`
 * rather than failing. Every field has a chaining setter that returns `this`, a void setter and a
 * nullable getter, and all of them write the same private field, so they can be mixed freely. A
 * transient raw `JsonElement` is kept apart through `JsonElementAware` and is left out of
 * serialization, `equals`, `hashCode` and `toString`, which all work over the sixteen fields only.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fields start as null and stay null when their key is absent from the JSON, so callers must check
 * getters for null rather than expect defaults.
 */
public class UseCaseVersionAssetOriginationDto implements JsonElementAware {
    /**
     * The constant is the single source of the JSON key, so renaming the Java field does not
     * change the wire format as long as the annotation keeps using this constant.
     */
    public static final String SERIALIZED_NAME_ASSET_ORIGINATIONS = "assetOriginations";
    @SerializedName(SERIALIZED_NAME_ASSET_ORIGINATIONS)
    private List<AssetOriginationDto> assetOriginations = null;

    public static final String SERIALIZED_NAME_BUNDLE_IMPORT_UUID = "bundleImportUuid";
    @SerializedName(SERIALIZED_NAME_BUNDLE_IMPORT_UUID)
    private String bundleImportUuid;

    /**
     * Gets or Sets configurationStatus
     */
    @JsonAdapter(ConfigurationStatusEnum.Adapter.class)
    public enum ConfigurationStatusEnum {
        /**
         * Each constant's wire string is identical to its Java name, and `fromValue` matches on
         * that string, not on `name()`.
         */
        CONFIGURED("CONFIGURED"),

        NOT_CONFIGURED("NOT_CONFIGURED"),

        NOT_REQUIRED("NOT_REQUIRED"),

        UNKNOWN("UNKNOWN"),

        /**
         * Fallback returned by `fromValue` for any unmatched text; writing it back emits the
         * literal "UNKNOWN_VALUE_IN_JSON", so the original unrecognized text is lost on a
         * read-then-write round trip.
         */
        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        private String value;

        ConfigurationStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Linear scan with exact, case-sensitive `String.equals`: "CONFIGURED" gives `CONFIGURED`,
         * while "configured" or a null argument matches nothing and gives `UNKNOWN_VALUE_IN_JSON`.
         */
        public static ConfigurationStatusEnum fromValue(String value) {
            for (ConfigurationStatusEnum b : ConfigurationStatusEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<ConfigurationStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ConfigurationStatusEnum enumeration) throws IOException {
                // Emits the stored wire string, not `name()`, keeping output symmetric with
                // `fromValue` on read.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ConfigurationStatusEnum read(final JsonReader jsonReader) throws IOException {
                // Gson's `nextString` also accepts a number token and returns its text, so a
                // numeric value reaches `fromValue` and ends as `UNKNOWN_VALUE_IN_JSON`.
                String value = jsonReader.nextString();
                return ConfigurationStatusEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_CONFIGURATION_STATUS = "configurationStatus";
    @SerializedName(SERIALIZED_NAME_CONFIGURATION_STATUS)
    private ConfigurationStatusEnum configurationStatus;

    public static final String SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID = "contextEmbeddedVariationId";
    @SerializedName(SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID)
    private Long contextEmbeddedVariationId;

    public static final String SERIALIZED_NAME_CREATED_DATE = "createdDate";
    @SerializedName(SERIALIZED_NAME_CREATED_DATE)
    private Long createdDate;

    public static final String SERIALIZED_NAME_DATA_MODEL_VERSION = "dataModelVersion";
    @SerializedName(SERIALIZED_NAME_DATA_MODEL_VERSION)
    private String dataModelVersion;

    public static final String SERIALIZED_NAME_FLAVOR = "flavor";
    @SerializedName(SERIALIZED_NAME_FLAVOR)
    private String flavor;

    /**
     * Gets or Sets installationStatus
     */
    @JsonAdapter(InstallationStatusEnum.Adapter.class)
    public enum InstallationStatusEnum {
        /**
         * Same pattern as the configuration enum: wire strings equal constant names, with an extra
         * catch-all last constant.
         */
        DOWNLOAD_IN_PROGRESS("DOWNLOAD_IN_PROGRESS"),

        DOWNLOAD_FAILED("DOWNLOAD_FAILED"),

        IMPORT_IN_PROGRESS("IMPORT_IN_PROGRESS"),

        IMPORT_FAILED("IMPORT_FAILED"),

        COMPLETED("COMPLETED"),

        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        private String value;

        InstallationStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Same exact-match lookup: "COMPLETED" gives `COMPLETED`; "completed" or an unlisted
         * status gives `UNKNOWN_VALUE_IN_JSON`, so a status added by the sender later does not
         * break parsing.
         */
        public static InstallationStatusEnum fromValue(String value) {
            for (InstallationStatusEnum b : InstallationStatusEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<InstallationStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final InstallationStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public InstallationStatusEnum read(final JsonReader jsonReader) throws IOException {
                // Any token `nextString` accepts goes through the tolerant lookup below, so
                // unexpected text yields the fallback constant instead of an exception.
                String value = jsonReader.nextString();
                return InstallationStatusEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_INSTALLATION_STATUS = "installationStatus";
    @SerializedName(SERIALIZED_NAME_INSTALLATION_STATUS)
    private InstallationStatusEnum installationStatus;

    public static final String SERIALIZED_NAME_MULTI_CONFIGURATION_AVAILABLE = "multiConfigurationAvailable";
    /**
     * Boxed `Boolean`, so "absent" (null) stays distinct from false; unboxing the getter's null
     * result into a `boolean` throws `NullPointerException`.
     */
    @SerializedName(SERIALIZED_NAME_MULTI_CONFIGURATION_AVAILABLE)
    private Boolean multiConfigurationAvailable;

    public static final String SERIALIZED_NAME_PARENT_VERSION_UUID = "parentVersionUuid";
    @SerializedName(SERIALIZED_NAME_PARENT_VERSION_UUID)
    private String parentVersionUuid;

    /**
     * Gets or Sets provider
     */
    @JsonAdapter(ProviderEnum.Adapter.class)
    public enum ProviderEnum {
        /**
         * Only two real values plus the catch-all; a provider name outside these reads as
         * `UNKNOWN_VALUE_IN_JSON`.
         */
        SOLUTION_CATALOG("SOLUTION_CATALOG"),

        ASSET_IMPORT("ASSET_IMPORT"),

        UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

        private String value;

        ProviderEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Identical lookup rule to the other two enums: exact match or fallback, never an
         * exception for unknown text.
         */
        public static ProviderEnum fromValue(String value) {
            for (ProviderEnum b : ProviderEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return UNKNOWN_VALUE_IN_JSON;
        }

        public static class Adapter extends TypeAdapter<ProviderEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ProviderEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ProviderEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return ProviderEnum.fromValue(value);
            }
        }
    }

    public static final String SERIALIZED_NAME_PROVIDER = "provider";
    @SerializedName(SERIALIZED_NAME_PROVIDER)
    private ProviderEnum provider;

    public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
    @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
    private String useCaseCode;

    public static final String SERIALIZED_NAME_USE_CASE_NAME = "useCaseName";
    @SerializedName(SERIALIZED_NAME_USE_CASE_NAME)
    private String useCaseName;

    public static final String SERIALIZED_NAME_UUID = "uuid";
    @SerializedName(SERIALIZED_NAME_UUID)
    private String uuid;

    public static final String SERIALIZED_NAME_VERSION = "version";
    @SerializedName(SERIALIZED_NAME_VERSION)
    private String version;

    public static final String SERIALIZED_NAME_VERSION_UNSUPPORTED = "versionUnsupported";
    @SerializedName(SERIALIZED_NAME_VERSION_UNSUPPORTED)
    private Boolean versionUnsupported;

    /**
     * `transient`, so Gson neither reads nor writes it; it is filled only through
     * `setJsonElement`.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return this.jsonElement;
    }

    @Override
    public void setJsonElement(final JsonElement source) {
        this.jsonElement = source;
    }

    /**
     * Set the value of the underlying \"assetOriginations\".
     */
    public UseCaseVersionAssetOriginationDto assetOriginations(final List<AssetOriginationDto> assetOriginations) {
        this.assetOriginations = assetOriginations;
        return this;
    }

    /**
     * Creates an `ArrayList` only on first use; if a list was already set, the item is added to
     * that same list, so an unmodifiable list (such as one from `List.of`) makes `add` throw
     * `UnsupportedOperationException`.
     */
    public UseCaseVersionAssetOriginationDto addAssetOriginationsItem(AssetOriginationDto assetOriginationsItem) {
        if (this.assetOriginations == null) {
            this.assetOriginations = new ArrayList<AssetOriginationDto>();
        }
        this.assetOriginations.add(assetOriginationsItem);
        return this;
    }

    /**
     * Return the underlying \"assetOriginations\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public List<AssetOriginationDto> getAssetOriginations() {
        // Returns the live list, or null when none was set or parsed; an empty JSON array gives an
        // empty list, not null.
        return assetOriginations;
    }


    /**
     * Same effect as the chaining form above, minus the return value.
     */
    public void setAssetOriginations(List<AssetOriginationDto> assetOriginations) {
        this.assetOriginations = assetOriginations;
    }


    /**
     * Set the value of the underlying \"bundleImportUuid\".
     */
    public UseCaseVersionAssetOriginationDto bundleImportUuid(final String bundleImportUuid) {
        // Chaining setter: for example `new
        // UseCaseVersionAssetOriginationDto().uuid("a").version("1")` sets two fields in one
        // expression.
        this.bundleImportUuid = bundleImportUuid;
        return this;
    }
    /**
     * Return the underlying \"bundleImportUuid\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getBundleImportUuid() {
        return bundleImportUuid;
    }


    public void setBundleImportUuid(String bundleImportUuid) {
        this.bundleImportUuid = bundleImportUuid;
    }


    /**
     * Set the value of the underlying \"configurationStatus\".
     */
    public UseCaseVersionAssetOriginationDto configurationStatus(final ConfigurationStatusEnum configurationStatus) {
        this.configurationStatus = configurationStatus;
        return this;
    }
    /**
     * Return the underlying \"configurationStatus\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public ConfigurationStatusEnum getConfigurationStatus() {
        return configurationStatus;
    }


    public void setConfigurationStatus(ConfigurationStatusEnum configurationStatus) {
        this.configurationStatus = configurationStatus;
    }


    /**
     * Set the value of the underlying \"contextEmbeddedVariationId\".
     */
    public UseCaseVersionAssetOriginationDto contextEmbeddedVariationId(final Long contextEmbeddedVariationId) {
        this.contextEmbeddedVariationId = contextEmbeddedVariationId;
        return this;
    }
    /**
     * Return the underlying \"contextEmbeddedVariationId\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public Long getContextEmbeddedVariationId() {
        return contextEmbeddedVariationId;
    }


    public void setContextEmbeddedVariationId(Long contextEmbeddedVariationId) {
        this.contextEmbeddedVariationId = contextEmbeddedVariationId;
    }


    /**
     * Set the value of the underlying \"createdDate\".
     */
    public UseCaseVersionAssetOriginationDto createdDate(final Long createdDate) {
        this.createdDate = createdDate;
        return this;
    }
    /**
     * Return the underlying \"createdDate\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public Long getCreatedDate() {
        return createdDate;
    }


    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }


    /**
     * Set the value of the underlying \"dataModelVersion\".
     */
    public UseCaseVersionAssetOriginationDto dataModelVersion(final String dataModelVersion) {
        this.dataModelVersion = dataModelVersion;
        return this;
    }
    /**
     * Return the underlying \"dataModelVersion\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getDataModelVersion() {
        return dataModelVersion;
    }


    public void setDataModelVersion(String dataModelVersion) {
        this.dataModelVersion = dataModelVersion;
    }


    /**
     * Set the value of the underlying \"flavor\".
     */
    public UseCaseVersionAssetOriginationDto flavor(final String flavor) {
        this.flavor = flavor;
        return this;
    }
    /**
     * Return the underlying \"flavor\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getFlavor() {
        return flavor;
    }


    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }


    /**
     * Set the value of the underlying \"installationStatus\".
     */
    public UseCaseVersionAssetOriginationDto installationStatus(final InstallationStatusEnum installationStatus) {
        this.installationStatus = installationStatus;
        return this;
    }
    /**
     * Return the underlying \"installationStatus\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public InstallationStatusEnum getInstallationStatus() {
        return installationStatus;
    }


    public void setInstallationStatus(InstallationStatusEnum installationStatus) {
        this.installationStatus = installationStatus;
    }


    /**
     * Set the value of the underlying \"multiConfigurationAvailable\".
     */
    public UseCaseVersionAssetOriginationDto multiConfigurationAvailable(final Boolean multiConfigurationAvailable) {
        this.multiConfigurationAvailable = multiConfigurationAvailable;
        return this;
    }
    /**
     * Return the underlying \"multiConfigurationAvailable\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public Boolean isMultiConfigurationAvailable() {
        // Returns the boxed value, so null means the key was absent or never set, not false.
        return multiConfigurationAvailable;
    }


    public void setMultiConfigurationAvailable(Boolean multiConfigurationAvailable) {
        this.multiConfigurationAvailable = multiConfigurationAvailable;
    }


    /**
     * Set the value of the underlying \"parentVersionUuid\".
     */
    public UseCaseVersionAssetOriginationDto parentVersionUuid(final String parentVersionUuid) {
        this.parentVersionUuid = parentVersionUuid;
        return this;
    }
    /**
     * Return the underlying \"parentVersionUuid\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getParentVersionUuid() {
        return parentVersionUuid;
    }


    public void setParentVersionUuid(String parentVersionUuid) {
        this.parentVersionUuid = parentVersionUuid;
    }


    /**
     * Set the value of the underlying \"provider\".
     */
    public UseCaseVersionAssetOriginationDto provider(final ProviderEnum provider) {
        this.provider = provider;
        return this;
    }
    /**
     * Return the underlying \"provider\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public ProviderEnum getProvider() {
        return provider;
    }


    public void setProvider(ProviderEnum provider) {
        this.provider = provider;
    }


    /**
     * Set the value of the underlying \"useCaseCode\".
     */
    public UseCaseVersionAssetOriginationDto useCaseCode(final String useCaseCode) {
        this.useCaseCode = useCaseCode;
        return this;
    }
    /**
     * Return the underlying \"useCaseCode\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getUseCaseCode() {
        return useCaseCode;
    }


    public void setUseCaseCode(String useCaseCode) {
        this.useCaseCode = useCaseCode;
    }


    /**
     * Set the value of the underlying \"useCaseName\".
     */
    public UseCaseVersionAssetOriginationDto useCaseName(final String useCaseName) {
        this.useCaseName = useCaseName;
        return this;
    }
    /**
     * Return the underlying \"useCaseName\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getUseCaseName() {
        return useCaseName;
    }


    public void setUseCaseName(String useCaseName) {
        this.useCaseName = useCaseName;
    }


    /**
     * Set the value of the underlying \"uuid\".
     */
    public UseCaseVersionAssetOriginationDto uuid(final String uuid) {
        this.uuid = uuid;
        return this;
    }
    /**
     * Return the underlying \"uuid\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getUuid() {
        return uuid;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Set the value of the underlying \"version\".
     */
    public UseCaseVersionAssetOriginationDto version(final String version) {
        this.version = version;
        return this;
    }
    /**
     * Return the underlying \"version\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Set the value of the underlying \"versionUnsupported\".
     */
    public UseCaseVersionAssetOriginationDto versionUnsupported(final Boolean versionUnsupported) {
        this.versionUnsupported = versionUnsupported;
        return this;
    }
    /**
     * Return the underlying \"versionUnsupported\" value if present.
     */
    @Nullable
    @ApiModelProperty(value = "")
    public Boolean isVersionUnsupported() {
        // Same three-state result as the other flag: true, false or null.
        return versionUnsupported;
    }


    public void setVersionUnsupported(Boolean versionUnsupported) {
        this.versionUnsupported = versionUnsupported;
    }


    /**
     * Two instances are equal when they have the exact same runtime class and all sixteen fields
     * match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // `getClass()` rather than `instanceof`, so an instance of a subclass never equals an
        // instance of this class, which keeps `equals` symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UseCaseVersionAssetOriginationDto useCaseVersionAssetOriginationDto = (UseCaseVersionAssetOriginationDto) o;
        // `Objects.equals` is null-safe, and the list compares element by element through each
        // item's `equals`. The transient `jsonElement` is not compared, so two objects parsed from
        // differently formatted JSON with the same values are equal.
        return Objects.equals(this.assetOriginations, useCaseVersionAssetOriginationDto.assetOriginations) &&
                Objects.equals(this.bundleImportUuid, useCaseVersionAssetOriginationDto.bundleImportUuid) &&
                Objects.equals(this.configurationStatus, useCaseVersionAssetOriginationDto.configurationStatus) &&
                Objects.equals(this.contextEmbeddedVariationId, useCaseVersionAssetOriginationDto.contextEmbeddedVariationId) &&
                Objects.equals(this.createdDate, useCaseVersionAssetOriginationDto.createdDate) &&
                Objects.equals(this.dataModelVersion, useCaseVersionAssetOriginationDto.dataModelVersion) &&
                Objects.equals(this.flavor, useCaseVersionAssetOriginationDto.flavor) &&
                Objects.equals(this.installationStatus, useCaseVersionAssetOriginationDto.installationStatus) &&
                Objects.equals(this.multiConfigurationAvailable, useCaseVersionAssetOriginationDto.multiConfigurationAvailable) &&
                Objects.equals(this.parentVersionUuid, useCaseVersionAssetOriginationDto.parentVersionUuid) &&
                Objects.equals(this.provider, useCaseVersionAssetOriginationDto.provider) &&
                Objects.equals(this.useCaseCode, useCaseVersionAssetOriginationDto.useCaseCode) &&
                Objects.equals(this.useCaseName, useCaseVersionAssetOriginationDto.useCaseName) &&
                Objects.equals(this.uuid, useCaseVersionAssetOriginationDto.uuid) &&
                Objects.equals(this.version, useCaseVersionAssetOriginationDto.version) &&
                Objects.equals(this.versionUnsupported, useCaseVersionAssetOriginationDto.versionUnsupported) ;
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that `equals` compares, keeping the two consistent;
        // changing a field after the object is stored in a hash-based collection changes its hash
        // and can make it unfindable there.
        return Objects.hash(assetOriginations, bundleImportUuid, configurationStatus, contextEmbeddedVariationId, createdDate, dataModelVersion, flavor, installationStatus, multiConfigurationAvailable, parentVersionUuid, provider, useCaseCode, useCaseName, uuid, version, versionUnsupported);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, each indented four spaces; the
        // transient `jsonElement` is not printed.
        StringBuilder sb = new StringBuilder();
        sb.append("class UseCaseVersionAssetOriginationDto {\n");

        // The list's own `toString` is used, and `toIndentedString` shifts any line breaks inside
        // its items' output so nested objects stay indented under this key.
        sb.append("    assetOriginations: ").append(toIndentedString(assetOriginations)).append("\n");
        sb.append("    bundleImportUuid: ").append(toIndentedString(bundleImportUuid)).append("\n");
        sb.append("    configurationStatus: ").append(toIndentedString(configurationStatus)).append("\n");
        sb.append("    contextEmbeddedVariationId: ").append(toIndentedString(contextEmbeddedVariationId)).append("\n");
        sb.append("    createdDate: ").append(toIndentedString(createdDate)).append("\n");
        sb.append("    dataModelVersion: ").append(toIndentedString(dataModelVersion)).append("\n");
        sb.append("    flavor: ").append(toIndentedString(flavor)).append("\n");
        sb.append("    installationStatus: ").append(toIndentedString(installationStatus)).append("\n");
        sb.append("    multiConfigurationAvailable: ").append(toIndentedString(multiConfigurationAvailable)).append("\n");
        sb.append("    parentVersionUuid: ").append(toIndentedString(parentVersionUuid)).append("\n");
        sb.append("    provider: ").append(toIndentedString(provider)).append("\n");
        sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
        sb.append("    useCaseName: ").append(toIndentedString(useCaseName)).append("\n");
        sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("    versionUnsupported: ").append(toIndentedString(versionUnsupported)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the word "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every line break, so a nested value printing "class X {\n    a:
        // 1\n}" appears with its second and later lines pushed four spaces further right, under
        // the field label on the first line.
        return o.toString().replace("\n", "\n    ");
    }

}
