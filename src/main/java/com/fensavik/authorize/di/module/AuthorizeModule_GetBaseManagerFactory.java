/*
 * Wraps AuthorizeModule.getBaseManager in a Dagger Factory; get() delegates to the static helper.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.BaseManager;

import dagger.internal.Factory;

public final class AuthorizeModule_GetBaseManagerFactory implements Factory<BaseManager> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetBaseManagerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public BaseManager get() {
    return getBaseManager(module);
  }

  public static AuthorizeModule_GetBaseManagerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetBaseManagerFactory(module);
  }

  /**
   * Forwards the module's result as is, with no null check, so a null manager reaches the
   * injection site.
   */
  public static BaseManager getBaseManager(AuthorizeModule instance) {
    return instance.getBaseManager();
  }
}
