package com.fensavik.base.di.modules;

import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetStoreTypeFactory implements Factory<StoreType> {
  private final BaseModule module;

  private BaseModule_GetStoreTypeFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public StoreType get() {
    return getStoreType(module);
  }

  public static BaseModule_GetStoreTypeFactory create(BaseModule module) {
    return new BaseModule_GetStoreTypeFactory(module);
  }

  /**
   * Throws NullPointerException if the module gives null, so a store type must be available
   * whenever dependents are built.
   */
  public static StoreType getStoreType(BaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.getStoreType());
  }
}
