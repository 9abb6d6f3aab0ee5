/*
 * Wraps AuthorizeModule.getDeviceId in a Dagger Factory of String, which reads the module on every
 * get().
 */
package com.fensavik.authorize.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetDeviceIdFactory implements Factory<String> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetDeviceIdFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getDeviceId(module);
  }

  public static AuthorizeModule_GetDeviceIdFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetDeviceIdFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module returns null; any non-null
   * string, empty or not, is passed on.
   */
  public static String getDeviceId(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getDeviceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
