/*
 * Wraps AuthorizeModule.getConfigManager in a Dagger Factory that asks the module again on every
 * get().
 */
package com.fensavik.authorize.di.module;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;

public final class AuthorizeModule_GetConfigManagerFactory implements Factory<ConfigManager> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetConfigManagerFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return getConfigManager(module);
  }

  public static AuthorizeModule_GetConfigManagerFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetConfigManagerFactory(module);
  }

  /**
   * There is no null check, so whatever the module returns, null included, is handed to the
   * injection site.
   */
  public static ConfigManager getConfigManager(AuthorizeModule instance) {
    return instance.getConfigManager();
  }
}
