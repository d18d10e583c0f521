/*
 * Builds optional database connection settings for scripts from Spring properties. The
 * ds.datasource values default to null, and a missing url turns the whole result off. The wf host
 * and path have no default, so Spring cannot create this bean without them.
 */
package com.dorsadex.spa.jantive.worker.module.odf.integration;

import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.utils.security.DatabaseProperties;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DataStorePropertiesFactory {

  @Value("${ds.datasource.password:#{null}}")
  private String password;

  @Value("${ds.datasource.username:#{null}}")
  private String username;

  @Value("${ds.datasource.url:#{null}}")
  private String url;

  @Value("${wf.application.host}")
  private String serviceHost;

  @Value("${wf.application.url}")
  private String serviceContextPath;

  @Value("${wf.datasource.maxConnections:30}")
  private int maxConnections;

  @Value("${wf.datasource.connectionProperties:{}}")
  private String connectionProperties;

  /**
   * Only the url decides whether the result is empty, so username and password may still be null
   * inside a returned object.
   */
  public Optional<DatabaseProperties> getDataStoreProperties() {
    if (url == null) {
      return Optional.empty();
    }

    DatabaseProperties dbProperties = new DatabaseProperties();
    dbProperties.setUsername(username);
    dbProperties.setPassword(password);
    dbProperties.setUrl(url);
    dbProperties.setServiceHost(serviceHost);
    dbProperties.setServiceContextPath(serviceContextPath);
    dbProperties.setMaxConnections(maxConnections);
    // Connection properties are parsed as a string-to-string JSON object and merged into the map
    // the object already holds. For example, {"ssl":"true"} adds one entry, and the default {}
    // adds none.
    dbProperties
        .getConnectionProperties()
        .putAll(GsonUtils.GSON.fromJson(connectionProperties, GsonUtils.TYPE_MAP_STRING_STRING));
    return Optional.of(dbProperties);
  }
}
