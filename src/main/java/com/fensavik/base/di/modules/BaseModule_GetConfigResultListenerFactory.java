/*
 * Adapts BaseModule.getConfigResultListener into a provider of ConfigResultListener. get and the
 * static method return exactly what the module gives.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.ConfigResultListener;

import dagger.internal.Factory;

public final class BaseModule_GetConfigResultListenerFactory implements Factory<ConfigResultListener> {
  private final BaseModule module;

  private BaseModule_GetConfigResultListenerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConfigResultListener get() {
    return getConfigResultListener(module);
  }

  public static BaseModule_GetConfigResultListenerFactory create(BaseModule module) {
    return new BaseModule_GetConfigResultListenerFactory(module);
  }

  public static ConfigResultListener getConfigResultListener(BaseModule module) {
    // There is no null check, so consumers of this listener may receive null and must handle that
    // case.
    return module.getConfigResultListener();
  }
}
