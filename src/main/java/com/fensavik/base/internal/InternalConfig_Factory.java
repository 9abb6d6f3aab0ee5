/*
 * Builds an InternalConfig around a ConfigManager, with a new InternalConfig on every get().
 */
package com.fensavik.base.internal;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InternalConfig_Factory implements Factory<InternalConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private InternalConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public InternalConfig get() {
    // The ConfigManager is fetched from its provider on each call, so whether InternalConfig
    // objects share one manager depends on how that provider is bound.
    return newInstance(configManagerProvider.get());
  }

  public static InternalConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new InternalConfig_Factory(configManagerProvider);
  }

  public static InternalConfig newInstance(ConfigManager configManager) {
    return new InternalConfig(configManager);
  }
}
