/*
 * Supplies the AppCompatActivity binding by handing the call to BaseModule.getActivity. Both get
 * and the static getActivity run the same check, and instances are built only through create.
 */
package com.fensavik.base.di.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetActivityFactory implements Factory<AppCompatActivity> {
  private final BaseModule module;

  private BaseModule_GetActivityFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return getActivity(module);
  }

  public static BaseModule_GetActivityFactory create(BaseModule module) {
    return new BaseModule_GetActivityFactory(module);
  }

  public static AppCompatActivity getActivity(BaseModule module) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // consumer ever receives a null activity.
    return Preconditions.checkNotNullFromProvides(module.getActivity());
  }
}
