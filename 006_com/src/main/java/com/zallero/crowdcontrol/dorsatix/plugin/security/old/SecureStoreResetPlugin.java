/*
 * Keeps every other behaviour of SecretsVaultResetPlugin and overrides only getName to return
 * "secure-store-reset", the same string given to the DeprecatedMachinePlugin annotation.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.old;

import com.zallero.crowdcontrol.dorsatix.plugin.DeprecatedMachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.SecretsVaultResetPlugin;

@Deprecated
@DeprecatedMachinePlugin("secure-store-reset")
public class SecureStoreResetPlugin extends SecretsVaultResetPlugin {

  private static final String PLUGIN_NAME = "secure-store-reset";

  @Override
  public String getName() {
    return PLUGIN_NAME;
  }
}
