/*
 * Provides the module's BaseManager to Dagger by calling the module each time get() runs; create
 * builds a factory bound to one module instance.
 */
package com.fensavik.advertising.di.module;

import com.fensavik.base.BaseManager;

import dagger.internal.Factory;

public final class AdvertisingModule_GetBaseManagerFactory implements Factory<BaseManager> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetBaseManagerFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public BaseManager get() {
    return getBaseManager(module);
  }

  public static AdvertisingModule_GetBaseManagerFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetBaseManagerFactory(module);
  }

  /**
   * Passes the module's result through as it is, null included.
   */
  public static BaseManager getBaseManager(AdvertisingModule instance) {
    return instance.getBaseManager();
  }
}
