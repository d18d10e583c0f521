/*
 * Gathers static helpers that scraper plugins use around a ScraperContext. They read context
 * variables as properties, credentials or typed values, build a REST base path and a Basic
 * Authorization header, and turn DB rows, lists and nodes into plain Java maps, lists and objects.
 * They also read proxy settings from a scraper's HttpClient, create Scraper and
 * ScraperConfiguration objects from a string, resource, file, URL, stream or InputSource, and keep
 * a per-context list of execution finish listeners.
 */
package com.zallero.crowdcontrol.dorsatix.util;

import com.zallero.crowdcontrol.dorsatix.config.PoolableScraperConfiguration;
import com.zallero.crowdcontrol.dorsatix.executor.BotExecutionFinishListener;
import com.zallero.crowdcontrol.dorsatix.executor.DefaultScriptEngineConfiguration;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.dorsadex.utils.PropertyUtils;
import com.dorsadex.utils.security.Credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.plugins.DbRowVariable;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.xml.sax.InputSource;

public class DorsaTixUtil {

  private static final Logger logger = LoggerFactory.getLogger(DorsaTixUtil.class);
  /**
   * One shared builder extended from DefaultScriptEngineConfiguration;
   * createScraperConfigurationFromSource calls build() on it for every configuration it creates.
   */
  private static final ScriptEngineConfiguration.Builder RPA_SCRIPT_ENGINE_CONF =
      new DefaultScriptEngineConfiguration()
          .extend();


  /**
   * @param property the key of property
   * @return property value or <code>null</code> if no such property exists in the context
   */
  public static String getPropertyValue(ScraperContext context, String property) {
    Variable nodeVariable = context.getVar(property);
    if (nodeVariable != null) {
      // The wrapped object is cast to String, so a variable holding any other type throws
      // ClassCastException here rather than returning null.
      String resultValue = (String) nodeVariable.getWrappedObject();
      // A present variable whose value PropertyUtils does not accept as defined falls through to
      // null, so callers see the same result as for a missing variable.
      if (PropertyUtils.isPropertyDefined(resultValue)) {
        return resultValue;
      }

    }
    return null;
  }

  /**
   * @param property the key of property
   * @return property value or <code>null</code> if no such property exists in the context
   */
  public static <T> T getTypedPropertyValue(ScraperContext context, String property) {
    Variable nodeVariable = context.getVar(property);
    // An EmptyVariable counts as absent. The cast is unchecked, so a wrong T only fails with
    // ClassCastException where the caller uses the result.
    if (nodeVariable != null && !(nodeVariable instanceof EmptyVariable)) {
      return (T) nodeVariable.getWrappedObject();
    }
    return null;
  }

  public static String getInternalApplicationContextPath(ScraperContext context) {
    return getPropertyValue(context, "internalApplicationContextPath");
  }

  public static String getInternalApplicationHost(ScraperContext context) {
    return getPropertyValue(context, "internalApplicationHost");
  }

  public static String getDorsadexAccessKey(ScraperContext context) {
    return getPropertyValue(context, "dorsadexAccessKey");
  }

  public static String getDorsadexSecretKey(ScraperContext context) {
    return getPropertyValue(context, "dorsadexSecretKey");
  }

  public static String getRestBasePath(ScraperContext context) {
    Variable hostVariable = context.getVar("applicationHost");
    if (isNull(hostVariable)) {
      throw new RuntimeException(String.format("'%s' variable is not defined", "applicationHost"));
    }
    Variable pathVariable = context.getVar("applicationContextPath");
    if (isNull(pathVariable)) {
      throw new RuntimeException(String.format("'%s' variable is not defined", "applicationContextPath"));
    }
    return hostVariable.getWrappedObject().toString() + pathVariable.getWrappedObject();
  }

  /**
   * Builds 'Basic ' plus the Base64 of 'username:password' from the userInternalCredentials
   * variable; getUserCredentials throws when that variable is missing, so this method never
   * returns a header without credentials.
   */
  public static HttpHeaders getHeaderWithAuthorization(ScraperContext context){
    final HttpHeaders headers = new HttpHeaders();
    Credentials credentials = getUserCredentials(context);
    String plainCreds = credentials.getUsername() + ":" + credentials.getPassword();
    byte[] plainCredsBytes = plainCreds.getBytes();
    byte[] base64CredsBytes = Base64.encodeBase64(plainCredsBytes);
    String base64Creds = new String(base64CredsBytes);
    headers.add("Authorization", "Basic " + base64Creds);
    return headers;
  }

  public static Credentials getUserCredentials(ScraperContext context) {
    Variable hostVariable = context.getVar("userInternalCredentials");
    // isNullOrEmpty also rejects a variable whose own toString() is empty; past this check the
    // wrapped object must be a Credentials instance or the cast throws.
    if (isNullOrEmpty(hostVariable)) {
      throw new RuntimeException(String.format("'%s' is null", "userInternalCredentials"));
    }
    return (Credentials) hostVariable.getWrappedObject();
  }
  
  /**
   * Either field may be null, since getPropertyValue yields null for a missing or undefined
   * property.
   */
  public static WebServiceConnectionProperties createBaseConnectionProperties(ScraperContext context) {
    WebServiceConnectionProperties connectionProperties = new WebServiceConnectionProperties();
    connectionProperties.setWebServiceHost(getInternalApplicationHost(context));
    connectionProperties.setWebServiceUrl(getInternalApplicationContextPath(context));
    return connectionProperties;
  }

  public static boolean isNull(Variable hostVariable) {
    return hostVariable == null || hostVariable.getWrappedObject() == null;
  }

  /**
   * Differs from isNull only by also treating an empty toString() of the Variable itself, not of
   * its wrapped object, as empty.
   */
  public static boolean isNullOrEmpty(Variable hostVariable) {
    return hostVariable == null || hostVariable.getWrappedObject() == null
            || hostVariable.toString().isEmpty();
  }

  /**
   * @see ScraperContext#getVar(String)
   *
   * @param context
   * @param key
   * @return {@link Variable#getWrappedObject()} or null if no such variable in context
   */
  public static Object getWrappedObjFromContext(ScraperContext context, String key) {
    Variable var = context.getVar(key);
    return var != null ? var.getWrappedObject() : null;
  }

  public static Object getWrappedObjFromContext(Scraper scraper, String key) {
    return getWrappedObjFromContext(scraper.getContext(), key);
  }

  /**
   * Recursively unwraps scraper variables; the instanceof checks run in this order and the first
   * match wins. A ListVariable of exactly one element collapses to that element, so [x] yields the
   * converted x, while [a, b] yields a List of two converted values and an empty list yields an
   * empty List. Anything unmatched, including null, is returned unchanged.
   */
  public static Object variableConvertToObject(Object var) {
    Object res;
    if (var instanceof DbRowVariable) {
      res = dbrowConvert((DbRowVariable) var);
    } else if (var instanceof ListVariable) {
      if (((ListVariable) var).toList().size() == 1) {
        res = variableConvertToObject(((ListVariable) var).get(0));
      } else {
        res = listConvert((ListVariable) var);
      }
    } else if (var instanceof NodeVariable) {
      res = nodeConvert((NodeVariable) var);
    } else if (var instanceof EmptyVariable) {
      res = emptyConvert((EmptyVariable) var);
    } else {
      res = var;
    }
    return res;
  }

  /**
   * Each element goes back through variableConvertToObject, so nested lists and rows are converted
   * too, and element order is kept.
   */
  private static List<Object> listConvert(ListVariable list) {
    if (list == null) {
      return Collections.emptyList();
    }
    List<Object> result = new ArrayList<>();
    List<Object> variables = list.toList();
    for (Object var : variables) {
      Object res = variableConvertToObject(var);
      result.add(res);
    }
    return result;
  }

  /**
   * Maps each column name, for indexes 0 to getColumnCount()-1, to its value's wrapped object; a
   * repeated column name keeps the last value, and the HashMap does not keep column order.
   */
  public static Map<String, Object> dbrowConvert(DbRowVariable row) {
    if (row == null) {
      return Collections.emptyMap();
    }
    Map<String, Object> res = new HashMap<>();
    for (int i = 0; i < row.getColumnCount(); i++) {
      String columnName = row.getColumnName(i);
      Variable value = row.get(columnName);
      res.put(columnName, value.getWrappedObject());
    }
    return res;
  }

  private static Object nodeConvert(NodeVariable node) {
    if (node == null) {
      return null;
    }
    return node.getWrappedObject();
  }

  private static Object emptyConvert(EmptyVariable emptyVariable) {
    if (emptyVariable == null) {
      return null;
    }
    return emptyVariable.getWrappedObject();
  }

  /**
   * Returns null for a null scraper or when the HttpClient has a blank proxy host or a port of
   * zero or less. Proxy credentials are looked up for AuthScope.ANY and cast to
   * UsernamePasswordCredentials; without them, login and password are empty strings rather than
   * null.
   */
  public static ProxyInfo getProxyInfo(Scraper scraper) {

    if (scraper == null) {
      return null;
    }

    HttpClient httpClient = scraper.getHttpClientManager().getHttpClient();
    HostConfiguration hostConfiguration = httpClient.getHostConfiguration();

    String proxyHost = hostConfiguration.getProxyHost();
    int proxyPort = hostConfiguration.getProxyPort();

    if (!StringUtils.isBlank(proxyHost) && proxyPort > 0) {
      UsernamePasswordCredentials proxyCredentials =
          (UsernamePasswordCredentials) httpClient.getState()
              .getProxyCredentials(AuthScope.ANY);

      String proxyLogin = "";
      String proxyPassword = "";

      if (proxyCredentials != null) {
        proxyLogin = proxyCredentials.getUserName();
        proxyPassword = proxyCredentials.getPassword();
      }

      return new ProxyInfo(proxyHost, proxyPort, proxyLogin, proxyPassword);
    }

    return null;
  }


  public static Scraper createScraperFromContent(String configCode) {
    return createScraper(createScraperConfigurationFromContent(configCode));
  }

  public static Scraper createScraperFromResource(String resourceName) {
    return createScraper(createScraperConfigurationFromResource(resourceName));
  }

  public static Scraper createScraper(ScraperConfiguration configuration) {
    return new Scraper(configuration, ".");
  }

  public static ScraperConfiguration createScraperConfigurationFromResource(String resourceName) {
    InputStream input = null;
    try {
      // Resolved through this class's class loader, so the name is taken relative to the classpath
      // root.
      input = DorsaTixUtil.class.getClassLoader().getResourceAsStream(resourceName);
      if (input == null) {
        throw new IllegalArgumentException("Cannot find resource: " + resourceName);
      }
      return createScraperConfigurationFromStream(input);
    } finally {
      // createScraperConfigurationFromStream also closes this stream; closeQuietly ignores null
      // and close errors, so the repeat close and the missing-resource case do not throw here.
      IOUtils.closeQuietly(input);
    }
  }

  public static ScraperConfiguration createScraperConfigurationFromContent(String configCode) {
    return createScraperConfigurationFromSource(new InputSource(new StringReader(configCode)));
  }

  /**
   * The stream opened here is closed by createScraperConfigurationFromStream; a missing file
   * throws FileNotFoundException before any stream exists.
   */
  public static ScraperConfiguration createScraperConfigurationFromFile(String filePath)
      throws FileNotFoundException {
    return createScraperConfigurationFromStream(new FileInputStream(new File(filePath)));
  }

  public static ScraperConfiguration createScraperConfigurationFromUrl(String url)
      throws IOException {
    return createScraperConfigurationFromStream(new URL(url).openStream());
  }

  /**
   * Closes the given stream whether construction succeeds or throws, so the caller must not reuse
   * it.
   */
  public static ScraperConfiguration createScraperConfigurationFromStream(InputStream is) {
    try {
      return createScraperConfigurationFromSource(new InputSource(is));
    } finally {
      IOUtils.closeQuietly(is);
    }
  }

  public static ScraperConfiguration createScraperConfigurationFromSource(InputSource source) {
    ScraperConfiguration sc = new ScraperConfiguration(source);
    sc.setScriptEngineConfiguration(RPA_SCRIPT_ENGINE_CONF.build());
    return sc;
  }

  /**
   * Unlike createScraperConfigurationFromSource, uses the caller's script engine configuration
   * instead of the shared builder, and passes the given BeanShell engine and runtime variables to
   * PoolableScraperConfiguration.
   */
  public static ScraperConfiguration createPoolableScraperConfiguration(BeanShellScriptEngine scriptEngine,
      InputSource inputSource, ScriptEngineConfiguration scriptEngineConfiguration,
      Map<String, Object> scraperRuntimeConfigVariables) {
    ScraperConfiguration sc = new PoolableScraperConfiguration(inputSource, scriptEngine, scraperRuntimeConfigVariables);
    sc.setScriptEngineConfiguration(scriptEngineConfiguration);
    return sc;
  }

  public static void addExecutionFinishListener(ScraperContext context,
      BotExecutionFinishListener listener) {
    // Listeners live in a context variable under this key: the first call creates a NodeVariable
    // wrapping an empty ArrayList, and later calls on the same context append to that list,
    // keeping call order and duplicates.
    String __sys_execution_finish_listeners__ = "__sys_execution_finish_listeners__";
    Variable var = context.getVar(__sys_execution_finish_listeners__);
    if (var == null) {
      var = new NodeVariable(new ArrayList<BotExecutionFinishListener>());
      context.setVar(__sys_execution_finish_listeners__, var);
    }

    // Assumes the variable under this key wraps a List, as created above; any other wrapped type
    // makes the cast throw ClassCastException.
    @SuppressWarnings("unchecked")
    List<BotExecutionFinishListener> listeners = (List<BotExecutionFinishListener>) var.getWrappedObject();
    listeners.add(listener);

    logger.debug("Added closing listener {}", listener);
  }
}
