/*
 * Exposes the module's getAppCompatActivity as a Factory, with the static method doing the actual
 * lookup so the component can call it without creating a provider.
 */
package com.fensavik.billing.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BillingModule_GetAppCompatActivityFactory implements Factory<AppCompatActivity> {
  private final BillingModule module;

  private BillingModule_GetAppCompatActivityFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return getAppCompatActivity(module);
  }

  public static BillingModule_GetAppCompatActivityFactory create(BillingModule module) {
    return new BillingModule_GetAppCompatActivityFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing activity fails when the
   * dependency is requested instead of later in a consumer.
   */
  public static AppCompatActivity getAppCompatActivity(BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAppCompatActivity());
  }
}
