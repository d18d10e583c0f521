/*
 * Keeps every other behaviour of SecretsVaultGetPlugin and overrides only getName to return
 * "secure-store-get", the same string given to the DeprecatedMachinePlugin annotation.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.old;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.SecretsVaultGetPlugin;

@Deprecated
@DeprecatedMachinePlugin("secure-store-get")
public class SecureStoreGetPlugin extends SecretsVaultGetPlugin {

  private static final String PLUGIN_NAME = "secure-store-get";

  @Override
  public String getName() {
    return PLUGIN_NAME;
  }
}
