/*
 * Turns BaseModule.getSkinManagerLoadResultListener into an injectable
 * SkinManagerLoadResultListener. Both get and the static method forward the module's result with
 * no change.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.interfaces.SkinManagerLoadResultListener;

import dagger.internal.Factory;

public final class BaseModule_GetSkinManagerLoadResultListenerFactory implements Factory<SkinManagerLoadResultListener> {
  private final BaseModule module;

  private BaseModule_GetSkinManagerLoadResultListenerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public SkinManagerLoadResultListener get() {
    return getSkinManagerLoadResultListener(module);
  }

  public static BaseModule_GetSkinManagerLoadResultListenerFactory create(BaseModule module) {
    return new BaseModule_GetSkinManagerLoadResultListenerFactory(module);
  }

  public static SkinManagerLoadResultListener getSkinManagerLoadResultListener(BaseModule module) {
    // Unlike the checked bindings, this one allows null: if the module returns no listener,
    // consumers get null and must guard against it.
    return module.getSkinManagerLoadResultListener();
  }
}
