/*
 * Wraps AuthorizeModule.getStorage in a Dagger Factory whose get() re-reads the module on every
 * call.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetStorageFactory implements Factory<Storage> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetStorageFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    return getStorage(module);
  }

  public static AuthorizeModule_GetStorageFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetStorageFactory(module);
  }

  /**
   * A null Storage from the module throws NullPointerException with this message instead of being
   * injected.
   */
  public static Storage getStorage(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
