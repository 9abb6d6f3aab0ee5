/*
 * Exposes the module's getStorage as a Factory; get() and the component's direct calls both go
 * through the static method below.
 */
package com.fensavik.billing.di.module;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BillingModule_GetStorageFactory implements Factory<Storage> {
  private final BillingModule module;

  private BillingModule_GetStorageFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    return getStorage(module);
  }

  public static BillingModule_GetStorageFactory create(BillingModule module) {
    return new BillingModule_GetStorageFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so storage consumers always receive a
   * non-null value.
   */
  public static Storage getStorage(BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStorage());
  }
}
