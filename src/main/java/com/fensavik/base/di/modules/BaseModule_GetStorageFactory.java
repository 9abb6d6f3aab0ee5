/*
 * Builds a Storage through BaseModule.getStorage and feeds it the Context from an injected
 * provider. get resolves that context again on every call and then passes it to the static
 * getStorage, which other code can call directly with its own context.
 */
package com.fensavik.base.di.modules;

import android.content.Context;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_GetStorageFactory implements Factory<Storage> {
  private final BaseModule module;

  /**
   * This provider is queried on each get call, and this class caches neither the context nor the
   * Storage.
   */
  private final Provider<Context> appContextProvider;

  private BaseModule_GetStorageFactory(BaseModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Storage get() {
    return getStorage(module, appContextProvider.get());
  }

  public static BaseModule_GetStorageFactory create(BaseModule module,
      Provider<Context> appContextProvider) {
    return new BaseModule_GetStorageFactory(module, appContextProvider);
  }

  public static Storage getStorage(BaseModule module, Context context) {
    // A null Storage from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.getStorage(context));
  }
}
