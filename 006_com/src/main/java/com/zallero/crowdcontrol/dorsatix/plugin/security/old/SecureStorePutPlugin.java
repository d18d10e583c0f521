/*
 * Keeps every other behaviour of SecretsVaultPutPlugin and overrides only getName to return
 * "secure-store-put", the same string given to the DeprecatedMachinePlugin annotation.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.old;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.SecretsVaultPutPlugin;

@Deprecated
@DeprecatedMachinePlugin("secure-store-put")
public class SecureStorePutPlugin extends SecretsVaultPutPlugin {

  private static final String PLUGIN_NAME = "secure-store-put";

  @Override
  public String getName() {
    return PLUGIN_NAME;
  }
}
