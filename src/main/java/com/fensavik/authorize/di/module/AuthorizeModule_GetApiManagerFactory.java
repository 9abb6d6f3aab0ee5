/*
 * Wraps AuthorizeModule.getApiManager in a Dagger Factory; get() forwards to the static helper on
 * every call.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.api.ApiManager;

import dagger.internal.Factory;

public final class AuthorizeModule_GetApiManagerFactory implements Factory<ApiManager> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetApiManagerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public ApiManager get() {
    return getApiManager(module);
  }

  public static AuthorizeModule_GetApiManagerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetApiManagerFactory(module);
  }

  /**
   * Unlike the checked providers, this passes the module's result through unchanged, null
   * included.
   */
  public static ApiManager getApiManager(AuthorizeModule instance) {
    return instance.getApiManager();
  }
}
