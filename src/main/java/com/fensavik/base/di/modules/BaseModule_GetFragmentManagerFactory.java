/*
 * Exposes the module's FragmentManager as an injectable binding. get forwards to the static
 * getFragmentManager, which returns whatever the module yields once that value is checked for
 * null.
 */
package com.fensavik.base.di.modules;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetFragmentManagerFactory implements Factory<FragmentManager> {
  private final BaseModule module;

  private BaseModule_GetFragmentManagerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return getFragmentManager(module);
  }

  public static BaseModule_GetFragmentManagerFactory create(BaseModule module) {
    return new BaseModule_GetFragmentManagerFactory(module);
  }

  public static FragmentManager getFragmentManager(BaseModule module) {
    // A null FragmentManager from the module causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.getFragmentManager());
  }
}
