/*
 * Exposes the module's getContext as a Factory; get() delegates to the static method, which the
 * component also calls directly for WebStoreManager.
 */
package com.fensavik.billing.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BillingModule_GetContextFactory implements Factory<Context> {
  private final BillingModule module;

  private BillingModule_GetContextFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext(module);
  }

  public static BillingModule_GetContextFactory create(BillingModule module) {
    return new BillingModule_GetContextFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so consumers always receive a non-null
   * Context.
   */
  public static Context getContext(BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
