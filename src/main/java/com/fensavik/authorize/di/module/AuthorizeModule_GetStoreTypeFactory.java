/*
 * Wraps AuthorizeModule.getStoreType in a Dagger Factory, exposing the value through get() and
 * through a static helper.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetStoreTypeFactory implements Factory<StoreType> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetStoreTypeFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public StoreType get() {
    return getStoreType(module);
  }

  public static AuthorizeModule_GetStoreTypeFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetStoreTypeFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module returns null, so every injected
   * StoreType is non-null.
   */
  public static StoreType getStoreType(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getStoreType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
