package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import com.zallero.crowdcontrol.dorsatix.DorsaTixConstants;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.dorsadex.utils.security.Credentials;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.dorsatix.runtime.ScraperContext;

/**
 * Utility class for automation endpoint communication
 */
public class AutomationPluginUtil {

    /**
     * Holds only static helpers, so instances are never needed.
     */
    private AutomationPluginUtil() {
    }

    /**
     * Creates HttpClient object for communication with Automation endpoint available by url.
     * Prepares HttpClient for authentication if needed.
     *
     * @param context Scraper Context object
     * @param url     Automation endpoint base url
     * @return Prepared instance of HttpClient
     * @throws MalformedURLException Invalid endpoint url
     */
    public static HttpClient getHttpClient(ScraperContext context, String url) throws MalformedURLException {
        HttpClient client = new HttpClient();

        // Parsing comes first, so a malformed url throws even when no credentials are configured.
        URL aURL = new URL(url);
        String restUser = DorsaTixUtil.getPropertyValue(context, DorsaTixConstants.AUTOMATION_USER);
        String restPassword = DorsaTixUtil.getPropertyValue(context, DorsaTixConstants.AUTOMATION_PASSWORD);

        // Credentials are attached only when both user and password are set; a lone user or
        // password means no authentication. This must match isNeedAuthentication.
        if (restUser != null && restPassword != null) {
            client.getState().setCredentials(new AuthScope(aURL.getHost(), aURL.getPort()), new UsernamePasswordCredentials(
                    restUser, restPassword));
        }

        return client;
    }

    /**
     * Checks if authentication required for automation endpoint.
     *
     * @param context Scraper Context object
     * @return <tt>true</tt> if authentication required and <tt>false</tt> otherwise
     */
    public static boolean isNeedAuthentication(ScraperContext context) {
        String restUser = DorsaTixUtil.getPropertyValue(context, DorsaTixConstants.AUTOMATION_USER);
        String restPassword = DorsaTixUtil.getPropertyValue(context, DorsaTixConstants.AUTOMATION_PASSWORD);

        // This is the same rule used in getHttpClient; change both together.
        return restUser != null && restPassword != null;
    }

    /**
     * Gets BP instance id from Context.
     *
     * @param context Scraper Context object
     * @return Bp instance id
     */
    public static String getBpInstanceUuid(ScraperContext context) {
        DorsaTixTaskItem dorsaTixItem = (DorsaTixTaskItem) DorsaTixUtil.getWrappedObjFromContext(context,
                DorsaTixConstants.WEB_HARVEST_TASK_ITEM);

        // A task item without a run fails with IllegalArgumentException. The root run's uuid is
        // returned, not the current run's.
        return Optional.ofNullable(dorsaTixItem.getRun())
                .orElseThrow(() -> new IllegalArgumentException("Context doesn't contain required run dto object."))
                .getRootRunUuid();
    }

    /**
     * Gets tenant id from Context.
     *
     * @param context Scraper Context object
     * @return Tenant id
     */
    public static String getTenantId(ScraperContext context) {
        Credentials credentials = (Credentials) DorsaTixUtil.getWrappedObjFromContext(context,
                DorsaTixConstants.USER_INTERNAL_CREDENTIALS);

        // A missing credentials object and a null tenant id both end in the same
        // IllegalArgumentException.
        return Optional.ofNullable(credentials)
                .map(Credentials::getTenantId)
                .orElseThrow(() -> new IllegalArgumentException("Context doesn't contain required tenant id."));
    }
}
