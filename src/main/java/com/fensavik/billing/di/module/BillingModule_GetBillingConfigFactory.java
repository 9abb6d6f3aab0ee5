/*
 * Exposes the module's getBillingConfig as a Factory. The static method is used both by get() and
 * directly by the component for WebStoreManager, BillingUtils and BillingManager.
 */
package com.fensavik.billing.di.module;

import com.fensavik.billing.internal.BillingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BillingModule_GetBillingConfigFactory implements Factory<BillingConfig> {
  private final BillingModule module;

  private BillingModule_GetBillingConfigFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public BillingConfig get() {
    return getBillingConfig(module);
  }

  public static BillingModule_GetBillingConfigFactory create(BillingModule module) {
    return new BillingModule_GetBillingConfigFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so every consumer of the config
   * receives a non-null value.
   */
  public static BillingConfig getBillingConfig(BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBillingConfig());
  }
}
