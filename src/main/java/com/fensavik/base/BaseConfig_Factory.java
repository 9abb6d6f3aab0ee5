/*
 * Builds BaseConfig from a ConfigManager for Dagger, in the same shape as SupportConfig_Factory.
 * create keeps the provider, and each get asks it for a ConfigManager and constructs a new
 * BaseConfig through newInstance.
 */
package com.fensavik.base;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseConfig_Factory implements Factory<BaseConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private BaseConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public BaseConfig get() {
    return newInstance(configManagerProvider.get());
  }

  public static BaseConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new BaseConfig_Factory(configManagerProvider);
  }

  public static BaseConfig newInstance(ConfigManager configManager) {
    return new BaseConfig(configManager);
  }
}
