/*
 * Turns BaseModule.getBaseListener into an injectable BaseListener. Each get call reaches the
 * module through the static getBaseListener.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.BaseListener;

import dagger.internal.Factory;

public final class BaseModule_GetBaseListenerFactory implements Factory<BaseListener> {
  private final BaseModule module;

  private BaseModule_GetBaseListenerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public BaseListener get() {
    return getBaseListener(module);
  }

  public static BaseModule_GetBaseListenerFactory create(BaseModule module) {
    return new BaseModule_GetBaseListenerFactory(module);
  }

  public static BaseListener getBaseListener(BaseModule module) {
    // This binding passes the module's value straight through, so a null listener is handed to
    // consumers as it is.
    return module.getBaseListener();
  }
}
