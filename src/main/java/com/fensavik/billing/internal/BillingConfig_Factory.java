/*
 * Builds BillingConfig for Dagger from a single ConfigManager. Each time get runs, it asks
 * configManagerProvider for a value and passes it to newInstance, which just calls the
 * constructor, so the factory itself keeps no instance between calls.
 */
package com.fensavik.billing.internal;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingConfig_Factory implements Factory<BillingConfig> {
  private final Provider<ConfigManager> configManagerProvider;

  private BillingConfig_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public BillingConfig get() {
    return newInstance(configManagerProvider.get());
  }

  public static BillingConfig_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new BillingConfig_Factory(configManagerProvider);
  }

  public static BillingConfig newInstance(ConfigManager configManager) {
    return new BillingConfig(configManager);
  }
}
