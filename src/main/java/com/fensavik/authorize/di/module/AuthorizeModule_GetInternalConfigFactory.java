/*
 * Wraps AuthorizeModule.getInternalConfig in a Dagger Factory that re-reads the module on every
 * get() and also offers the lookup as a static helper.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.internal.InternalConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetInternalConfigFactory implements Factory<InternalConfig> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetInternalConfigFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public InternalConfig get() {
    return getInternalConfig(module);
  }

  public static AuthorizeModule_GetInternalConfigFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetInternalConfigFactory(module);
  }

  /**
   * Fails with NullPointerException and this message if the module returns null, so an injected
   * InternalConfig is never null.
   */
  public static InternalConfig getInternalConfig(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getInternalConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
