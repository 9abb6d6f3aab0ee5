/*
 * Wraps AuthorizeModule.getContext in a Dagger Factory, so an Android Context can be injected
 * through get() or read through the static helper.
 */
package com.fensavik.authorize.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetContextFactory implements Factory<Context> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetContextFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext(module);
  }

  public static AuthorizeModule_GetContextFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetContextFactory(module);
  }

  /**
   * A null context throws NullPointerException with this message rather than reaching consumers.
   */
  public static Context getContext(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
