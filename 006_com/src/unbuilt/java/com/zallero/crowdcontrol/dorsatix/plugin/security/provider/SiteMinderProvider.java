/*
 * Looks up a secret for an alias by running a configured jar as a child Java process and taking
 * its standard output as the value. getUserSecureEntry checks the alias, builds the argument array
 * from the fields set through the setters, and reads stdout on the calling thread while a helper
 * thread drains stderr. It then waits for the process, rejects a non-zero exit or any stderr text,
 * and returns the trimmed output in a SecureEntryDTO. The setters must run first: a null field
 * inside the command makes Runtime.exec throw NullPointerException, which is wrapped like every
 * other failure inside the try.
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

  private String jarPath;
  private String serviceUrl;
  private String keystore;
  private String truststore;
  private String hostname;
  private String keystorePassword;
  private String truststorePassword;

  @Override
  public SecureEntryDTO getUserSecureEntry(final Map<String, Object> params) {

    // This check runs before the try, so a missing alias surfaces as this exception itself rather
    // than wrapped in the generic one below.
    if (!isValidParams(params)) {
      throw new RuntimeException("Error get password from SiteMinder. Not all required params passed");
    }

    final String alias = (String) params.get("alias");
    // each value is passed as a single argument so that the alias cannot add extra options
    final String[] command = {"java", "-jar", jarPath, "--sa", serviceUrl, "--ks", keystore, "--kp", keystorePassword,
        "--ts", truststore, "--tp", truststorePassword, "--hn", hostname, "--ha", alias};
    BufferedReader iStream = null;
    BufferedReader eStream = null;
    try {
      final Process p = Runtime.getRuntime().exec(command);

      iStream = new BufferedReader(new InputStreamReader(p.getInputStream()));
      eStream = new BufferedReader(new InputStreamReader(p.getErrorStream()));
      // Both streams are read while the process runs, then it is waited for.
      final BufferedReader errReader = eStream;
      final StringBuilder esb = new StringBuilder();
      // A one-element array lets the lambda hand an IOException back to the calling thread, since
      // captured locals must be effectively final.
      final IOException[] errFailure = new IOException[1];
      final Thread errThread = new Thread(() -> {
        try {
          esb.append(getStringBuilder(errReader));
        } catch (final IOException ex) {
          errFailure[0] = ex;
        }
      });
      errThread.start();
      // Reading stdout here while stderr drains in parallel keeps the child from blocking on a
      // full pipe, which would stall both sides.
      final StringBuilder isb = getStringBuilder(iStream);
      // Joining before reading esb and errFailure guarantees the helper thread's writes are
      // visible and complete.
      errThread.join();
      if (errFailure[0] != null) {
        throw errFailure[0];
      }
      p.waitFor();
      // A non-zero exit code throws without the streams' text in the message.
      final int exitCode = p.exitValue();

      if (exitCode != 0) {
        throw new RuntimeException("Exit code=" + exitCode);
      }

      // Any stderr output fails the call, even with exit code zero, so a warning printed by the
      // jar also rejects the value.
      if (esb.length() > 0) {
        throw new RuntimeException("Error get password from SiteMinder. Error text:" + esb.toString());
      }

      // Trimming drops the trailing "\n" that getStringBuilder adds; output "abc" becomes "abc\n"
      // and returns as "abc", while "a" then "b" on two lines keeps the inner newline as "a\nb".
      final String password = isb.toString().trim();

      SecureEntryDTO secureEntry = new SecureEntryDTO();
      secureEntry.setAlias(alias);
      secureEntry.setKey(alias);
      secureEntry.setValue(password);
      return secureEntry;

    } catch (final Exception e) {
      // The exit-code and stderr RuntimeExceptions thrown above are also caught here, so callers
      // always see them as the cause of this wrapper.
      throw new RuntimeException("Error get password from SiteMinder", e);
    } finally {
      // Close failures are only logged, so they never replace the result or the exception already
      // under way.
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

  /**
   * Only the alias is required; a missing key, a null value or an empty string all fail.
   */
  private boolean isValidParams(Map<String, Object> params) {

    boolean allParamsExist = true;
    if (StringUtils.isEmpty(getStringParamFromMap(params, "alias"))) {
      logger.error("Empty alias");
      allParamsExist = false;
    }

    return allParamsExist;
  }

  private String getStringParamFromMap(Map<String, Object> params, String key) {
    Object value = params.get(key);
    // String.valueOf turns any non-null value into text; a missing key or a null value returns
    // null.
    return value == null ? null : String.valueOf(value);
  }

  /**
   * Reads to end of stream and ends every line with "\n", whatever terminator readLine stripped;
   * an empty stream yields an empty builder.
   */
  private StringBuilder getStringBuilder(BufferedReader iStream) throws IOException {
    final StringBuilder sb = new StringBuilder();
    String line = iStream.readLine();
    while (line != null) {
      sb.append(line).append("\n");
      line = iStream.readLine();
    }
    return sb;
  }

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
