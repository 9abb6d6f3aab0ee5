/*
 * Exposes the module's getBillingResultListener as a Factory; each get() call asks the module
 * again, so the listener's identity is whatever the module returns each time.
 */
package com.fensavik.billing.di.module;

import com.fensavik.billing.listeners.BillingResultListener;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class BillingModule_GetBillingResultListenerFactory implements Factory<BillingResultListener> {
  private final BillingModule module;

  private BillingModule_GetBillingResultListenerFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public BillingResultListener get() {
    return getBillingResultListener(module);
  }

  public static BillingModule_GetBillingResultListenerFactory create(BillingModule module) {
    return new BillingModule_GetBillingResultListenerFactory(module);
  }

  /**
   * No null check here, so a module returning null passes null to every manager that takes the
   * listener.
   */
  public static BillingResultListener getBillingResultListener(BillingModule instance) {
    return instance.getBillingResultListener();
  }
}
