/*
 * Produces the UtilsManager from BaseModule.getUtils and pairs it with a Context taken from
 * appContextProvider. The context is requested when get runs, not when the factory is created, so
 * the context binding only has to be resolvable at that later point.
 */
package com.fensavik.base.di.modules;

import android.content.Context;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_GetUtilsFactory implements Factory<UtilsManager> {
  private final BaseModule module;

  private final Provider<Context> appContextProvider;

  private BaseModule_GetUtilsFactory(BaseModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UtilsManager get() {
    // The provider is called before the module, so an exception from the context binding stops the
    // call before getUtils runs.
    return getUtils(module, appContextProvider.get());
  }

  public static BaseModule_GetUtilsFactory create(BaseModule module,
      Provider<Context> appContextProvider) {
    return new BaseModule_GetUtilsFactory(module, appContextProvider);
  }

  public static UtilsManager getUtils(BaseModule module, Context context) {
    // A null UtilsManager is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getUtils(context));
  }
}
