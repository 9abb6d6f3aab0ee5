/*
 * Lets Dagger obtain a ConfigManager from an AdvertisingModule: the factory keeps the module it
 * was built with and forwards each get() to the static getConfigManager.
 */
package com.fensavik.advertising.di.module;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;

public final class AdvertisingModule_GetConfigManagerFactory implements Factory<ConfigManager> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetConfigManagerFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return getConfigManager(module);
  }

  public static AdvertisingModule_GetConfigManagerFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetConfigManagerFactory(module);
  }

  /**
   * No null check is made here, so a null from the module is returned as is.
   */
  public static ConfigManager getConfigManager(AdvertisingModule instance) {
    return instance.getConfigManager();
  }
}
