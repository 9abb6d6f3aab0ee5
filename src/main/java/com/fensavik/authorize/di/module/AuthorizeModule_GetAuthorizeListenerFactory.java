/*
 * Wraps AuthorizeModule.getAuthorizeListener in a Dagger Factory that asks the module anew on
 * every get().
 */
package com.fensavik.authorize.di.module;

import com.fensavik.authorize.AuthorizeListener;

import dagger.internal.Factory;

public final class AuthorizeModule_GetAuthorizeListenerFactory implements Factory<AuthorizeListener> {
  /**
   * Set once by create(); every get() reads through this same module.
   */
  private final AuthorizeModule module;

  private AuthorizeModule_GetAuthorizeListenerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public AuthorizeListener get() {
    return getAuthorizeListener(module);
  }

  public static AuthorizeModule_GetAuthorizeListenerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetAuthorizeListenerFactory(module);
  }

  /**
   * There is no null check here, so if the module returns null, null is what gets injected.
   */
  public static AuthorizeListener getAuthorizeListener(AuthorizeModule instance) {
    return instance.getAuthorizeListener();
  }
}
