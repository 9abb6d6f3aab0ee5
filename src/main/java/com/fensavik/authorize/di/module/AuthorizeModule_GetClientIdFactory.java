/*
 * Wraps AuthorizeModule.getClientId in a Dagger Factory of String, which reads the module on every
 * get().
 */
package com.fensavik.authorize.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetClientIdFactory implements Factory<String> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetClientIdFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getClientId(module);
  }

  public static AuthorizeModule_GetClientIdFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetClientIdFactory(module);
  }

  /**
   * Rejects a null id with NullPointerException carrying this message; an empty string still
   * passes through.
   */
  public static String getClientId(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
