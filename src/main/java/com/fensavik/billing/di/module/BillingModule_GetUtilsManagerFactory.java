/*
 * Exposes the module's getUtilsManager as a Factory. The static method serves both get() and the
 * component's direct calls for WebStoreManager and BillingManager.
 */
package com.fensavik.billing.di.module;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BillingModule_GetUtilsManagerFactory implements Factory<UtilsManager> {
  private final BillingModule module;

  private BillingModule_GetUtilsManagerFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public UtilsManager get() {
    return getUtilsManager(module);
  }

  public static BillingModule_GetUtilsManagerFactory create(BillingModule module) {
    return new BillingModule_GetUtilsManagerFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so the failure shows up as soon as the
   * dependency is requested.
   */
  public static UtilsManager getUtilsManager(BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUtilsManager());
  }
}
