/*
 * Supplies AdvertisingConfig objects to Dagger. get() reads a ConfigManager from the stored
 * provider and passes it to newInstance. Nothing caches the result, so each call yields a new
 * config.
 */
package com.fensavik.advertising;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisingConfig_Factory implements Factory<AdvertisingConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  public AdvertisingConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public AdvertisingConfig get() {
    // The provider is read on each call, not at construction, so the ConfigManager is resolved
    // only when a config is requested.
    return newInstance(configManagerProvider.get());
  }

  public static AdvertisingConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new AdvertisingConfig_Factory(configManagerProvider);
  }

  public static AdvertisingConfig newInstance(ConfigManager configManager) {
    return new AdvertisingConfig(configManager);
  }
}
