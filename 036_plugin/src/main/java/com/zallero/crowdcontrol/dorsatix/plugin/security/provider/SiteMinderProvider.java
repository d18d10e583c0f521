/*
 * Obtains a value for an alias by running an external Java jar as a child process and reading its
 * standard output. The jar path, service URL, key and trust stores, their passwords and the host
 * name come from the bean setters and are passed as command-line flags together with the alias. A
 * non-zero exit or any error-stream text fails the call. Otherwise the trimmed output becomes the
 * entry's value.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.provider;

import com.dorsadex.bot.service.SecureEntryDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteMinderProvider implements ISecureEntryProvider {

    private static final Logger logger = LoggerFactory.getLogger(SiteMinderProvider.class);
    private static final String COMMAND_JAVA = "java";
    private String jarPath;
    private String serviceUrl;
    private String keystore;
    private String truststore;
    private String hostname;
    private String keystorePassword;
    private String truststorePassword;

    @Override
    public SecureEntryDTO getUserSecureEntry(Map<String, Object> params) {
        if (!isValidParams(params)) {
            throw new RuntimeException("Error get password from SiteMinder. Not all required params passed");
        }
        String alias = (String) params.get(ISecureEntryProvider.PARAM_ALIAS);
        // Flags and their values alternate, with the alias last after --ha.
        String[] cmdArray = new String[]{COMMAND_JAVA
                , "-jar", jarPath
                , "--sa", serviceUrl
                , "--ks", keystore
                , "--kp", keystorePassword
                , "--ts", truststore
                , "--tp", truststorePassword
                , "--hn", hostname
                , "--ha", alias};
        BufferedReader iStream = null;
        BufferedReader eStream = null;
        try {
            Process p = RuntimeHelper.getRuntime().exec(cmdArray);
            iStream = new BufferedReader(new InputStreamReader(p.getInputStream()));
            eStream = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            // Both streams are read while the process runs, then it is waited for.
            final BufferedReader errReader = eStream;
            // esb and errFailure are effectively final so the anonymous thread can write into
            // them. The one-element array carries an IOException out of run(), which cannot throw
            // it.
            final StringBuilder esb = new StringBuilder();
            final IOException[] errFailure = new IOException[1];
            Thread errThread = new Thread() {
                @Override
                public void run() {
                    try {
                        esb.append(getStringBuilder(errReader));
                    } catch (IOException ex) {
                        errFailure[0] = ex;
                    }
                }
            };
            // Reading standard error on its own thread while this thread reads standard output
            // keeps the child from stalling on a full pipe buffer for either stream.
            errThread.start();
            StringBuilder isb = getStringBuilder(iStream);
            // join waits until the error stream has reached its end and makes the thread's writes
            // to esb and errFailure visible here.
            errThread.join();
            if (errFailure[0] != null) {
                throw errFailure[0];
            }
            // waitFor blocks until the process ends, so exitValue cannot throw
            // IllegalThreadStateException.
            p.waitFor();
            int exitCode = p.exitValue();
            // A non-zero exit fails without the error stream's text in the message.
            if (exitCode != 0) {
                throw new RuntimeException("Exit code=" + exitCode);
            }
            // Even with exit code 0, any text on the error stream fails the call.
            if (esb.length() > 0) {
                throw new RuntimeException("Error get password from SiteMinder. Error text:" + esb.toString());
            }
            // Every line was followed by "\n", so trim drops the final newline: output "abc\n"
            // gives "abc", while the inner line breaks of multi-line output stay.
            String password = isb.toString().trim();
            SecureEntryDTO secureEntry = new SecureEntryDTO();
            secureEntry.setAlias(alias);
            // The alias doubles as the key.
            secureEntry.setKey(alias);
            secureEntry.setValue(password);
            return secureEntry;
        } catch (Exception e) {
            throw new RuntimeException("Error get password from SiteMinder", e);
        } finally {
            // Each reader is closed in its own try, so a failure closing one still lets the other
            // close; close errors are only logged.
            try {
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException ex) {
                logger.error("Cannot close BufferedReader for iStream");
            }
            try {
                if (eStream != null) {
                    eStream.close();
                }
            } catch (IOException ex) {
                logger.error("Cannot close BufferedReader for eStream");
            }
        }
    }

    private boolean isValidParams(Map<String, Object> params) {
        boolean allParamsExist = true;
        if (StringUtils.isEmpty(getStringParamFromMap(params, PARAM_ALIAS))) {
            logger.error("Empty " + PARAM_ALIAS);
            allParamsExist = false;
        }
        return allParamsExist;
    }

    private String getStringParamFromMap(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Reads to end of stream and appends "\n" after every line, so empty output gives an empty
     * builder and n lines give n newlines.
     */
    private StringBuilder getStringBuilder(BufferedReader iStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = iStream.readLine();
        while (line != null) {
            sb.append(line).append("\n");
            line = iStream.readLine();
        }
        return sb;
    }

    /**
     * These properties are read only when getUserSecureEntry builds the command, and none is
     * checked before the process starts.
     */
    public String getJarPath() {
        return jarPath;
    }

    public void setJarPath(String jarPath) {
        this.jarPath = jarPath;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getKeystore() {
        return keystore;
    }

    public void setKeystore(String keystore) {
        this.keystore = keystore;
    }

    public String getTruststore() {
        return truststore;
    }

    public void setTruststore(String truststore) {
        this.truststore = truststore;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getKeystorePassword() {
        return keystorePassword;
    }

    public void setKeystorePassword(String keystorePassword) {
        this.keystorePassword = keystorePassword;
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String truststorePassword) {
        this.truststorePassword = truststorePassword;
    }
}
