/*
 * Wraps AuthorizeModule.getBaseConfig in a Dagger Factory, exposing the config through get() and
 * through a static helper that needs no factory instance.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.BaseConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetBaseConfigFactory implements Factory<BaseConfig> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetBaseConfigFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public BaseConfig get() {
    return getBaseConfig(module);
  }

  public static AuthorizeModule_GetBaseConfigFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetBaseConfigFactory(module);
  }

  /**
   * A null config from the module fails here with NullPointerException and this message, so
   * consumers can rely on a non-null value.
   */
  public static BaseConfig getBaseConfig(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getBaseConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
