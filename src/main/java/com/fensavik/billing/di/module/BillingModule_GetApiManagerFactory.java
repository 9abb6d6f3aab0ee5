/*
 * Exposes the module's getApiManager as a Factory: get() delegates to the static method, which the
 * component also calls directly when it needs a value rather than a provider.
 */
package com.fensavik.billing.di.module;

import com.fensavik.api.ApiManager;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class BillingModule_GetApiManagerFactory implements Factory<ApiManager> {
  private final BillingModule module;

  private BillingModule_GetApiManagerFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public ApiManager get() {
    return getApiManager(module);
  }

  public static BillingModule_GetApiManagerFactory create(BillingModule module) {
    return new BillingModule_GetApiManagerFactory(module);
  }

  /**
   * Passes back whatever the module returns, null included; no check is made here.
   */
  public static ApiManager getApiManager(BillingModule instance) {
    return instance.getApiManager();
  }
}
