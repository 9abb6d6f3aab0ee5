/*
 * Builds AnalyticsConfig objects for the Dagger graph. create wraps a ConfigManager provider in a
 * factory, and each get call pulls a ConfigManager from it and hands it to newInstance, which
 * calls the constructor.
 */
package com.fensavik.base.analytics;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsConfig_Factory implements Factory<AnalyticsConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private AnalyticsConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public AnalyticsConfig get() {
    // Nothing is cached here, so every get builds a new AnalyticsConfig.
    return newInstance(configManagerProvider.get());
  }

  public static AnalyticsConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new AnalyticsConfig_Factory(configManagerProvider);
  }

  public static AnalyticsConfig newInstance(ConfigManager configManager) {
    return new AnalyticsConfig(configManager);
  }
}
