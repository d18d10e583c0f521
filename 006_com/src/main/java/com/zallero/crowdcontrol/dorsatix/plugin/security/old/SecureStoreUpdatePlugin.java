/*
 * Keeps every other behaviour of SecretsVaultUpdatePlugin and overrides only getName to return
 * "secure-store-update", the same string given to the DeprecatedMachinePlugin annotation.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.old;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.SecretsVaultUpdatePlugin;

@Deprecated
@DeprecatedMachinePlugin("secure-store-update")
public class SecureStoreUpdatePlugin extends SecretsVaultUpdatePlugin {

  private static final String PLUGIN_NAME = "secure-store-update";

  @Override
  public String getName() {
    return PLUGIN_NAME;
  }
}
