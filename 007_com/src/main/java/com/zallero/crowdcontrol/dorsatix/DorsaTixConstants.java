/*
 * Holds, as string constants, the names of context variables, properties and processor variables,
 * plus one numeric constant. matchConstant checks whether a given text equals the value of any
 * String field. It uses a set that getAllConstants builds by reflection on the first matchConstant
 * call, and that set is reused afterwards. Values are compared, not field names, so
 * matchConstant("log") is true and matchConstant("LOG") is false.
 */
package com.zallero.crowdcontrol.dorsatix;

import com.google.common.base.Suppliers;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DorsaTixConstants
{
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
     * This is a literal text rather than a camel-case key, yet as a String field it still counts
     * for matchConstant, so matchConstant("TOWER_BOT_") is true.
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

    public static final String VAR_EXECUTION_FINISH_LISTENERS = "__sys_execution_finish_listeners__";
    
    /**
     * Being an int, this is skipped by getAllConstants and is never matched by matchConstant.
     */
    public static final int STUB_MACHINE_CONFIDENCE = -1;
    
    public static final String VAR_FORM_BASED_SESSION_TTL_MINS = "formBasedAuthSessionTtl";

    public static final String VAR_BOT_EXECUTION_CONFIG = "__botExecutionConfig__";
    
    public static final String VAR_PLUGINS_EXECUTIONS_RECORDS = "pluginsExecutionRecords";

    
    //processor variable names
    public static final String LOG = "log";
    public static final String HTTP = "http";
    public static final String SYS = "sys";
    
    /**
     * The logger is not a String field, so the reflective scan leaves it out.
     */
    private static final Logger logger = LoggerFactory.getLogger( DorsaTixConstants.class );

    /**
     * Guava memoizes the first result of getAllConstants, and the method reference adapts it to
     * java.util.function.Supplier. Every later get returns that same set, so the reflective scan
     * runs once.
     */
    private static Supplier<Set<String>> constantsSupplier = Suppliers.memoize( DorsaTixConstants::getAllConstants )::get;
    
    private DorsaTixConstants()
    {
    }

    /**
     * Null, or any text not equal to some constant's value, gives false; the check is a hash-set
     * membership test on the memoized set.
     */
    public static boolean matchConstant( String variableName )
    {
        return constantsSupplier.get().contains( variableName );
    }

    /**
     * Each call builds a fresh mutable set, separate from the one matchConstant uses, so changing
     * the returned set does not affect matching.
     */
    public static Set<String> getAllConstants()
    {
        final Set<String> allConstants = new HashSet<>();
        try
        {
            // getDeclaredFields lists this class's own fields in no guaranteed order; equal values
            // from different fields collapse into one set entry.
            for ( final Field field : DorsaTixConstants.class.getDeclaredFields() )
            {
                // The type test keeps only String fields, so the int and Logger fields are
                // skipped. field.get(null) reads a static value without an instance, which works
                // here because every String field is static.
                if ( field.getType().equals( String.class ) )
                {
                    final String constantValue = (String) field.get( null );
                    allConstants.add( constantValue );
                }
            }
        }
        catch ( IllegalAccessException e )
        {
            // An IllegalAccessException ends the whole loop, so the returned set holds only the
            // values read before it; the error is logged, not rethrown.
            logger.error( "Exceptions during constants initialization: ", e );
        }
        return allConstants;
    }
}
