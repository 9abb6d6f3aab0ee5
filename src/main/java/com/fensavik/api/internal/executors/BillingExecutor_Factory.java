/*
 * Dagger factory producing a BillingExecutor: the provider given to create is kept, and every get
 * resolves one BillingService from it and wraps it through newInstance.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingExecutor_Factory implements Factory<BillingExecutor> {
  private final Provider<BillingService> billingServiceProvider;

  private BillingExecutor_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public BillingExecutor get() {
    // The provider is queried anew on each call, so the factory itself keeps no executor or
    // service between calls.
    return newInstance(billingServiceProvider.get());
  }

  public static BillingExecutor_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new BillingExecutor_Factory(billingServiceProvider);
  }

  public static BillingExecutor newInstance(BillingService billingService) {
    return new BillingExecutor(billingService);
  }
}
