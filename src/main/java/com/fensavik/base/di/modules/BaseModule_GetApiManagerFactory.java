/*
 * Wraps BaseModule.getApiManager as a provider of ApiManager. get and the static method share one
 * path, and every call asks the module again.
 */
package com.fensavik.base.di.modules;

import com.fensavik.api.ApiManager;

import dagger.internal.Factory;

public final class BaseModule_GetApiManagerFactory implements Factory<ApiManager> {
  private final BaseModule module;

  private BaseModule_GetApiManagerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ApiManager get() {
    return getApiManager(module);
  }

  public static BaseModule_GetApiManagerFactory create(BaseModule module) {
    return new BaseModule_GetApiManagerFactory(module);
  }

  public static ApiManager getApiManager(BaseModule module) {
    // No null check is made, so a null ApiManager from the module reaches the consumer as null.
    return module.getApiManager();
  }
}
