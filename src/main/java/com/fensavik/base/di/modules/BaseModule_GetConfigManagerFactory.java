/*
 * Exposes the module's ConfigManager as an injectable binding. Each get call asks the module again
 * through the static getConfigManager, and this class keeps no copy.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetConfigManagerFactory implements Factory<ConfigManager> {
  private final BaseModule module;

  private BaseModule_GetConfigManagerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return getConfigManager(module);
  }

  public static BaseModule_GetConfigManagerFactory create(BaseModule module) {
    return new BaseModule_GetConfigManagerFactory(module);
  }

  public static ConfigManager getConfigManager(BaseModule module) {
    // A null manager is rejected with a NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(module.getConfigManager());
  }
}
