/*
 * Keeps every other behaviour of SecretsVaultDeletePlugin and overrides only getName to return
 * "secure-store-delete", the same string given to the DeprecatedMachinePlugin annotation.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.old;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.SecretsVaultDeletePlugin;

@Deprecated
@DeprecatedMachinePlugin("secure-store-delete")
public class SecureStoreDeletePlugin extends SecretsVaultDeletePlugin {

  private static final String PLUGIN_NAME = "secure-store-delete";

  @Override
  public String getName() {
    return PLUGIN_NAME;
  }
}
