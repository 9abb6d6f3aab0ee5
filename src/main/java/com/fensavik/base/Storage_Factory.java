/*
 * Builds Storage for Dagger from one Context provider. create keeps the provider, and each get
 * asks it for a Context and constructs a new Storage through newInstance.
 */
package com.fensavik.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Storage_Factory implements Factory<Storage> {
  private final Provider<Context> appContextProvider;

  private Storage_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Storage get() {
    return newInstance(appContextProvider.get());
  }

  public static Storage_Factory create(Provider<Context> appContextProvider) {
    return new Storage_Factory(appContextProvider);
  }

  public static Storage newInstance(Context appContext) {
    return new Storage(appContext);
  }
}
