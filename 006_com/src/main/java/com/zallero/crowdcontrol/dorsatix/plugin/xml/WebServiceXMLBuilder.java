/*
 * Builds an XML approval-status update from the plugin's evaluated attributes and sends it with an
 * HTTP PUT using Basic authentication. It returns the response body as a node variable.
 * executePlugin evaluates the url and credentials, then calls buildXML, which evaluates the key,
 * ruling and reason attributes. When a reason is present, prepareRejectionReason reduces it to a
 * single code. Any exception thrown on this path, from attribute evaluation to reading the
 * response, is rethrown as PluginException.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.xml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public class WebServiceXMLBuilder extends DorsaTixPlugin {
    private static final Logger logger = LoggerFactory.getLogger(WebServiceXMLBuilder.class);

    private static final String ATTR_URL = "url";
    private static final String ATTR_USERNAME = "username";
    private static final String ATTR_PASSWORD = "password";
    private static final String ATTR_KEY = "csi_key";
    private static final String ATTR_RULING = "ruling";
    private static final String ATTR_REASON = "reason";

    private static final String ELEMENT_APPROVAL_STATUS_CODE = "approval_status_code";
    private static final String ELEMENT_APP_APPROVAL_STATUS_CODE_UPDATE = "app_approval_status_code_update";
    private static final String ELEMENT_APPROVAL_STATUS_CODE_UPDATE = "approval_status_code_update";
    private static final String ELEMENT_CSI_KEY = "csi_key";
    private static final String ELEMENT_REJECT_REASON_CODE = "reject_reason_code";

    private static final String PLUGIN_NAME = "web-service-builder";

    /**
     * Only this exact, case-sensitive ruling maps to approval status code "0"; every other value,
     * including null, maps to "1".
     */
    private static final String RULING_ACCEPT = "accept";

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        try {
            String url = evaluateAttribute(ATTR_URL, scraper);
            String username = evaluateAttribute(ATTR_USERNAME, scraper);
            String password = evaluateAttribute(ATTR_PASSWORD, scraper);

            String request = buildXML(scraper);

            URL urlObj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            // Output must be enabled before getOutputStream is called, otherwise no request body
            // can be sent.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("accept-charset", "UTF-8");
            conn.setRequestProperty("content-type", "text/xml");

            // The credentials are joined as user:password, encoded as UTF-8 and then as Base64,
            // which is the HTTP Basic format; for example, "a:b" becomes "YTpi".
            String userPassword = username + ":" + password;
            byte[] authEncBytes = Base64.encodeBase64(userPassword.getBytes("UTF-8"));
            String authStringEnc = new String(authEncBytes);
            conn.setRequestProperty("Authorization", "Basic " + authStringEnc);

            logger.info("Calling API with " + url);

            // The request is sent once the response is first read. For an HTTP error status,
            // getInputStream throws IOException, which ends in PluginException.
            conn.getOutputStream().write(request.getBytes("UTF-8"));
            conn.getOutputStream().flush();

            StringBuilder response = new StringBuilder();
            String output;
            // The response is decoded with the platform default charset, and lines are appended
            // without separators, so line breaks are lost.
            BufferedReader br =
                    new BufferedReader(new InputStreamReader(conn.getInputStream()));


            while ((output = br.readLine()) != null) {
                response.append(output);
            }
            output = response.toString();

            logger.info("Received response from API " + output);

            conn.disconnect();

            // The response text is wrapped as it is, without being parsed.
            return new NodeVariable(output);
        } catch (Exception e) {
            throw new PluginException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Produces app_approval_status_code_update wrapping approval_status_code_update, which holds
     * csi_key, approval_status_code and reject_reason_code. reject_reason_code is always present
     * and is empty when the reason is null or blank.
     */
    private String buildXML(Scraper scraper) {
        String key = evaluateAttribute(ATTR_KEY, scraper);
        String ruling = evaluateAttribute(ATTR_RULING, scraper);
        String reason = evaluateAttribute(ATTR_REASON, scraper);

        Document document = DocumentHelper.createDocument();
        Element root = document.addElement(ELEMENT_APP_APPROVAL_STATUS_CODE_UPDATE);
        Element updateElement = root.addElement(ELEMENT_APPROVAL_STATUS_CODE_UPDATE);

        updateElement.addElement(ELEMENT_CSI_KEY).addText(key);
        if (RULING_ACCEPT.equals(ruling)) {
            updateElement.addElement(ELEMENT_APPROVAL_STATUS_CODE).addText("0");
        } else {
            updateElement.addElement(ELEMENT_APPROVAL_STATUS_CODE).addText("1");
        }

        if (StringUtils.isNotBlank(reason)) {
            updateElement.addElement(ELEMENT_REJECT_REASON_CODE).addText(prepareRejectionReason(reason));
        } else {
            updateElement.addElement(ELEMENT_REJECT_REASON_CODE).addText("");
        }

        logger.info("Built XML " + document.asXML());

        return document.asXML();
    }

    /**
     * Strips square brackets and splits the reason on commas. Each trimmed item is split on
     * underscores, taking the first part as the code and the second as an integer weight. The item
     * with the smallest weight wins, and ties keep the earliest. For "[A_3, B_1, C_1]" the result
     * is "B". "[]" yields no tokens and returns "". An item without an underscore or with a
     * non-numeric weight throws, which executePlugin turns into PluginException.
     */
    private static String prepareRejectionReason(String reason) {
        reason = reason.replace("[", "");
        reason = reason.replace("]", "");

        StringTokenizer tkn = new StringTokenizer(reason, ",");

        // Starting at Integer.MAX_VALUE lets any smaller first weight be taken, but an item
        // weighing exactly Integer.MAX_VALUE is never chosen.
        int highestWeight = Integer.MAX_VALUE;
        String highestReason = "";

        while (tkn.hasMoreElements()) {
            String reasonItem = (String) tkn.nextElement();
            String[] reasonElements = reasonItem.trim().split("_");

            int currentWeight = Integer.parseInt(reasonElements[1]);

            if (currentWeight < highestWeight) {
                highestWeight = currentWeight;
                highestReason = reasonElements[0];
            }
        }

        return highestReason;
    }


    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getRequiredAttributes() {
        // reason is left out, so it may be absent, and buildXML then writes an empty
        // reject_reason_code.
        return new String[]{ATTR_URL, ATTR_USERNAME, ATTR_PASSWORD, ATTR_KEY, ATTR_RULING};
    }

    public String[] getValidAttributes() {
        return new String[]{ATTR_URL, ATTR_USERNAME, ATTR_PASSWORD, ATTR_KEY, ATTR_RULING, ATTR_REASON};
    }
}
