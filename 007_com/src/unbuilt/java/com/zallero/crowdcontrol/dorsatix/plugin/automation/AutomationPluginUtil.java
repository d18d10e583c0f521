/*
 * Builds commons-httpclient clients for the automation service, with credentials taken from the
 * scraper context properties. getHttpClient attaches username and password credentials only when
 * both properties are non-null (an empty string counts as set). isNeedAuthentication applies the
 * same test, so callers can tell whether the client will authenticate.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import static com.zallero.crowdcontrol.dorsatix.DorsaTixConstants.AUTOMATION_PASSWORD;
import static com.zallero.crowdcontrol.dorsatix.DorsaTixConstants.AUTOMATION_USER;

import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.dorsatix.runtime.ScraperContext;

public class AutomationPluginUtil
{
    private AutomationPluginUtil()
    {
    }

    public static HttpClient getHttpClient( ScraperContext context, String url ) throws MalformedURLException
    {
        HttpClient client = new HttpClient();

        // The URL is parsed before any property is read, so a malformed url throws
        // MalformedURLException even when no credentials are configured.
        URL aURL = new URL(url);

        String restUser = DorsaTixUtil.getPropertyValue(context, AUTOMATION_USER);
        String restPassword = DorsaTixUtil.getPropertyValue(context, AUTOMATION_PASSWORD);

        if ( restUser != null && restPassword != null )
        {
            // The credentials are scoped to the URL's host and port; with no explicit port,
            // getPort returns -1, which AuthScope treats as any port on that host.
            AuthScope authScope = new AuthScope( aURL.getHost(), aURL.getPort() );
            Credentials authCreds = new UsernamePasswordCredentials( restUser, restPassword );

            client.getState().setCredentials( authScope, authCreds );
        }

        return client;
    }

    public static boolean isNeedAuthentication(ScraperContext context)
    {
        String restUser = DorsaTixUtil.getPropertyValue(context, AUTOMATION_USER);
        String restPassword = DorsaTixUtil.getPropertyValue(context, AUTOMATION_PASSWORD);

        return restUser != null && restPassword != null;
    }
}
