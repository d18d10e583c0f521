/*
 * Collects the string names under which values are stored in and looked up from the scraper
 * context, such as the task item under "item" and the automation credentials read as properties,
 * along with a few fixed values. The two static methods forward to the class of the same simple
 * name in com.dorsadex.bot.execution.api.v1.utils. That class, not the fields declared here,
 * decides which names match and which are listed.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.util.Set;

/**
 *  DorsaTixConstants.
 */
public class DorsaTixConstants {

    /**
     * DeprecatedFunctionalityLogger and AutomationPluginUtil both use this key to fetch the
     * wrapped DorsaTixTaskItem from the context, so changing the string changes which variable
     * they both read.
     */
    public final static String WEB_HARVEST_TASK_ITEM = "item";
    public final static String HIT_SUBMISSION_DATA_ITEM = "hit_submission_data_item";
    public final static String BILLING_SERVICE = "billingService";

    public final static String INSTANCE_CONFIGURATION = "instance_configuration";
    public final static String PREVIOUS_DATA = "prevData";

    public final static String ASSIGNMENT = "assignment";
    public final static String SOURCE = "source";

    public final static String WORKER_PREFIX_VARIABLE = "machineWorkerPrefix";
    public final static String EXPORT_RESULT = "exportResult";

    public final static String RELEASE_DATE = "releaseDate";
    public final static String INCLUDED_CONFIGS = "includedConfigs";

    public final static String DATASTORE_PROPERTIES = "dataStoreProperties";
    /**
     * AutomationPluginUtil.getTenantId expects a wrapped Credentials object under this key and
     * throws IllegalArgumentException when none is found.
     */
    public final static String USER_INTERNAL_CREDENTIALS = "userInternalCredentials";
    public final static String APPLICATION_HOST = "applicationHost";
    public final static String APPLICATION_CONTEXT_PATH = "applicationContextPath";
    public final static String INTERNAL_APPLICATION_HOST = "internalApplicationHost";
    public final static String INTERNAL_APPLICATION_CONTEXT_PATH = "internalApplicationContextPath";
    public final static String DORSADEX_ACCESS_KEY = "dorsadexAccessKey";
    public final static String DORSADEX_SECRET_KEY = "dorsadexSecretKey";
    public final static String DEFAULT_BOT_PREFIX = "TOWER_BOT_";

    public final static String S3_ENDPOINT_URL = "s3EndpointUrl";
    public final static String S3_ACCESS_KEY = "s3AccessKey";
    public final static String S3_SECRET_KEY = "s3SecretKey";
    public final static String S3_KEY_MAP = "s3KeyMap";
    public final static String S3_SIGNER_TYPE = "s3SignerType";

    public final static String RECORDER_IMAGES_BUCKET = "recorderImagesBucket";

    public final static String AUTOMATION_URL = "automationAppUrl";
    /**
     * AutomationPluginUtil reads this key and the password key as property values. It attaches
     * HTTP credentials only when both are non-null, so setting just one leaves the client without
     * authentication.
     */
    public final static String AUTOMATION_USER = "automationUser";
    public final static String AUTOMATION_PASSWORD = "automationPassword";

    public final static String AUTOML_SERVICES_ENDPOINT = "automlServicesEndpoint";
    public final static String AUTOML_SERVICES_USERNAME = "automlServicesUsername";
    public final static String AUTOML_SERVICES_PASSWORD = "automlServicesPassword";

    public final static String APPLICATION_RESOURCE_URL = "applicationResourceUrl";

    public final static String RPA_BOT_RELAY_PORT = "rpaBotRelayPort";
    public final static String RPA_BOT_AGENT_PORT = "rpaBotAgentPort";
    public final static String WORKSPACE_INTERNAL_HOST = "workspaceApiInternalHost";

    public final static String SECURITY_PROVIDER_MAP = "securityProviderMap";

    public final static String POOLABLE_OBJECT = "poolableObject";

    public final static String MACHINE_CONFIG_TEXT = "machineConfigText";

    public final static String VARIABLE_SYSTEM_OCR_API_URL = "sysOcrApiUrl";

    public final static String JWT_SERVICE = "jwtService";
    public static final String OCR_API_URL = "ocrApiUrl";
    public static final String OCR_POOLING_INTERVAL = "ocrPoolingInterval";
    public static final String OCR_TIMEOUT_INTERVAL = "ocrTimeoutInterval";
    public static final String JWT_TOKEN_REUSE_PERIOD = "jwtTokenReusePeriod";
    public final static String VAR_EXECUTION_FINISH_LISTENERS = "__sys_execution_finish_listeners__";

    public final static int STUB_MACHINE_CONFIDENCE = -1;

    public static final String VAR_FORM_BASED_SESSION_TTL_MINS = "formBasedAuthSessionTtl";

    public static final String VAR_BOT_EXECUTION_CONFIG = "__botExecutionConfig__";
    public static final String VAR_PLUGINS_EXECUTIONS_RECORDS = "pluginsExecutionRecords";
    public static final String VAR_TASK_INPUT = "__taskInputMap";

    public static final String LOG = "log";
    public static final String HTTP = "http";
    public static final String SYS = "sys";

    /**
     * Constructor
     */
    private DorsaTixConstants() {
    }

    /**
     * @see com.dorsadex.bot.execution.api.v1.utils.DorsaTixConstants#matchConstant(String)
     */
    public static boolean matchConstant(String variableName) {
        // The fully qualified name is needed because this class shares its simple name with the
        // target. A string counts as a constant only if the delegate says so, whatever fields are
        // declared here.
        return com.dorsadex.bot.execution.api.v1.utils.DorsaTixConstants.matchConstant(variableName);
    }

    /**
     * @see com.dorsadex.bot.execution.api.v1.utils.DorsaTixConstants#getAllConstants()
     */
    public static Set<String> getAllConstants() {
        // Returns whatever set the delegate builds; the fields declared above are not added to it
        // here.
        return com.dorsadex.bot.execution.api.v1.utils.DorsaTixConstants.getAllConstants();
    }
}
