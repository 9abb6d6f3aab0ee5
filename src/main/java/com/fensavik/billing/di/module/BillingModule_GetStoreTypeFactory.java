/*
 * Supplies the StoreType value by asking the held BillingModule for it on every get() call,
 * without caching the result.
 */
package com.fensavik.billing.di.module;

import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_GetStoreTypeFactory implements Factory<StoreType> {
  private final BillingModule module;

  public BillingModule_GetStoreTypeFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public StoreType get() {
    return getStoreType(module);
  }

  public static BillingModule_GetStoreTypeFactory create(BillingModule module) {
    return new BillingModule_GetStoreTypeFactory(module);
  }

  public static StoreType getStoreType(BillingModule instance) {
    // If the module's getStoreType returns null, a NullPointerException is raised here, so the
    // null never reaches the types that depend on StoreType.
    return Preconditions.checkNotNullFromProvides(instance.getStoreType());
  }
}
