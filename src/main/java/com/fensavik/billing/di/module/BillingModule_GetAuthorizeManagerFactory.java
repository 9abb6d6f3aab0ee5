/*
 * Exposes the module's getAuthorizeManager as a Factory; get() and the component's direct calls
 * both route through the static getAuthorizeManager below.
 */
package com.fensavik.billing.di.module;

import com.fensavik.authorize.AuthorizeManager;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class BillingModule_GetAuthorizeManagerFactory implements Factory<AuthorizeManager> {
  private final BillingModule module;

  private BillingModule_GetAuthorizeManagerFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public AuthorizeManager get() {
    return getAuthorizeManager(module);
  }

  public static BillingModule_GetAuthorizeManagerFactory create(BillingModule module) {
    return new BillingModule_GetAuthorizeManagerFactory(module);
  }

  /**
   * Unlike the context, config, storage and activity lookups, no null check is applied, so a null
   * result reaches consumers unchanged.
   */
  public static AuthorizeManager getAuthorizeManager(BillingModule instance) {
    return instance.getAuthorizeManager();
  }
}
