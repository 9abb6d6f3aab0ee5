/*
 * Builds SupportConfig from a ConfigManager for Dagger. create keeps the provider, and each get
 * asks it for a ConfigManager and calls the SupportConfig constructor through newInstance, making
 * a new object every time.
 */
package com.fensavik.authorize.support;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportConfig_Factory implements Factory<SupportConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private SupportConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public SupportConfig get() {
    return newInstance(configManagerProvider.get());
  }

  public static SupportConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new SupportConfig_Factory(configManagerProvider);
  }

  public static SupportConfig newInstance(ConfigManager configManager) {
    return new SupportConfig(configManager);
  }
}
