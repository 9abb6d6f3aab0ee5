/*
 * Wraps AuthorizeModule.getUtilsManager in a Dagger Factory; get() and the static helper both
 * consult the module on every call.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetUtilsManagerFactory implements Factory<UtilsManager> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetUtilsManagerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public UtilsManager get() {
    return getUtilsManager(module);
  }

  public static AuthorizeModule_GetUtilsManagerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetUtilsManagerFactory(module);
  }

  /**
   * A null manager fails here with NullPointerException and this message, so consumers can rely on
   * a non-null UtilsManager.
   */
  public static UtilsManager getUtilsManager(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getUtilsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
