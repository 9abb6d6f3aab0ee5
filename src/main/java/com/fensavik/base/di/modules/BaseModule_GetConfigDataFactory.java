/*
 * Supplies ConfigData from BaseModule. get forwards to the static getConfigData, and the module is
 * held for the lifetime of the factory.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.internal.ConfigData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetConfigDataFactory implements Factory<ConfigData> {
  private final BaseModule module;

  private BaseModule_GetConfigDataFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConfigData get() {
    return getConfigData(module);
  }

  public static BaseModule_GetConfigDataFactory create(BaseModule module) {
    return new BaseModule_GetConfigDataFactory(module);
  }

  public static ConfigData getConfigData(BaseModule module) {
    // If the module returns null for the config data, a NullPointerException is thrown here,
    // before any consumer can receive it.
    return Preconditions.checkNotNullFromProvides(module.getConfigData());
  }
}
