/*
 * Builds a ReportConfig around a ConfigManager, with a new ReportConfig on every get().
 */
package com.fensavik.base.report;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportConfig_Factory implements Factory<ReportConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private ReportConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ReportConfig get() {
    // Takes the same single ConfigManager input as InternalConfig_Factory. Whether the two configs
    // see one ConfigManager depends on how that provider is bound.
    return newInstance(configManagerProvider.get());
  }

  public static ReportConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new ReportConfig_Factory(configManagerProvider);
  }

  public static ReportConfig newInstance(ConfigManager configManager) {
    return new ReportConfig(configManager);
  }
}
