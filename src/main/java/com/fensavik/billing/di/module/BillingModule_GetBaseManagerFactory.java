/*
 * Exposes the module's getBaseManager as a Factory; get() delegates to the static method, which
 * the component also calls directly.
 */
package com.fensavik.billing.di.module;

import com.fensavik.base.BaseManager;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class BillingModule_GetBaseManagerFactory implements Factory<BaseManager> {
  private final BillingModule module;

  private BillingModule_GetBaseManagerFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public BaseManager get() {
    return getBaseManager(module);
  }

  public static BillingModule_GetBaseManagerFactory create(BillingModule module) {
    return new BillingModule_GetBaseManagerFactory(module);
  }

  /**
   * Returns the module's value unchecked, so null passes through to the consumer.
   */
  public static BaseManager getBaseManager(BillingModule instance) {
    return instance.getBaseManager();
  }
}
