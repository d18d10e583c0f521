/*
 * Collects string key names used during bot execution, along with a few other values such as a bot
 * name prefix and a stub confidence number. matchConstant reports whether a name is a known
 * constant by checking the set returned by getAllConstants in the com.zallero DorsaTixConstants
 * class. That set is fetched through a memoized supplier, so it is built on the first
 * matchConstant call and reused for every later call. Changes to that set after the first lookup
 * are therefore not seen. The class has only static members and a private constructor.
 */
package com.dorsadex.bot.execution.api.v1.utils;

import com.google.common.base.Suppliers;

import java.util.Set;
import java.util.function.Supplier;

/**
 * DorsaTix constants.
 */
public final class DorsaTixConstants {
    public static final String WEB_HARVEST_TASK_ITEM = "item";
    public static final String HIT_SUBMISSION_DATA_ITEM = "hit_submission_data_item";
    public static final String PREVIOUS_DATA = "prevData";
    public static final String ASSIGNMENT = "assignment";
    public static final String SOURCE = "source";
    public static final String WORKER_PREFIX_VARIABLE = "machineWorkerPrefix";
    public static final String EXPORT_RESULT = "exportResult";
    public static final String RELEASE_DATE = "releaseDate";
    public static final String INCLUDED_CONFIGS = "includedConfigs";
    public static final String DATASTORE_PROPERTIES = "dataStoreProperties";
    public static final String USER_INTERNAL_CREDENTIALS = "userInternalCredentials";
    public static final String APPLICATION_HOST = "applicationHost";
    public static final String APPLICATION_CONTEXT_PATH = "applicationContextPath";
    public static final String INTERNAL_APPLICATION_HOST = "internalApplicationHost";
    public static final String INTERNAL_APPLICATION_CONTEXT_PATH = "internalApplicationContextPath";
    public static final String DORSADEX_ACCESS_KEY = "dorsadexAccessKey";
    public static final String DORSADEX_SECRET_KEY = "dorsadexSecretKey";
    /**
     * Unlike the entries around it, this is an upper-case value prefix ending in an underscore
     * rather than a camel-case key name.
     */
    public static final String DEFAULT_BOT_PREFIX = "TOWER_BOT_";
    public static final String S3_ENDPOINT_URL = "s3EndpointUrl";
    public static final String S3_ACCESS_KEY = "s3AccessKey";
    public static final String S3_SECRET_KEY = "s3SecretKey";
    public static final String S3_KEY_MAP = "s3KeyMap";
    public static final String S3_SIGNER_TYPE = "s3SignerType";
    public static final String RECORDER_IMAGES_BUCKET = "recorderImagesBucket";
    public static final String AUTOMATION_URL = "automationAppUrl";
    public static final String AUTOMATION_USER = "automationUser";
    public static final String AUTOMATION_PASSWORD = "automationPassword";
    public static final String AUTOML_SERVICES_ENDPOINT = "automlServicesEndpoint";
    public static final String AUTOML_SERVICES_USERNAME = "automlServicesUsername";
    public static final String AUTOML_SERVICES_PASSWORD = "automlServicesPassword";
    public static final String APPLICATION_RESOURCE_URL = "applicationResourceUrl";
    public static final String RPA_BOT_RELAY_PORT = "rpaBotRelayPort";
    public static final String RPA_BOT_AGENT_PORT = "rpaBotAgentPort";
    public static final String SECURITY_PROVIDER_MAP = "securityProviderMap";
    public static final String POOLABLE_OBJECT = "poolableObject";
    public static final String MACHINE_CONFIG_TEXT = "machineConfigText";
    public static final String VARIABLE_SYSTEM_OCR_API_URL = "sysOcrApiUrl";
    public static final String JWT_SERVICE = "jwtService";
    public static final String OCR_API_URL = "ocrApiUrl";
    public static final String OCR_POOLING_INTERVAL = "ocrPoolingInterval";
    public static final String OCR_TIMEOUT_INTERVAL = "ocrTimeoutInterval";
    public static final String JWT_TOKEN_REUSE_PERIOD = "jwtTokenReusePeriod";

    /**
     * Wrapped in double underscores, unlike the camel-case keys; VAR_BOT_EXECUTION_CONFIG uses the
     * same form.
     */
    public static final String VAR_EXECUTION_FINISH_LISTENERS = "__sys_execution_finish_listeners__";
    /**
     * An int rather than a key name, the only int constant in the class.
     */
    public static final int STUB_MACHINE_CONFIDENCE = -1;
    public static final String VAR_FORM_BASED_SESSION_TTL_MINS = "formBasedAuthSessionTtl";
    public static final String VAR_BOT_EXECUTION_CONFIG = "__botExecutionConfig__";
    public static final String VAR_PLUGINS_EXECUTIONS_RECORDS = "pluginsExecutionRecords";

    public static final String LOG = "log";
    public static final String HTTP = "http";
    public static final String SYS = "sys";

    /**
     * Guava memoize runs getAllConstants on the first get and caches the resulting set; if that
     * call throws, nothing is cached and the next get retries. The method reference adapts the
     * Guava supplier to java.util.function.Supplier.
     */
    private static Supplier<Set<String>> constantsSupplier =
            Suppliers.memoize(com.zallero.crowdcontrol.dorsatix.DorsaTixConstants::getAllConstants)::get;

    /**
     * Private so the class is used only through its static members.
     */
    private DorsaTixConstants() {}

    /**
     * Matches against the set from the com.zallero DorsaTixConstants class, not against the
     * fields of this class, so a key declared here counts only if that set holds it too.
     */
    public static boolean matchConstant(String variableName) {
        // Every call after the first is a plain lookup in the cached set, with no reload.
        return constantsSupplier.get().contains(variableName);
    }
}
