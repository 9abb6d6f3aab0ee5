/*
 * Provides the MetaMatcher from BaseModule. get delegates to the static getMetaMatcher on every
 * request, so whether the same instance is reused is up to the module.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.internal.MetaMatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetMetaMatcherFactory implements Factory<MetaMatcher> {
  private final BaseModule module;

  private BaseModule_GetMetaMatcherFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public MetaMatcher get() {
    return getMetaMatcher(module);
  }

  public static BaseModule_GetMetaMatcherFactory create(BaseModule module) {
    return new BaseModule_GetMetaMatcherFactory(module);
  }

  public static MetaMatcher getMetaMatcher(BaseModule module) {
    // A null matcher is rejected with a NullPointerException before it reaches any consumer.
    return Preconditions.checkNotNullFromProvides(module.getMetaMatcher());
  }
}
