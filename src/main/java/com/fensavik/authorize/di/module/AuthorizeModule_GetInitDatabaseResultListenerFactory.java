/*
 * Wraps AuthorizeModule.getInitDatabaseResultListener in a Dagger Factory; get() delegates to the
 * static helper on every request.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener;

import dagger.internal.Factory;

public final class AuthorizeModule_GetInitDatabaseResultListenerFactory implements Factory<InitDatabaseResultListener> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetInitDatabaseResultListenerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public InitDatabaseResultListener get() {
    return getInitDatabaseResultListener(module);
  }

  public static AuthorizeModule_GetInitDatabaseResultListenerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetInitDatabaseResultListenerFactory(module);
  }

  /**
   * The module's value is returned without a null check, so a null listener is injected as null
   * rather than failing here.
   */
  public static InitDatabaseResultListener getInitDatabaseResultListener(AuthorizeModule instance) {
    return instance.getInitDatabaseResultListener();
  }
}
